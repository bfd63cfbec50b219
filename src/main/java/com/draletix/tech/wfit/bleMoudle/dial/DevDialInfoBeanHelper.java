/*
 * Shared holder for the latest DevDialInfoBean that forwards each stored bean to one optional
 * listener.
 */
package com.draletix.tech.wfit.bleMoudle.dial;

/**
 * 自定义表盘帮助类
 * 参数信息
 */
public class DevDialInfoBeanHelper {
    private static final DevDialInfoBeanHelper ourInstance = new DevDialInfoBeanHelper();

    private DevDialInfoBean devDialInfoBean;
    /**
     * Only one listener is kept: setting another replaces it, and null turns notification off.
     */
    private DevDialInfoBeanCallback devDialInfoBeanCallback;

    public static DevDialInfoBeanHelper getInstance() {
        return ourInstance;
    }

    private DevDialInfoBeanHelper() {
    }

    public void setDevDialInfoBeanCallback(DevDialInfoBeanCallback devDialInfoBeanCallback) {
        this.devDialInfoBeanCallback = devDialInfoBeanCallback;
    }

    /**
     * The bean is stored even with no listener, but it is never replayed, so a listener set later
     * misses earlier values.
     */
    public void setDevDialInfoBean(DevDialInfoBean devDialInfoBean) {
        this.devDialInfoBean = devDialInfoBean;
        if (devDialInfoBeanCallback != null) {
            devDialInfoBeanCallback.onGetDevDial(devDialInfoBean);
        }
    }

    public interface DevDialInfoBeanCallback {
        /**
         * 获取表盘信息
         */
        void onGetDevDial(DevDialInfoBean devDialInfoBean);
    }
}
