/*
 * Base presenter that receives its view at construction and has no interactor.
 */
package bramerex.ru.fitnesskit.base;

public class BasePresenter2<V> {
    public V view;

    public BasePresenter2(V view) {
        this.view = view;
    }
}
