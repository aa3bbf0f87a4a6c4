package com.elvaren.dada.customer;

import android.util.LruCache;

class PixelCache extends LruCache<String, short[][]> {
	final ImageCustomer customer;
	PixelCache(ImageCustomer customer, int maxSize) {
		super(maxSize);
		this.customer = customer;
	}
	 protected int pixelSize(String key, short[][] pixels) {
         // The cache size will be measured in kilobytes rather than
         // number of items.
         return (pixels.length*pixels[0].length*2)/1024;
     }
	@Override
	protected int sizeOf(String key, short[][] value) {
		return this.pixelSize(key, value);
	}
}
