/*
 * One-time startup routine: the settings parser loads app data for the given application, then
 * Firebase messaging subscribes the device to the push topic named in Settings.
 */
package ru.zaltabex.xfityuzh;

import com.google.firebase.messaging.FirebaseMessaging;

import bramerex.ru.fitnesskit.app.FitnessKitApp;
import bramerex.ru.fitnesskit.app.app_data_parse.ApplicationSettingsParser;
import bramerex.ru.fitnesskit.app.dagger.Settings;

public class ApplicationInitializer {

    /**
     * Called from App.onCreate, after the base setup and only in the main process.
     */
    static public void init(final FitnessKitApp app) {
        // инициализируется ПЕРВЫМ!
        new ApplicationSettingsParser(app).initAppData();
        // подписка на пуши
        FirebaseMessaging.getInstance().subscribeToTopic(Settings.FIREBASE_PUSH_NOTIFICATIONS_TOPIC);
    }
}
