/*
 * Decodes received bytes as text in the platform default charset, parses them into the customer's
 * image list and adds that list to the adapter.
 */
package com.elvaren.dada.customer;

import com.elvaren.dada.util.DownloadCallback;

class DataLoadCallback implements DownloadCallback {
    DataLoadCallback(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;


    @Override
    public void onDataReceived(byte[] data) {
        String xml = new String(data);
        customer.images = customer.parseImages(xml);
        customer.imageAdapter.addImages(customer.images);

    }

}
