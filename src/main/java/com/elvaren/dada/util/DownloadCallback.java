/*
 * Receives the full downloaded body as bytes; ImageDownloader calls it only after a successful
 * read.
 */
package com.elvaren.dada.util;

/**
 * ImageDownloader 下载完成的回调，在主线程调用
 */
public interface DownloadCallback {
    void onDataReceived(byte[] data);
}
