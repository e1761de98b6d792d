/*
 * The fragment builds its WebView in onCreate and starts loading the url argument there;
 * onCreateView only returns the root that was already built. Each finished page is passed to the
 * listener, if one is set. The host forwards the back key to handleBackPressed and can ask for
 * share. After onDestroy the WebView is destroyed and none of these methods should be used.
 */
package com.evtazo.forum.webviewlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.evtazo.forum.R;

/**
 * Shows the page at the "url" argument in a WebView and reports each page that finishes loading.
 */
public class SystemWebViewFragment extends Fragment {
    public FrameLayout rootLayout;
    public WebView webView;
    /**
     * Read each time a page finishes, so it can be set or changed at any time. A page that
     * finishes before it is set is not reported.
     */
    public OnUrlLoadedListener onUrlLoadedListener;

    public interface OnUrlLoadedListener {
        void onUrlLoaded(String url);
    }

    /**
     * The title is not shown by the fragment; only share reads it.
     */
    public static SystemWebViewFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnUrlLoadedListener(OnUrlLoadedListener listener) {
        this.onUrlLoadedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView, so the host can use the root layout as soon as
        // the fragment is added.
        rootLayout = new FrameLayout(requireContext());
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Once a WebViewClient is set, links the user follows load inside this WebView instead of
        // being handed to another app. onPageFinished then fires for each of those pages.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (onUrlLoadedListener != null) {
                    onUrlLoadedListener.onUrlLoaded(url);
                }
            }
        });
        rootLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // requireArguments throws if the fragment was created without newInstance's arguments.
        webView.loadUrl(requireArguments().getString("url"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the same root every time; onCreate has always built it before this is called.
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    /**
     * Goes back one page; false when there is no page to go back to.
     */
    public boolean handleBackPressed() {
        // Walks the WebView's own history, one entry per call.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Offers the page's title, as given to newInstance, and its address to the share targets.
     */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, requireArguments().getString("title"));
        // Takes the address shown now, which differs from the url argument once the user has
        // followed links; the subject stays the original title.
        send.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }
}
