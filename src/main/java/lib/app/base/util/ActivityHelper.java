/*
 * getDecorView creates the window's decor view if it does not exist yet, so the content area
 * exists when this returns.
 */
package lib.app.base.util;

import android.app.Activity;

public class ActivityHelper {

    /**
     * Makes sure the activity's window has its decor view before a fragment inflates into it.
     */
    public static void prepare(Activity activity) {
        activity.getWindow().getDecorView();
    }
}
