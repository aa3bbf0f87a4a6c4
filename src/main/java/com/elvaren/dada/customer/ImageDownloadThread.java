/*
 * Downloads one piece of a tiled image and, once every piece is in, decodes them all into the
 * view's pixel grid. Each thread takes its piece from the file cache or by HTTP GET and files it
 * into view.byteSlices by the offset in its header. It then increments view.loadedCount under the
 * byteSlices lock. The thread that brings the count to pieceCount rebuilds view.pixels from the
 * slices in slot order and posts FinishLoadRunnable to redraw.
 */
package com.elvaren.dada.customer;

import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadThread extends Thread {
    final ImageEngineView view;
    private String url;
    private int pieceIndex;
    private int pieceCount;

    public ImageDownloadThread(ImageEngineView view, String url, int pieceIndex, int pieceCount) {
        this.view = view;
        this.url = url;
        this.pieceIndex = pieceIndex;
        this.pieceCount = pieceCount;
    }

    @Override
    public void run() {
        // A local, since the other download threads write view.rawBytes at the same time.
        byte[] cached = view.fileCache.getBytesFromFileCache(url);
        if (cached != null && cached.length > 0) {
            storeSlice(cached);

        } else {
            int len = 0;
            // The response body is read in 1 KB chunks and gathered in bos.
            byte[] buf = new byte[1024];

            InputStream is = null;
            ByteArrayOutputStream bos = null;
            HttpURLConnection connection = null;
            try {
                URL u = new URL(url);
                connection = (HttpURLConnection) u.openConnection();
                //设置请求的方法为“GET”
                connection.setRequestMethod("GET");
                bos = new ByteArrayOutputStream();
                // On a non-200 status nothing is stored or cached; only an error toast is posted.
                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    is = connection.getInputStream();

                    while ((len = is.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    bos.flush();
                    synchronized (ImageEngineView.lock) {
                        Log.i("开始锁>", "锁锁锁锁锁说说说说锁锁锁锁锁锁锁锁锁");
                        view.rawBytes = bos.toByteArray();

                        // The header fields are logged only when the buffer holds all 8 header
                        // bytes.
                        if (view.rawBytes.length >= 8) {
                            int start = ((view.rawBytes[0] & 0xff) | ((view.rawBytes[1] & 0xff) << 8));
                            int size = ((view.rawBytes[6] & 0xff) | ((view.rawBytes[7] & 0xff) << 8));
                            Log.i("保存数据前输出结果>" + view.loadedCount, "dat中数据的字节数为--》" + view.rawBytes.length + "********线程片数：" + start + "/" + size + "长度：" + view.byteSlices.length);
                        }
                        storeSlice(view.rawBytes);
                        // Only network bytes are written to the file cache; a cache hit is stored
                        // as it is.
                        view.fileCache.addBytesToFileCache(url, view.rawBytes);


                        Log.i("结束锁>", "解锁结束锁结束锁结束锁结束锁说说说--------------");
                    }


                } else {
                    //Toast只能在主线程显示
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(view.getContext(), "请求网络数据失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //下面这段代码是线程同步的synchronized代码块，而且synchronized调用同一个锁
        synchronized (view.byteSlices) {
            // Runs for every piece, including ones whose request failed or threw, so decoding
            // starts once pieceCount threads have ended, whatever their outcome.
            view.loadedCount++;
            // Downloads fill 90% of the bar; e.g. 3 of 4 pieces gives 3 * 90 / 4 = 67.
            view.progressDialog.setProgress(view.loadedCount * 90 / pieceCount);
            if (view.loadedCount == pieceCount) {
                // Reset before decoding so the next round of piece threads counts from zero.
                view.loadedCount = 0;
                int i = 0;
                // Debug logging only: prints the first 20 shorts of rawBytes for each filled slot,
                // or notes an empty slot.
                for (int m = 0; m < view.byteSlices.length; m++) {
                    for (int n = 0; n < 20; n++) {
                        if (view.byteSlices[m] != null) {
                            if (view.rawBytes != null && n * 2 + 1 < view.rawBytes.length)
                                Log.i("第" + n + "个数" + m + "/" + view.byteSlices.length + "-" + view.byteSlices[m].length + "->", (short) (view.rawBytes[n * 2] & 0xff | ((view.rawBytes[n * 2 + 1] & 0xff) << 8)) + "");
                        } else
                            Log.i("第" + m + "数组为空-->", "************************************");
                    }
                    // Empty slots are skipped, so the next slice continues at the same pixel index
                    // i.
                    if (view.byteSlices[m] != null) {
                        int num = view.byteSlices[m].length / 2;

                        // j starts at 6 to skip the 12-byte header; e.g. a 1036-byte slice holds
                        // 518 shorts, of which 512 become pixels.
                        for (int j = 6; j < num; j++, i++) {
                            // i runs across all slices with x varying fastest: with cols = 512, i
                            // = 513 gives x = 1, y = 1.
                            int x = i % view.cols;
                            int y = i / view.cols;
                            // Values beyond the grid stop copying this slice instead of
                            // overrunning pixels.
                            if (x >= view.pixels.length || y >= view.pixels[x].length) {
                                break;
                            }
                            // Each pixel is a little-endian signed 16-bit value.
                            view.pixels[x][y] = (short) (view.byteSlices[m][j * 2] & 0xff | ((view.byteSlices[m][j * 2 + 1] & 0xff) << 8));
                        }
                    }
                }

                // The redraw is posted through view.loader instead of being done on this worker
                // thread.
                view.loader.post(new FinishLoadRunnable(this));


            }
        }
    }

    /**
     * Files a piece into byteSlices using two little-endian header fields, start from bytes 0-1
     * and size from bytes 6-7. The slot is start / size, clamped to the last slot; e.g. start 2048
     * with size 1024 goes to slot 2. Pieces under 8 bytes, a size of 0 or an empty slot array are
     * dropped.
     */
    private void storeSlice(byte[] bytes) {
        if (bytes.length < 8) {
            return;
        }
        int start = ((bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8));
        int size = ((bytes[6] & 0xff) | ((bytes[7] & 0xff) << 8));
        if (size == 0 || view.byteSlices.length == 0) {
            return;
        }
        if (start / size >= view.byteSlices.length - 1) {
            view.byteSlices[view.byteSlices.length - 1] = bytes;
        } else {
            view.byteSlices[start / size] = bytes;
        }
    }
}
