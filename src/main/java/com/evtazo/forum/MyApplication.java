/*
 * Runs once at process start: it stores the application context for AppContextHolder, then
 * initializes Fresco before any drawee view can load an image.
 */
package com.evtazo.forum;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import modules.common.utils.AppContextHolder;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        Fresco.initialize(this);
    }
}
