/*
 * Clears cached images: the xUtils image loader's memory cache and cache files, the contents of
 * two folders on external storage, and named files in the app's private storage.
 */
package com.elvaren.dada.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.xutils.x;

/**
 * 清除图片缓存
 */
public class CacheManager {

    public static void clearMemoryCache(Context context) {
        x.image().clearMemCache();
    }

    /**
     * 清除 xUtils 的图片缓存，以及外部存储上的 SdcardImageCache14 和 imageDir
     */
    public static void clearDiskCache(Context context) {
        x.image().clearCacheFiles();
        File root = Environment.getExternalStorageDirectory();
        deleteChildren(new File(root, "SdcardImageCache14"));
        deleteChildren(new File(root, "imageDir"));
    }

    public static void clearFiles(Context context, String[] names) {
        for (String name : names) {
            context.deleteFile(name);
        }
    }

    /**
     * Deletes only direct children. listFiles returns null for a folder that is absent or
     * unreadable, and that case is skipped. Subfolders that still hold files stay, because
     * File.delete fails on a non-empty directory.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
