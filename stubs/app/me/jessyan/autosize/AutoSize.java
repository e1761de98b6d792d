package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Stand-in for the screen adaptation library that no registry here serves: scales the display
 * density so that the screen is DESIGN_WIDTH_DP wide, for the activity and the application.
 */
public class AutoSize {
    public static final float DESIGN_WIDTH_DP = 360f;

    public static void autoConvertDensityOfGlobal(Activity activity) {
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        // The design width is fixed here, whereas AutoSize reads it from AutoSizeConfig's manifest
        // meta-data.
        float density = app.widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (app.scaledDensity / app.density);
        for (DisplayMetrics metrics : new DisplayMetrics[]{app, activity.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
    }
}
