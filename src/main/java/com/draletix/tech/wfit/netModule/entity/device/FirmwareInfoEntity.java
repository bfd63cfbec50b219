package com.draletix.tech.wfit.netModule.entity.device;

/**
 * The newest band firmware the server offers: download url, dotted version and file name. An
 * empty url means there is none.
 */
public class FirmwareInfoEntity {
    private String url;
    private String versionCode;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return "FirmwareInfoEntity{url='" + url + "', versionCode='" + versionCode
                + "', fileName='" + fileName + "'}";
    }
}
