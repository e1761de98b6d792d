/*
 * Every screen extends this class. onCreate applies the subclass's theme, calls the platform's
 * onCreate and then hands over to init. The layout-id setContentView wraps the layout in a
 * FrameLayout whose top layer is a LoadingView. Fragments are added with loadRootFragment.
 * Slide-back is off until setSlideBack is called; from then on every touch passes through the
 * gesture detector before it reaches the views.
 */
package com.evtazo.forum.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtazo.forum.wedgit.LoadingView;

import modules.app.base.util.DisplayHelper;

/**
 * Base of the screens: setAppTheme then init run in onCreate, and the content set through
 * setContentView lies under mLoadingView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public LoadingView mLoadingView;
    public GestureDetector slideBackDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window and every view created
        // from then on use it.
        setAppTheme();
        super.onCreate(savedInstanceState);
        mContext = this;
        // init runs last, so a subclass can already rely on mContext inside it.
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload is overridden. A screen that sets its content with a View stays
        // unwrapped, and mLoadingView stays null for it.
        FrameLayout root = new FrameLayout(this);
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        mLoadingView = new LoadingView(this);
        // Added after the inflated layout, so it is drawn above all of it and can cover the whole
        // page. It starts hidden.
        root.addView(mLoadingView);
        super.setContentView(root);
    }

    /**
     * Adds the fragment into the container at once, so that it is created when this returns. The
     * container id goes into its arguments, where BaseFragment.startFragment looks for it.
     */
    public void loadRootFragment(int containerId, Fragment fragment) {
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
        fragment.getArguments().putInt("fragmentation_arg_container", containerId);
        // commitNow cannot be combined with addToBackStack, so the fragment is never on the back
        // stack.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitNow();
    }

    /**
     * A rightward swipe that starts at the left edge closes the screen.
     */
    public void setSlideBack() {
        // 24 dp in pixels; on a density of 3 that is 72 px.
        final float edge = DisplayHelper.dp2px(this, 24);
        slideBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // Worked example at density 3: a fling must begin at x no greater than 72, travel
                // more than 216 px to the right, and move less vertically than horizontally. The
                // down event can be null, so it is checked first.
                if (down != null && down.getX() <= edge && up.getX() - down.getX() > 3 * edge
                        && Math.abs(up.getY() - down.getY()) < up.getX() - down.getX()) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before setSlideBack is called the detector is null and every event takes the normal
        // path. A fling that closes the screen returns true, and that event never reaches the
        // views.
        if (slideBackDetector != null && slideBackDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
