// Stand-in for PictureSelector's LocalMedia (library not served here): a picked image; the app
// reads the path of its cropped file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String cutPath;

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
