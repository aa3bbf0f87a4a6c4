/*
 * Keeps downloaded bytes on disk keyed by URL, so they can be reread later as raw bytes or decoded
 * as a Bitmap. All methods share cacheDir, which is fixed in the constructor. Writers get their
 * target from getFromFileCache, and readers rebuild the same path by hashing the URL again, so
 * both sides must keep using urlToFileName for a key to match. Nothing is held in memory.
 */
package com.elvaren.dada.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache in the folder "SdcardImageCache14" on external storage (in the app's cache when it is
 * not mounted). Each URL maps to one file named by the URL's hash, and files older than 48 hours
 * are deleted whenever an instance is created.
 */
public class FileCache {

    private Context context;

    private File cacheDir;

    /**
     * 48*60*60*1000 = 172,800,000 ms, which fits in an int; it is widened to long when compared
     * with a file's age.
     */
    private int DELETE_TIME_INTERVAL = 48*60*60*1000;

    public FileCache(Context context) {
        this.context = context;
        // The folder is on external storage when it reports MEDIA_MOUNTED, else in the app's cache.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "SdcardImageCache14");
        else
            cacheDir = new File(context.getCacheDir(), "SdcardImageCache14");
        // Pruning runs only when the folder already existed as a directory, so a newly made folder
        // is not scanned, and a non-directory at that path is neither replaced nor pruned.
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        } else {
            if(cacheDir.isDirectory()){
                clearSdcardCache();
            }
        }
    }

    /**
     * 用URL的哈希值作为缓存文件名
     */
    private String urlToFileName(String url){
        // Example: the URL "a" hashes to 97 and is stored as file "97". A negative hash gives a
        // name starting with '-', URLs with equal hash codes share one file, and a null url throws
        // NullPointerException.
        return String.valueOf(url.hashCode());
    }

    /**
     * Opening the stream truncates any file already stored for the URL, and the write resets its
     * modified time, which restarts the 48-hour age. Write errors are only printed and true is
     * returned in every case; a null array throws at the first log line.
     */
    public boolean addBytesToFileCache(String url, byte[] bytes){
        Log.i("保存数据的长度","-->"+bytes.length);
        File file = getFromFileCache(url);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            Log.i("保存数据后的长度","-->"+bytes.length);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    //清除sdcard上过期的缓存文件
    public void clearSdcardCache(){
        // listFiles gives null when cacheDir is unreadable or not a directory, hence the check. A
        // file whose lastModified reads 0 counts as expired and is deleted.
        File[] files = cacheDir.listFiles();
        long currentTime = System.currentTimeMillis();
        if(files != null){
            for (File file : files) {
                long lastModifyTime = file.lastModified();
                if((currentTime - lastModifyTime) > DELETE_TIME_INTERVAL){
                    file.delete();
                }
            }
        }

    }


    /**
     * Returns null when no file exists for the URL and also when reading throws; an empty cached
     * file yields a zero-length array instead.
     */
    public byte[] getBytesFromFileCache(String url){
        byte[] bytes = null;
        String filename = urlToFileName(url);
        File file = new File(cacheDir, filename);
        if(file.exists()){
            try {
                FileInputStream in = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                byte[] buf = new byte[1024];
                int len = -1;
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                in.close();
                bos.close();
                bytes = bos.toByteArray();
                Log.i("读取数据的长度","-->"+bytes.length);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return  bytes;
        } else return null;
    }

    public String getFilePath(String fileName){

        return cacheDir+File.separator+fileName;
    }

    public File getFromFileCache(String url){
        Log.i("liu",url+"***************************************************");
        String filename = urlToFileName(url);
        return new File(cacheDir, filename);
    }

    /**
     * A missing file raises FileNotFoundException, which is an IOException, so the result is then
     * null, as it is when BitmapFactory cannot decode the bytes.
     */
    public Bitmap readSd(String url){
        Bitmap bitmap = null;
        String fileName = urlToFileName(url);
        File file = new File(getFilePath(fileName));
        try {
            FileInputStream fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


}
