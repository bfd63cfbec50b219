// Stand-in for Sketch's SketchImageView (the Sketch library is not served here): an ImageView that
// loads a drawable resource, a file path, or a file/content/android.resource/http(s) URI off the
// UI thread, decodes it with BitmapFactory (downsampled and cropped to the options' Resize), runs
// the options' processor, shows it and tells the display listener. The newest call wins.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.ImageProcessor;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.request.Resize;

public class SketchImageView extends ImageView {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "sketch-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final DisplayOptions options = new DisplayOptions();
    private DisplayListener displayListener;
    private int requestId;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void displayImage(String uri) {
        display(uri, 0);
    }

    public void displayResourceImage(int drawableResId) {
        display(null, drawableResId);
    }

    private void display(final String uri, final int resId) {
        final int id = ++requestId;
        final Resize resize = options.getResize();
        final ImageProcessor processor = options.getProcessor();
        final Context context = getContext();
        if (displayListener != null) {
            displayListener.onStarted();
        }
        // Every call reads and decodes the source again, because this stub keeps no memory or disk
        // cache. Sketch, by contrast, can serve repeat loads from its caches.
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                ErrorCause error = null;
                Bitmap bitmap = null;
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                try {
                    byte[] data = read(context, uri, resId);
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                    if (bounds.outWidth > 0) {
                        BitmapFactory.Options decode = new BitmapFactory.Options();
                        decode.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, resize);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
                    } else if (resId != 0) {
                        // An XML drawable (e.g. an adaptive launcher icon) is drawn instead.
                        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
                        bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        drawable.draw(new Canvas(bitmap));
                        bounds.outWidth = bitmap.getWidth();
                        bounds.outHeight = bitmap.getHeight();
                    }
                    if (bitmap == null) {
                        error = ErrorCause.DECODE_FAILED;
                    } else {
                        bitmap = crop(bitmap, resize);
                        if (processor != null) {
                            bitmap = processor.process(bitmap);
                        }
                    }
                } catch (Exception e) {
                    error = ErrorCause.LOAD_FAILED;
                }
                final Bitmap result = bitmap;
                final ErrorCause cause = error;
                final ImageAttrs attrs = new ImageAttrs(bounds.outMimeType, bounds.outWidth, bounds.outHeight);
                // Only NETWORK or LOCAL is ever reported here. Sketch can also report an image as
                // coming from its memory or disk cache.
                final ImageFrom from = uri != null && uri.startsWith("http") ? ImageFrom.NETWORK : ImageFrom.LOCAL;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A superseded load is not stopped when a newer call starts. It runs to
                        // the end and gets onCanceled only when its result arrives, whereas Sketch
                        // cancels the earlier request on the view at once.
                        if (id != requestId) {
                            if (displayListener != null) {
                                displayListener.onCanceled(CancelCause.BE_REPLACED);
                            }
                        } else if (cause != null) {
                            if (displayListener != null) {
                                displayListener.onError(cause);
                            }
                        } else {
                            setImageBitmap(result);
                            if (displayListener != null) {
                                displayListener.onCompleted(getDrawable(), from, attrs);
                            }
                        }
                    }
                });
            }
        });
    }

    private static byte[] read(Context context, String uri, int resId) throws Exception {
        InputStream in;
        if (uri == null) {
            in = context.getResources().openRawResource(resId);
        } else if (uri.startsWith("http://") || uri.startsWith("https://")) {
            URLConnection connection = new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else if (uri.contains("://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(uri));
        } else {
            in = new FileInputStream(uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The largest power of two that keeps the decoded image at least as large as the resize. */
    private static int sampleSize(int width, int height, Resize resize) {
        int sample = 1;
        if (resize != null) {
            while (width / (sample * 2) >= resize.getWidth() && height / (sample * 2) >= resize.getHeight()) {
                sample *= 2;
            }
        }
        return sample;
    }

    /** Scales the bitmap down to cover the resize and cuts its centre to the resize's size. */
    private static Bitmap crop(Bitmap bitmap, Resize resize) {
        if (resize == null || resize.getWidth() <= 0 || resize.getHeight() <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, Math.max(resize.getWidth() / (float) w, resize.getHeight() / (float) h));
        int outW = Math.min(resize.getWidth(), Math.round(w * scale));
        int outH = Math.min(resize.getHeight(), Math.round(h * scale));
        int srcW = Math.round(outW / scale);
        int srcH = Math.round(outH / scale);
        Rect src = new Rect((w - srcW) / 2, (h - srcH) / 2, (w + srcW) / 2, (h + srcH) / 2);
        Bitmap out = Bitmap.createBitmap(Math.max(1, outW), Math.max(1, outH), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
        return out;
    }
}
