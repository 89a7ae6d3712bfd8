/*
 * Downloads one URL into a named file on a new thread for each call, then posts the saved absolute
 * path, or null, to the listener through a Handler on the main looper. The single shared instance
 * holds only that Handler, so separate downloads share no other state. Two calls with the same
 * directory and file name write the same file.
 */
package com.apptracker.android.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads media files into the cache on a background thread.
 */
public final class AppMediaDownloader {

    private static final AppMediaDownloader instance = new AppMediaDownloader();

    /**
     * Told on the main thread where the file was saved, or null when the download failed.
     */
    public interface AppMediaDownloaderListener {
        void onCompleted(String filePath);
    }

    /**
     * Bound to the main looper, so onCompleted runs on the main thread whichever thread started
     * the download.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppMediaDownloader() {
    }

    public static AppMediaDownloader getInstance() {
        return instance;
    }

    public void downloadFileInBackground(final String url, final String dirPath, final String fileName,
            final AppMediaDownloaderListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                // Built before the request so the catch block can delete a partly written file
                // after a failure.
                File file = new File(dirPath, fileName);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(AppConstants.shortTimeoutMs);
                    connection.setReadTimeout(AppConstants.mediumTimeoutMs);
                    try {
                        // Any status other than 200 leaves path null without throwing, so the
                        // listener gets null and no file is opened.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = connection.getInputStream();
                            OutputStream out = new FileOutputStream(file);
                            byte[] buffer = new byte[8192];
                            // Copies in 8192-byte chunks until read signals the end of the stream
                            // with -1.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            out.close();
                            in.close();
                            // Set only after the whole body is written, so a failure during the
                            // copy still reports null.
                            path = file.getAbsolutePath();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    AppLog.printStackTrace("", e);
                    // Removes a partial copy so a failed download leaves no truncated file behind.
                    file.delete();
                }
                // A final copy is needed because the anonymous Runnable can capture only
                // effectively final locals.
                final String filePath = path;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted(filePath);
                    }
                });
            }
        }).start();
    }
}
