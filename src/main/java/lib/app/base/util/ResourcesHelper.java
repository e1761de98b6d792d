/*
 * Changes the given Resources in place. Views inflated afterwards use a font scale of 1, while
 * text that is already laid out keeps its size.
 */
package lib.app.base.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class ResourcesHelper {

    /**
     * Keeps the app's text at its designed size: resets a system font scale to 1.
     */
    public static void apply(Resources resources) {
        Configuration config = resources.getConfiguration();
        // It writes only when the scale differs; for example, a large-text setting of 1.3 is reset
        // to 1.0.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
