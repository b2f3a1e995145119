/*
 * Base for interactors: holds the DB and an output object the caller assigns.
 */
package bramerex.ru.fitnesskit.base;

import bramerex.ru.fitnesskit.db.DB;

public class BaseInteractor<O> {
    protected DB db;
    public O interactorOutput;

    public BaseInteractor(DB db) {
        this.db = db;
    }
}
