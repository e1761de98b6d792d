/*
 * Checks the app's start path: the package's launch intent must name BaiduInfoFlowActivity, and
 * the activity built from that intent must fill its list from the test's content server. waitFor
 * runs the main looper until an adapter appears, because the list is filled only once the server's
 * answer is delivered; the test then expects three items and a known first title.
 */
package com.evtazo.forum;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evtazo.forum.activity.baiduinfoflowmodule.BaiduInfoFlowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class AppStartTest extends ServerTestBase {

    @Test
    public void launcherIntentOpensInfoFlowListingTheServersItems() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(BaiduInfoFlowActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(BaiduInfoFlowActivity.class, launch).setup().get();
        ListView list = activity.findViewById(R.id.lv_info_flow);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("城市夜跑路线推荐", list.getAdapter().getItem(0));
    }
}
