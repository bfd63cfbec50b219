/*
 * Declares one no-argument callback, updateUi, for implementers to supply.
 */
package com.draletix.tech.wfit.activity.home.health.step;

/**
 * 界面刷新回调
 */
public interface UpdateUiCallBack {
    void updateUi();
}
