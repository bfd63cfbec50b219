package com.draletix.tech.wfit.bleMoudle.imagetrans;

public interface ReceiveImageDataCallback {
    /**
     * Share of the image written so far, 0 to 1.
     */
    void onProgress(float f);

    void onFinish();
}
