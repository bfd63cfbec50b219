package com.draletix.tech.wfit.bleMoudle.imagetrans;

/**
 * One dial image to send: the image file, the size the band wants, its pixel format and how many
 * image bytes go into one packet.
 */
public class DialImageBean {

    private String imagePath;
    private int imageWidth;
    private int imageHeight;
    private ColorCfg colorCfg = ColorCfg.RGB_556;
    private int singlePckDataLen = 16;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public ColorCfg getColorCfg() {
        return colorCfg;
    }

    public void setColorCfg(ColorCfg colorCfg) {
        this.colorCfg = colorCfg;
    }

    public int getSinglePckDataLen() {
        return singlePckDataLen;
    }

    public void setSinglePckDataLen(int singlePckDataLen) {
        this.singlePckDataLen = singlePckDataLen;
    }
}
