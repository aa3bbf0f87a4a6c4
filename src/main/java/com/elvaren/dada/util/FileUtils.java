/*
 * Decodes an image file from disk at reduced size.
 */
package com.elvaren.dada.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtils {

    /**
     * 按下载缩略图时的方式（宽高各取一半）解码本地图片
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so an 800x600 file decodes to 400x300, a quarter of
        // the pixels.
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(path, options);
    }
}
