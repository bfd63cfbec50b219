// Stand-in for Sketch's ImageProcessor (the Sketch library is not served here): turns a decoded
// bitmap into the one displayed.
package me.panpf.sketch.process;

import android.graphics.Bitmap;

public interface ImageProcessor {

    Bitmap process(Bitmap bitmap);
}
