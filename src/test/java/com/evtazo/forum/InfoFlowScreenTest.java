/*
 * Exercises BaiduInfoFlowActivity, the list screen, against the content server: how its source
 * type and title come from navToActivity or a view uri, how a failed load shows and retries, what
 * a row tap passes to the detail screen, and the edge swipe that closes it. Lists are read through
 * lv_info_flow, and failures through the loading view of the first fragment in the support
 * fragment manager. Each test waits for the adapter or the failed view, since results arrive only
 * after main-looper work.
 */
package com.evtazo.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtazo.forum.activity.baiduinfoflowmodule.BaiduInfoFlowActivity;
import com.evtazo.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.evtazo.forum.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import modules.common.net.HttpClientProvider;
import stubhost.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoFlowScreenTest extends ServerTestBase {

    private BaiduInfoFlowActivity open(Intent intent) {
        return Robolectric.buildActivity(BaiduInfoFlowActivity.class, intent).setup().get();
    }

    private static ListView list(BaiduInfoFlowActivity activity) {
        return activity.findViewById(R.id.lv_info_flow);
    }

    private static TextView failedView(BaiduInfoFlowActivity activity) {
        // Reads the loading view of the first attached fragment, which must be a BaseFragment or
        // the cast throws.
        return ((BaseFragment) activity.getSupportFragmentManager().getFragments().get(0)).loadingView.failedView;
    }

    @Test
    public void navToActivityListsTheSourceTypeInOneTab() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        BaiduInfoFlowActivity.navToActivity(caller, 1);
        // navToActivity only starts an intent from the caller, so the screen is built from the
        // recorded intent; source type 1 is expected to give one tab and a two-item list.
        BaiduInfoFlowActivity activity = open(shadowOf(caller).getNextStartedActivity());

        waitFor(() -> list(activity).getAdapter() != null);
        assertEquals(1, activity.tabLayout.getTabCount());
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("新能源汽车充电指南", list(activity).getAdapter().getItem(0));
    }

    @Test
    public void uriGivesTypeAndPageTitleShowsOverTitle() throws Exception {
        // In a view uri, type picks the source and pagettitle wins over title for the centre
        // title; without pagettitle the title is used, and without type the list matches the
        // default launch's first item.
        BaiduInfoFlowActivity both = open(new Intent(Intent.ACTION_VIEW, Uri.parse("forum://info?type=2&title=T&pagettitle=P")));
        assertEquals("P", both.title_bar.centerTitle.getText().toString());
        waitFor(() -> list(both).getAdapter() != null);
        assertEquals("家庭园艺入门", list(both).getAdapter().getItem(0));

        BaiduInfoFlowActivity titleOnly = open(new Intent(Intent.ACTION_VIEW, Uri.parse("forum://info?type=2&title=T")));
        assertEquals("T", titleOnly.title_bar.centerTitle.getText().toString());

        BaiduInfoFlowActivity noType = open(new Intent(Intent.ACTION_VIEW, Uri.parse("forum://info?title=T")));
        waitFor(() -> list(noType).getAdapter() != null);
        assertEquals("城市夜跑路线推荐", list(noType).getAdapter().getItem(0));
    }

    @Test
    public void failedLoadShowsFailedViewAndItsTapLoadsAgain() throws Exception {
        ContentServer down = new ContentServer();
        down.stop();
        System.setProperty(HttpClientProvider.SERVER_PROPERTY, down.url());
        BaiduInfoFlowActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), BaiduInfoFlowActivity.class));
        // A server that has already stopped makes the first load fail, so the failed view must
        // show before the setting is restored.
        waitFor(() -> failedView(activity).isShown());

        System.setProperty(HttpClientProvider.SERVER_PROPERTY, server.url());
        failedView(activity).performClick();
        waitFor(() -> list(activity).getAdapter() != null);
        // The failed view's parent is the loading view, hidden once the retry succeeds with the
        // three default items.
        assertEquals(View.GONE, ((View) failedView(activity).getParent()).getVisibility());
        assertEquals(3, list(activity).getAdapter().getCount());
    }

    @Test
    public void unknownSourceTypeShowsTheServersCode() throws Exception {
        // An unknown type is passed on to the server, whose 404 status appears in the failed
        // view's retry text.
        BaiduInfoFlowActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("forum://info?type=99")));
        waitFor(() -> failedView(activity).isShown());
        assertEquals("加载失败(404)，点击重试", failedView(activity).getText().toString());
    }

    @Test
    public void rowTapOpensDetailWithUrlTitleAndId() throws Exception {
        BaiduInfoFlowActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), BaiduInfoFlowActivity.class));
        waitFor(() -> list(activity).getAdapter() != null);
        // Position 1 is the second row, so the detail intent gets that feed's url on this server,
        // its title and the id 102.
        list(activity).performItemClick(null, 1, 1);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduInfoFlowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.url() + "/article/102", detail.getStringExtra("url"));
        assertEquals("周末亲子游好去处", detail.getStringExtra("title"));
        assertEquals("102", detail.getStringExtra("id"));
    }

    @Test
    public void swipeRightFromTheLeftEdgeClosesTheScreen() {
        BaiduInfoFlowActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), BaiduInfoFlowActivity.class));
        // Both swipes move 200 px right; the one starting 100 px in keeps the screen open, the one
        // starting 2 px from the left edge closes it.
        swipe(activity, 100);
        assertFalse(activity.isFinishing());
        swipe(activity, 2);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends down, move and up events 20 ms apart at y 200, reaching 100 px and then 200 px right
     * of fromX.
     */
    private static void swipe(BaiduInfoFlowActivity activity, float fromX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, fromX + 100, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, fromX + 200, 200, 0));
    }
}
