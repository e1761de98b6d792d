package modules.app.base.util;

import android.content.Context;

public class DisplayHelper {

    /**
     * Converts dp to pixels with the display's current density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5 dp at density
        // 2.75 is 13.75, plus 0.5 gives 14.25, which becomes 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
