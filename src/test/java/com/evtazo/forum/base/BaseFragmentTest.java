/*
 * Covers BaseFragment's shared behaviour: wrapping content with a loading view, starting further
 * pages with startFragment, choosing a title, and hiding the keyboard. PageActivity loads a Page
 * as its root fragment into android.R.id.content, and Page inflates a layout with an edit field,
 * so these can be driven from a real activity. InfoFlowFragment shows that the ready callback runs
 * while loading still shows and that the loading view hides once the list has data.
 */
package com.evtazo.forum.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtazo.forum.R;
import com.evtazo.forum.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modules.app.base.fragment.feed.InfoFlowFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseFragmentTest extends ServerTestBase {

    /** The README's example: a screen whose root page can start further pages. */
    public static class PageActivity extends BaseActivity {
        public Page root = new Page();

        @Override
        public void init(Bundle savedInstanceState) {
            // The root goes straight into the content view, so its container id is
            // android.R.id.content.
            loadRootFragment(android.R.id.content, root);
        }

        @Override
        public void setAppTheme() {
        }
    }

    public static class Page extends BaseFragment {
        @Override
        public int getLayoutId() {
            return R.layout.popupwindow_publish_comment;
        }

        @Override
        public void initData() {
        }
    }

    private PageActivity open(Intent intent) {
        return Robolectric.buildActivity(PageActivity.class, intent).setup().get();
    }

    @Test
    public void infoFlowFragmentIsWrappedWithItsLoadingViewAndReadyAfterInitData() throws Exception {
        InfoFlowFragment fragment = InfoFlowFragment.newInstance(0, false);
        List<Boolean> loadingWhenReady = new ArrayList<>();
        // The callback records the progress bar's visibility at the moment it runs; a single true
        // entry means it ran once, while still loading.
        fragment.setReadyCallback(() -> loadingWhenReady.add(fragment.loadingView.progressBar.isShown()));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The fragment's view is the container, with the content view first and the loading view
        // second.
        assertSame(fragment.container, fragment.getView());
        assertSame(fragment.contentView, fragment.container.getChildAt(0));
        assertSame(fragment.loadingView, fragment.container.getChildAt(1));
        assertEquals(Arrays.asList(true), loadingWhenReady);
        waitFor(() -> ((ListView) fragment.contentView).getAdapter() != null);
        assertFalse(fragment.loadingView.isShown());
    }

    @Test
    public void startFragmentAddsIntoTheSameContainerWithSlidesAndBackStack() throws Exception {
        PageActivity activity = open(null);
        Page next = new Page();
        activity.root.startFragment(next);
        FragmentManager fm = activity.getSupportFragmentManager();
        // startFragment queues a transaction, so pending ones are run before checking.
        fm.executePendingTransactions();

        // The new page goes into the root's container, the root stays added, and one back stack
        // entry named after the page's class is recorded.
        assertEquals(android.R.id.content, next.getId());
        assertEquals(android.R.id.content, next.getContainerId());
        assertTrue(activity.root.isAdded());
        assertEquals(1, fm.getBackStackEntryCount());
        assertEquals(Page.class.getName(), fm.getBackStackEntryAt(0).getName());
        // The animation fields are not public, so reflection reads them from the back stack entry
        // as a FragmentTransaction; the expected order is enter, exit, pop enter and pop exit.
        int[] anims = new int[4];
        String[] names = {"mEnterAnim", "mExitAnim", "mPopEnterAnim", "mPopExitAnim"};
        for (int i = 0; i < 4; i++) {
            Field field = FragmentTransaction.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            anims[i] = field.getInt(fm.getBackStackEntryAt(0));
        }
        assertEquals(Arrays.toString(new int[]{R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out}), Arrays.toString(anims));

        // a page added without a container id starts nothing
        Page loose = new Page();
        fm.beginTransaction().add(android.R.id.content, loose).commitNow();
        loose.startFragment(new Page());
        fm.executePendingTransactions();
        // The back stack still holds one entry, so the second call added nothing.
        assertEquals(1, fm.getBackStackEntryCount());
    }

    @Test
    public void setTitleTakesTheArgumentThenTheViewUrisPageTitleThenTitle() {
        PageActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("forum://page?title=T&pagettitle=P")));
        TextView title = new TextView(activity);
        // setTitle prefers a non-empty argument, then a view uri's pagettitle, then its title; an
        // empty argument falls through as if none were given.
        activity.root.setTitle(title, "A");
        assertEquals("A", title.getText().toString());
        activity.root.setTitle(title);
        assertEquals("P", title.getText().toString());
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("forum://page?title=T")));
        activity.root.setTitle(title, "");
        assertEquals("T", title.getText().toString());
        // With an ACTION_MAIN intent the uri is ignored, so the view keeps its earlier "T" rather
        // than showing "M".
        activity.setIntent(new Intent(Intent.ACTION_MAIN, Uri.parse("forum://page?title=M")));
        activity.root.setTitle(title);
        assertEquals("T", title.getText().toString());
    }

    @Test
    public void hideSoftInputHidesTheKeyboardOfTheFocusedView() {
        PageActivity activity = open(null);
        EditText edit = activity.findViewById(R.id.edit);
        edit.requestFocus();
        // Robolectric's activity reports the focus it is told
        shadowOf(activity).setCurrentFocus(edit);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so that the later check can see it go.
        imm.showSoftInput(edit, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // hideSoftInput acts on the activity's current focus, hence the focus set on the shadow
        // above.
        activity.root.hideSoftInput();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
