// Stand-in for Sketch's Resize (the Sketch library is not served here): the size in px a
// displayed image is cut down to.
package me.panpf.sketch.request;

public class Resize {

    private final int width;
    private final int height;

    public Resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
