// Stand-in for Sketch's DisplayOptions (the Sketch library is not served here): the processor and
// resize a SketchImageView applies to what it displays.
package me.panpf.sketch.request;

import me.panpf.sketch.process.ImageProcessor;

public class DisplayOptions {

    private ImageProcessor processor;
    private Resize resize;

    public DisplayOptions setProcessor(ImageProcessor processor) {
        this.processor = processor;
        return this;
    }

    public ImageProcessor getProcessor() {
        return processor;
    }

    public DisplayOptions setResize(Resize resize) {
        this.resize = resize;
        return this;
    }

    public Resize getResize() {
        return resize;
    }
}
