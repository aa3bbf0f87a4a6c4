/*
 * Turns an xUtils string reply into ImageCustomer's series list through parseDicoms and opens the
 * first series. Errors, cancellation and completion are ignored, so a failed load leaves the
 * previous series and image untouched.
 */
package com.elvaren.dada.customer;

import org.xutils.common.Callback;

class DicomLoadCallback implements Callback.CommonCallback<String> {
    DicomLoadCallback(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;

    public void onDicomLoaded(String xml) {
        // dicoms is replaced even when the reply parses to no series, so an empty reply also
        // empties the list that DicomItemClickListener indexes.
        customer.dicoms = customer.parseDicoms(xml);
        // Opens the first series by default, which needs at least one parsed series.
        if (customer.dicoms.size() == 0) {
            return;
        }
        customer.itemList = customer.dicoms.get(0).getItems();
        customer.showImage(0);

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        onDicomLoaded(result);
    }

}
