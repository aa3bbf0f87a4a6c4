/*
 * Last step of a tiled image load, posted once all pieces have finished: it rebuilds the view's
 * bitmap and matrix, redraws, sends a broadcast and closes the progress dialog.
 */
package com.elvaren.dada.customer;

import android.content.Intent;

class FinishLoadRunnable implements Runnable {
    FinishLoadRunnable(ImageDownloadThread loader) {
        this.loader = loader;
    }

    final ImageDownloadThread loader;

    @Override
    public void run() {
        loader.view.refreshBitmap();
        loader.view.initMatrix();
        // Invalidated only after the bitmap and matrix are rebuilt, so the redraw uses both.
        loader.view.invalidate();
        Intent imagechangesIntent = new Intent("com.yd.imagechanges.customer");
        imagechangesIntent.putExtra("msg", "下载完成");
        //发送广播
        loader.view.getContext().sendBroadcast(imagechangesIntent);
        loader.view.progressDialog.dismiss();
    }
}
