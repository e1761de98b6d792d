/*
 * Static holder for the application context, which other code reads without being passed a
 * context.
 */
package modules.common.utils;

import android.content.Context;

/**
 * Holds the application context, set once by MyApplication.
 */
public class AppContextHolder {
    private static Context context;

    public static void setContext(Context appContext) {
        // Storing the application context rather than the given one means the static field never
        // holds an activity. getContext returns null until this has run.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
