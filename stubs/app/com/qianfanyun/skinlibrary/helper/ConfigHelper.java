package com.qianfanyun.skinlibrary.helper;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the skin library that no registry here serves: the main colour is the theme's
 * primary colour.
 */
public class ConfigHelper {

    public static int getColorMainInt(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
