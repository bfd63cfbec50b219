package com.draletix.tech.wfit.base.utils;

import android.graphics.Color;

import com.draletix.tech.wfit.R;

import npBase.BaseCommon.widget.TitleBar;

/**
 * The title bar style shared by the app's screens.
 */
public class TitleBarUtils {

    /**
     * Dark title with the dark back arrow; screens may change either afterwards.
     */
    public static void setTitleInThisApp(TitleBar titleBar) {
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftImage(R.mipmap.ico_back_black);
    }
}
