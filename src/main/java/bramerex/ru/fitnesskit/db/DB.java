/*
 * Stores the selected club and the signed-in user as Gson JSON strings in one private
 * SharedPreferences file. One eager instance is shared, and each call fetches the preferences
 * through the application context, so that context must exist before any read or write.
 */
package bramerex.ru.fitnesskit.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import bramerex.ru.fitnesskit.app.FitnessKitApp;
import bramerex.ru.fitnesskit.user.User;

/** The app's local store: the selected club and the signed-in user. */
public class DB {
    private static final String PREFS = "DB";
    private static final String USER_KEY = "USER";
    private static final String CLUB_KEY = "SELECTED_CLUB";
    private static final DB instance = new DB();
    private final Gson gson = new Gson();

    public static DB getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return FitnessKitApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public SelectedClub getSelectedClub() {
        // With no club stored the lookup yields null and Gson returns null, so callers check
        // hasSelectedClub first.
        return gson.fromJson(prefs().getString(CLUB_KEY, null), SelectedClub.class);
    }

    public boolean hasSelectedClub() {
        return prefs().contains(CLUB_KEY);
    }

    public void setSelectedClub(SelectedClub selectedClub) {
        prefs().edit().putString(CLUB_KEY, gson.toJson(selectedClub)).apply();
    }

    public void persistUser() {
        prefs().edit().putString(USER_KEY, gson.toJson(User.instance)).apply();
    }

    public void restoreUser() {
        String json = prefs().getString(USER_KEY, null);
        // Without saved JSON a fresh User takes the slot, so User.instance is set after this call
        // either way.
        User.instance = json == null ? new User() : gson.fromJson(json, User.class);
    }
}
