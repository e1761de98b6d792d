/*
 * Hosts one SystemWebViewFragment over the whole content area and passes on its url and title
 * extras. Back first steps back through the page history and closes the screen only when there is
 * no earlier page.
 */
package com.evtazo.forum.webviewlibrary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that shows the page at the "url" extra.
 */
public class SystemWebviewActivity extends AppCompatActivity {
    public SystemWebViewFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webFragment = SystemWebViewFragment.newInstance(getIntent().getStringExtra("url"), getIntent().getStringExtra("title"));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, webFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Runs the platform's back action only when the fragment had no page to go back to.
        if (!webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
