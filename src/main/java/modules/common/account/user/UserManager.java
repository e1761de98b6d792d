/*
 * Signed-in state is the mere presence of the user name key in the "user" preferences file. The
 * instance holds no state of its own and reads the preferences on every call.
 */
package modules.common.account.user;

import android.content.Context;
import android.content.SharedPreferences;

import modules.common.utils.AppContextHolder;

/**
 * The signed-in user, kept in the app's preferences.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private static final String KEY_USER_NAME = "user_name";

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Goes through AppContextHolder, so it works only after MyApplication.onCreate has stored
        // the context; before that getContext returns null.
        return AppContextHolder.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // Any stored value counts, including an empty name.
        return prefs().contains(KEY_USER_NAME);
    }

    public void login(String userName) {
        // apply updates the in-memory preferences at once, so isLoggedIn returns true right after
        // this, while the write to disk happens later.
        prefs().edit().putString(KEY_USER_NAME, userName).apply();
    }
}
