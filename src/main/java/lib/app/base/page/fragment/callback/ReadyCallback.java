/*
 * The callback has no arguments; it says only that readiness was reached.
 */
package lib.app.base.page.fragment.callback;

/**
 * Told when a fragment has run initData.
 */
public interface ReadyCallback {
    void onReady();
}
