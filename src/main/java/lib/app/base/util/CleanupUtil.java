/*
 * When Fresco was never initialized the clearing is skipped, because getImagePipeline would fail;
 * the disk caches are left alone.
 */
package lib.app.base.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class CleanupUtil {

    /**
     * Frees the decoded images Fresco holds in memory once a page is gone.
     */
    public static void release(Context context) {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
