/*
 * Data holder for custom dial parameters: width and height, whether number and pointer dial modes
 * are supported, an image format code, and whether a custom background exists. It has no logic of
 * its own; DevDialInfoBeanHelper stores it and passes it to a listener.
 */
package com.draletix.tech.wfit.bleMoudle.dial;

public class DevDialInfoBean {
    //宽高
    private int width;
    private int height;
    //表盘模式
    private boolean isSupportNumberDial;
    private boolean isSupportPointDial;

    //图片格式0,png,1.bmp
    private int imageType;
    //是否有自定义背景
    private boolean hadCustomBg;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSupportNumberDial() {
        return isSupportNumberDial;
    }

    /**
     * The boolean setters drop the "is" prefix of the fields they write, so setSupportNumberDial
     * writes isSupportNumberDial.
     */
    public void setSupportNumberDial(boolean supportNumberDial) {
        isSupportNumberDial = supportNumberDial;
    }

    public boolean isSupportPointDial() {
        return isSupportPointDial;
    }

    public void setSupportPointDial(boolean supportPointDial) {
        isSupportPointDial = supportPointDial;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public boolean isHadCustomBg() {
        return hadCustomBg;
    }

    public void setHadCustomBg(boolean hadCustomBg) {
        this.hadCustomBg = hadCustomBg;
    }
}
