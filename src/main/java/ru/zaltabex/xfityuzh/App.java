/*
 * Application subclass whose startup runs the base class setup first, then the app initializer
 * only in the main process.
 */
package ru.zaltabex.xfityuzh;

import bramerex.ru.fitnesskit.app.FitnessKitApp;

public class App extends FitnessKitApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app skip the initializer.
        if (isMainProcess()) {
            ApplicationInitializer.init(this);
        }
    }
}
