/*
 * A white, tap-swallowing layer with two children: a centred progress spinner and a full-size
 * failure text. showLoading and showFailed each make exactly one child visible and then show the
 * layer; dismissLoadingView hides the whole layer. InfoFlowFragment calls showLoading before a
 * request, then either dismisses the layer or shows the failure.
 */
package com.evtazo.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtazo.forum.R;

/**
 * Covers a page while it loads, or after a load failed. Hidden until showLoading or showFailed.
 */
public class LoadingView extends FrameLayout {
    public ProgressBar progressBar;
    public TextView failedView;

    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Swallows taps, so the page beneath cannot be used while it is covered.
        setClickable(true);
        progressBar = new ProgressBar(context);
        // The spinner keeps its own size at the centre, while the failure text fills the whole
        // view. A tap anywhere on the layer during a failure therefore reaches the failure
        // listener.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failedView = new TextView(context);
        failedView.setGravity(Gravity.CENTER);
        addView(failedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        failedView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Shows the failure text; a code other than 0 is shown in it.
     */
    public void showFailed(int code) {
        // Example: showFailed(404) formats loading_failed_code with 404, while showFailed(0) shows
        // the plain loading_failed text. InfoFlowFragment passes 0 when the request itself failed.
        failedView.setText(code == 0 ? getContext().getString(R.string.loading_failed)
                : getContext().getString(R.string.loading_failed_code, code));
        progressBar.setVisibility(GONE);
        failedView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Only the layer is hidden. The children keep their visibility until the next show call sets
     * it again.
     */
    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    /**
     * The listener is called on a tap on the failure text.
     */
    public void setOnFailedClickListener(View.OnClickListener listener) {
        failedView.setOnClickListener(listener);
    }
}
