// Stand-in for the maker's ycnet library (not served): downloads a URL into a file on a
// background thread through HttpURLConnection. Written from its caller (WristbandOtaActivity).
package ycnet.runchinaup.core.ycimpl.parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class YCDownloader {

    private static final YCDownloader ycDownloader = new YCDownloader();

    public static YCDownloader getYcDownloader() {
        return ycDownloader;
    }

    private YCDownloader() {
    }

    public interface OnDownloadListener {
        void onProgress(int percent);

        void onFailure(IOException e);

        void onSuccess(File file);
    }

    public void download(final String url, final File target, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    load(url, target, listener);
                } catch (IOException e) {
                    listener.onFailure(e);
                    return;
                }
                listener.onSuccess(target);
            }
        }, "YCDownloader").start();
    }

    private void load(String url, File target, OnDownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            }
            if (lastPercent != 100) {
                listener.onProgress(100);
            }
        } finally {
            conn.disconnect();
        }
    }
}
