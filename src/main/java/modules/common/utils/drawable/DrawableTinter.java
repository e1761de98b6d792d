/*
 * Used where one resource is shown in a different colour from place to place.
 */
package modules.common.utils.drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints a drawable with one colour.
 */
public class DrawableTinter {

    /**
     * Tints a mutated copy, so other users of the same resource keep their colour.
     */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate gives the drawable its own state, because drawables loaded from one resource
        // otherwise share it. wrap lets setTint work on older platform versions as well.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
