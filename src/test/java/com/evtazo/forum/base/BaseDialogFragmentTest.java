/*
 * Checks BaseDialogFragment through a subclass that records each hook call. Showing it must run
 * initView, initListener and initData before configDialog, and configDialog must see a dialog not
 * yet showing, so window settings made there, such as gravity, apply when it appears. The
 * fragment's view must be its container, holding the inflated layout first and the loading view
 * second.
 */
package com.evtazo.forum.base;

import android.app.Dialog;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.evtazo.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    /** The README's example: a dialog at the bottom of the screen. */
    public static class CommentDialog extends BaseDialogFragment {
        public List<String> calls = new ArrayList<>();

        @Override
        public void configDialog(Dialog dialog) {
            // Records whether the dialog is already showing; the test expects false.
            calls.add("configDialog, showing: " + dialog.isShowing());
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        @Override
        public int getLayoutId() {
            return R.layout.popupwindow_publish_comment;
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }
    }

    @Test
    public void showWrapsTheLayoutWithALoadingViewAndRunsTheHooksInOrder() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentDialog dialog = new CommentDialog();
        dialog.showNow(activity.getSupportFragmentManager(), "comment");

        // The expected order puts configDialog last, after initData and before the dialog shows.
        assertEquals(Arrays.asList("initView", "initListener", "initData", "configDialog, showing: false"), dialog.calls);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getDialog().getWindow().getAttributes().gravity);
        assertSame(dialog.container, dialog.getView());
        // Finding the edit field in the first child confirms that the layout from getLayoutId was
        // inflated there.
        assertEquals(R.id.edit, dialog.container.getChildAt(0).findViewById(R.id.edit).getId());
        assertSame(dialog.getLoadingView(), dialog.container.getChildAt(1));
    }
}
