package com.elvaren.dada.customer;

import android.graphics.Color;
import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    FirstTabClickListener(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;

    @Override
    public void onClick(View v) {
        // The other tab's header is greyed on every click, whichever way this tab toggles.
        customer.gbFunctionLayout.setBackgroundColor(Color.rgb(230, 230, 230));//灰色
        // With the picture panel open, clicking again closes both panels. functionPanelOpen is
        // cleared in both branches because only one panel shows at a time.
        if (customer.picturePanelOpen) {
            customer.pictureRadio.setSelected(false);
            customer.functionRadio.setSelected(false);
            customer.pictureLayout.setVisibility(View.INVISIBLE);
            customer.functionLayout.setVisibility(View.INVISIBLE);
            customer.picturePanelOpen = false;
            customer.functionPanelOpen = false;
        } else {
            customer.pictureRadio.setSelected(true);
            customer.functionRadio.setSelected(false);
            //设置背景颜色
            customer.rbPictureLayout.setBackgroundColor(Color.rgb(255, 255, 255));//白色
            customer.pictureLayout.setBackgroundColor(Color.rgb(255, 255, 255));//白色
            customer.functionLayout.setVisibility(View.INVISIBLE);
            customer.pictureLayout.setVisibility(View.VISIBLE);
            customer.picturePanelOpen = true;
            customer.functionPanelOpen = false;
        }

    }
}
