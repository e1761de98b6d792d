/*
 * The instance is built once when the class loads. Posts run on the main thread in the order they
 * were made; HttpClientProvider uses this handler to deliver Retrofit callbacks.
 */
package modules.app.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, for work that must run on the UI thread.
 */
public class MainHandler extends Handler {
    private static final MainHandler INSTANCE = new MainHandler();

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        return INSTANCE;
    }
}
