/*
 * Two overloads that pass a Uri or a string address straight to the view's setImageURI; Fresco
 * must already be initialized when either runs.
 */
package app.forum.base.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads images into drawee views through Fresco.
 */
public class FrescoUtils {

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
