/*
 * Base presenter given its interactor at construction; the view is assigned afterwards.
 */
package bramerex.ru.fitnesskit.base;

public class BasePresenter<V, I> {
    public V view;
    public I interactor;

    public BasePresenter(I interactor) {
        this.interactor = interactor;
    }
}
