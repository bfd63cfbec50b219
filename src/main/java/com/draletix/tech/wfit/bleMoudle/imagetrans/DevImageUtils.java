package com.draletix.tech.wfit.bleMoudle.imagetrans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draletix.tech.wfit.bleMoudle.NpBleManager;

import npLog.nopointer.core.NpLog;

/**
 * Singleton that sends a dial image to the band one packet at a time. start() sends the first
 * packet; each later one goes out on next(), which BleDataProcessor calls when a 0x68 write
 * succeeds. A packet is 0x68, packet index (2 bytes, high first), data length, then up to
 * singlePckDataLen bytes of the image: the picture scaled to the bean's size, row by row, 2 bytes
 * per pixel in RGB 5-6-5, high byte first.
 */
public class DevImageUtils {

    private static final DevImageUtils instance = new DevImageUtils();

    private DialImageBean dialImageBean = null;
    private byte[] imageData = null;
    //指针
    private int transportIndex = 0;
    //总包数
    private int totalPckCount = 0;
    //是否正在传输中
    private boolean isTransportIng = false;

    private ReceiveImageDataCallback receiveImageDataCallback = null;

    private DevImageUtils() {
    }

    public static DevImageUtils getInstance() {
        return instance;
    }

    public void setReceiveImageDataCallback(ReceiveImageDataCallback receiveImageDataCallback) {
        this.receiveImageDataCallback = receiveImageDataCallback;
    }

    public void setDialImageBean(DialImageBean dialImageBean) {
        this.dialImageBean = dialImageBean;
    }

    public boolean isTransportIng() {
        return isTransportIng;
    }

    /**
     * A call made during a transfer, or without a readable image, is ignored.
     */
    public void start() {
        if (isTransportIng) {
            NpLog.e("当前正在传输图片");
            return;
        }
        if (dialImageBean == null) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(dialImageBean.getImagePath());
        if (source == null) {
            NpLog.eAndSave("图片读取失败:" + dialImageBean.getImagePath());
            return;
        }
        imageData = toRgb565(Bitmap.createScaledBitmap(source, dialImageBean.getImageWidth(), dialImageBean.getImageHeight(), true));
        int pckLen = dialImageBean.getSinglePckDataLen();
        totalPckCount = (imageData.length + pckLen - 1) / pckLen;
        transportIndex = 0;
        isTransportIng = true;
        next();
    }

    public void stop() {
        isTransportIng = false;
        imageData = null;
    }

    /**
     * 步进一步
     */
    public void next() {
        if (!isTransportIng) {
            NpLog.eAndSave("当前不是传输模式");
            return;
        }
        if (transportIndex < totalPckCount) {
            NpBleManager.getInstance().writeData(createPck(transportIndex));
            transportIndex++;
            if (receiveImageDataCallback != null) {
                receiveImageDataCallback.onProgress(transportIndex / (float) totalPckCount);
            }
        } else {
            isTransportIng = false;
            imageData = null;
            if (receiveImageDataCallback != null) {
                receiveImageDataCallback.onFinish();
            }
        }
    }

    private byte[] createPck(int index) {
        int pckLen = dialImageBean.getSinglePckDataLen();
        int start = index * pckLen;
        int len = Math.min(pckLen, imageData.length - start);
        byte[] data = new byte[4 + len];
        data[0] = (byte) 0x68;
        data[1] = (byte) ((index >> 8) & 0xFF);
        data[2] = (byte) (index & 0xFF);
        data[3] = (byte) len;
        System.arraycopy(imageData, start, data, 4, len);
        return data;
    }

    private static byte[] toRgb565(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int rgb565 = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            data[i * 2] = (byte) (rgb565 >> 8);
            data[i * 2 + 1] = (byte) rgb565;
        }
        return data;
    }
}
