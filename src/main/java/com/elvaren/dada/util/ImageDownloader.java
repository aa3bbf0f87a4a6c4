/*
 * Downloads a URL's body on a new background thread and delivers the bytes to a DownloadCallback
 * on the main thread. read loads the whole body into memory and returns null on a non-200 status
 * or an IO error, in which case the callback is never called. For type 2, save also writes the
 * bytes to external storage before delivery.
 */
package com.elvaren.dada.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程下载数据，下载完成后在主线程回调
 */
public class ImageDownloader {

    /**
     * @param type 1 图片列表数据，2 缩略图（同时保存到外部存储的 imageDir 文件夹下，文件名取URL最后一段）
     */
    public static void download(final String url, final DownloadCallback callback, final int type) {
        // Bound to the main looper, so callers on any thread receive the result on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final byte[] data = read(url);
                if (data == null) {
                    return;
                }
                if (type == 2) {
                    // Runs on the background thread and finishes before the callback is posted, so
                    // the file is already written, unless writing failed, when the callback runs.
                    save(url, data);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(data);
                    }
                });
            }
        }.start();
    }

    private static byte[] read(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Copies the body in 1024-byte chunks until read returns -1; a 2500-byte body arrives
            // as 1024, 1024 and 452 bytes.
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void save(String url, byte[] data) {
        // The file name is the text after the last slash. split drops trailing empty segments, so
        // a URL ending in a slash still uses the segment before it, and any query string stays
        // part of the name.
        String[] result = url.split("/");
        File dir = new File(Environment.getExternalStorageDirectory(), "imageDir");
        dir.mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(new File(dir, result[result.length - 1]));
            fos.write(data);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
