/*
 * Drives BaiduInfoFlowDetailActivity against the content server from ServerTestBase: page load,
 * bottom bar counts, like and comment round trips, sign-in gating, failures, replies, sharing,
 * back navigation and cookies. Every test opens the screen through open, which returns once the
 * first detail request has settled either way. Server state is set through server.feeds before
 * opening and read back afterwards to confirm what the app sent. Tests that need a signed-in user
 * either follow the screen's redirect with signInFrom or log in directly through UserManager.
 */
package com.evtazo.forum;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evtazo.forum.activity.LoginActivity;
import com.evtazo.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.evtazo.forum.webviewlibrary.SystemWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import modules.common.account.user.UserManager;
import modules.common.net.HttpClientProvider;
import stubhost.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailScreenTest extends ServerTestBase {

    /**
     * Builds the intent with the url, title and id extras the screen reads and starts it; the
     * caller must itself check which outcome it got.
     */
    private BaiduInfoFlowDetailActivity open(String id, String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduInfoFlowDetailActivity.class)
                .putExtra("url", url).putExtra("title", "标题").putExtra("id", id);
        BaiduInfoFlowDetailActivity activity = Robolectric.buildActivity(BaiduInfoFlowDetailActivity.class, intent).setup().get();
        // Waits on either outcome so failure tests do not time out; waitFor fails the test after
        // five seconds if neither happens.
        waitFor(() -> activity.detail != null || activity.mLoadingView.failedView.isShown());
        return activity;
    }

    private BaiduInfoFlowDetailActivity openArticle() throws Exception {
        // Feed 101 is the one the tests read and change through server.feeds, and its url points
        // back at the same server.
        return open("101", server.url() + "/article/101");
    }

    /** Follows the screen to LoginActivity and signs in there. */
    private static void signInFrom(BaiduInfoFlowDetailActivity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each redirect is
        // read once, and it must be the login screen before anything else is started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    private static WebView webView(BaiduInfoFlowDetailActivity activity) {
        return activity.webFragment.webView;
    }

    @Test
    public void showsThePageAndFillsTheBarFromTheServer() throws Exception {
        // The counts are set on the server before opening, so the bar can only have them from the
        // detail answer: 4 likes and one reply give "4" and "1".
        server.feeds.get("101").likes = 4;
        server.feeds.get("101").replies.add("早");
        BaiduInfoFlowDetailActivity activity = openArticle();

        // The web view loads the given url unchanged.
        assertEquals(server.url() + "/article/101", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.linPoiDetailBottom.getVisibility());
        assertEquals("4", activity.paiZanNum.getText().toString());
        assertEquals("1", activity.paiCommentNum.getText().toString());
    }

    @Test
    public void eachLoadedUrlReloadsTheDetailAndANonFeedPageHidesTheBar() throws Exception {
        BaiduInfoFlowDetailActivity activity = openArticle();
        String other = "https://example.org/elsewhere";
        // The first load's client callbacks are completed before another page loads, and 500 ms of
        // looper time lets the screen react; it is expected to fetch a detail for the new url,
        // which comes back with feed_id "0" for a page that is not a feed.
        shadowOf(webView(activity)).performSuccessfulPageLoadClientCallbacks();
        webView(activity).loadUrl(other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> "0".equals(activity.detail.feed_id));

        assertEquals(other, activity.url);
        assertEquals(View.GONE, activity.linPoiDetailBottom.getVisibility());
    }

    @Test
    public void failedLoadShowsFailedViewAndItsTapLoadsAgain() throws Exception {
        // non-200: the server refuses a detail without an id
        BaiduInfoFlowDetailActivity refused = open("", server.url() + "/article/101");
        // A refused answer shows the failed view and does not set detail.
        assertTrue(refused.mLoadingView.failedView.isShown());
        assertNull(refused.detail);

        // network failure, then a tap once the server answers
        ContentServer down = new ContentServer();
        // Pointing the server setting at a server that has already stopped makes the request fail
        // without any HTTP answer.
        down.stop();
        System.setProperty(HttpClientProvider.SERVER_PROPERTY, down.url());
        BaiduInfoFlowDetailActivity activity = openArticle();
        assertTrue(activity.mLoadingView.failedView.isShown());
        // The setting is restored before the tap, and the retry on the same screen is then
        // expected to succeed and reach feed 101.
        System.setProperty(HttpClientProvider.SERVER_PROPERTY, server.url());
        activity.mLoadingView.failedView.performClick();
        waitFor(() -> activity.detail != null);
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        assertEquals("101", activity.detail.feed_id);
    }

    @Test
    public void likeAsksToSignInThenTogglesWithTheServersCount() throws Exception {
        BaiduInfoFlowDetailActivity activity = openArticle();
        activity.rlPaiDetailLike.performClick();
        // Before sign-in the tap must not reach the server: after 200 ms of looper time likes is
        // still 0, and the screen has started LoginActivity instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, server.feeds.get("101").likes);
        signInFrom(activity);

        activity.rlPaiDetailLike.performClick();
        // Once signed in, each tap toggles is_like from the server's answer, and the shown count
        // follows it: 1 after the first like.
        waitFor(() -> "1".equals(activity.detail.is_like));
        assertEquals("1", activity.paiZanNum.getText().toString());
        assertEquals(View.VISIBLE, activity.paiZanNum.getVisibility());
        assertEquals(1, server.feeds.get("101").likes);

        activity.rlPaiDetailLike.performClick();
        waitFor(() -> "0".equals(activity.detail.is_like));
        // At zero likes the count is INVISIBLE rather than GONE, so it still takes its space in
        // the bar, and the server's likes has gone 0, 1, 0.
        assertEquals(View.INVISIBLE, activity.paiZanNum.getVisibility());
        assertEquals(0, server.feeds.get("101").likes);
    }

    @Test
    public void commentAsksToSignInThenSendsTheTextFromThePopup() throws Exception {
        BaiduInfoFlowDetailActivity activity = openArticle();
        activity.llWriteComment.performClick();
        // Without sign-in the popup stays closed and the tap starts LoginActivity, which
        // signInFrom then follows.
        assertFalse(activity.popup.popupWindow.isShowing());
        signInFrom(activity);

        // Runs queued main-looper work before the next tap, as ServerTestBase does after each
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        activity.llWriteComment.performClick();
        assertTrue(activity.popup.popupWindow.isShowing());
        // Opening the popup hides the bottom bar; a successful send shows it again.
        assertEquals(View.GONE, activity.linPoiDetailBottom.getVisibility());

        activity.publishView.performClick();
        // An empty send is rejected on the device with a toast and never reaches the server.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feeds.get("101").replies.isEmpty());

        activity.commentEdit.setText("写得好");
        activity.publishView.performClick();
        // A successful send takes reply_num from the server, clears the edit text, closes the
        // popup and stores the exact text as the feed's first reply.
        waitFor(() -> "1".equals(activity.detail.reply_num));
        assertEquals("1", activity.paiCommentNum.getText().toString());
        assertEquals("", activity.commentEdit.getText().toString());
        assertFalse(activity.popup.popupWindow.isShowing());
        assertEquals(View.VISIBLE, activity.linPoiDetailBottom.getVisibility());
        assertEquals("写得好", server.feeds.get("101").replies.get(0));
    }

    @Test
    public void likeAndReplyFailuresToastAndChangeNothing() throws Exception {
        UserManager.getInstance().login(LoginActivity.LOCAL_USER);
        BaiduInfoFlowDetailActivity activity = openArticle();
        // Signing in directly skips the LoginActivity round trip, and stopping the server after
        // the screen has loaded makes only the like and reply requests fail.
        server.stop();

        activity.rlPaiDetailLike.performClick();
        waitFor(() -> "接口请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", activity.detail.is_like);

        // The toast is reset so the second wait cannot be met by the like's toast.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        activity.llWriteComment.performClick();
        activity.commentEdit.setText("写得好");
        activity.publishView.performClick();
        waitFor(() -> "接口请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", activity.detail.reply_num);
        // A failed reply leaves reply_num at "0" and keeps the typed text in the edit field.
        assertEquals("写得好", activity.commentEdit.getText().toString());
    }

    @Test
    public void commentCountOpensTheRepliesPage() throws Exception {
        server.feeds.get("101").replies.add("第一条回复");
        BaiduInfoFlowDetailActivity activity = openArticle();
        // The comment count opens SystemWebviewActivity on the detail's reply_url; the test then
        // fetches that url itself to check the server renders the added reply as a list item.
        activity.paiComment.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.detail.reply_url, next.getStringExtra("url"));
        SystemWebviewActivity replies = Robolectric.buildActivity(SystemWebviewActivity.class, next).setup().get();
        assertEquals(activity.detail.reply_url, shadowOf(replies.webFragment.webView).getLastLoadedUrl());
        try (InputStream page = new URL(activity.detail.reply_url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<li>第一条回复</li>"));
        }
    }

    @Test
    public void shareHandsTitleAndUrlToTheChooser() throws Exception {
        BaiduInfoFlowDetailActivity activity = openArticle();
        activity.paiShare.performClick();

        // Share goes through a chooser whose wrapped send intent carries the title extra as
        // subject and the page url as text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(server.url() + "/article/101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backGoesBackInTheWebHistoryBeforeClosing() throws Exception {
        BaiduInfoFlowDetailActivity activity = openArticle();
        // Two history entries give the web view a page to go back to, so the first back press
        // calls goBack once and keeps the screen; the second press finishes it.
        shadowOf(webView(activity)).pushEntryToHistory(server.url() + "/article/101");
        shadowOf(webView(activity)).pushEntryToHistory(server.url() + "/article/102");

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void synCookiesSetsChkAfterRemovingSessionCookies() throws Exception {
        BaiduInfoFlowDetailActivity activity = openArticle();
        String url = server.url() + "/article/101";
        CookieManager.getInstance().setCookie(url, "session=abc");

        // The session cookie set just before must be gone afterwards, leaving only chk=1 for the
        // url.
        activity.synCookies(activity, url);
        assertEquals("chk=1", CookieManager.getInstance().getCookie(url));
    }
}
