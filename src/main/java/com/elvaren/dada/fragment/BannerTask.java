/*
 * Advances fragment.currentPage to the next banner page and wraps at pictureTexts.length, so with
 * 4 captions page 3 becomes 0. It then posts an empty message to fragment.handler.
 */
package com.elvaren.dada.fragment;

class BannerTask implements Runnable {
    final HomeFragment fragment;

    BannerTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (fragment.pager) {
            fragment.currentPage = (fragment.currentPage + 1) % fragment.pictureTexts.length;
            fragment.handler.obtainMessage().sendToTarget();
        }
    }
}
