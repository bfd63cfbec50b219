package com.draletix.tech.wfit.netModule.entity.app;

/**
 * The newest app version the server offers: apk url, size in bytes, version code and name.
 */
public class VersionInfoBean {
    private String url;
    private long fileSize;
    private int versionCode;
    private String versionName;

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
