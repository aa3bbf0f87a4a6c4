/*
 * Receives downloaded bytes for one picture row and shows them only while the row's ImageView is
 * still tagged with the URL that was requested.
 */
package com.elvaren.dada.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.elvaren.dada.util.DownloadCallback;

class PictureLoadCallback implements DownloadCallback {
	final PictureAdapter adapter;
	final ImageView view;
	final String url;

	PictureLoadCallback(final PictureAdapter adapter, final ImageView view, final String url) {
		this.adapter = adapter;
		this.view = view;
		this.url = url;
	}

	@Override
	public void onDataReceived(byte[] datas) {
		if (((String) view.getTag()).equals(url)) {
			// 根据数据创建一个bitmap对象
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 keeps every second pixel in each direction, so an 800x600 image
			// decodes to 400x300, a quarter of the pixels.
			options.inSampleSize = 2;
			Bitmap bm = BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
			view.setImageBitmap(bm);
		}
	}

}
