/*
 * Toggles the function panel from its tab. A click on an open panel hides both panels; otherwise
 * it shows the function panel, hides the picture panel and keeps the two open flags exclusive.
 * Each opening also wires the panel's rotate, pseudocolor, invert, drag and restore buttons to
 * listeners that reach the engine view through this handler's customer.
 */
package com.elvaren.dada.customer;

import android.graphics.Color;
import android.view.View;

import com.elvaren.dada.R;

class SecondTabClickListener implements View.OnClickListener {
    SecondTabClickListener(ImageCustomer customer) {
        this.customer = customer;
    }

    final ImageCustomer customer;

    @Override
    public void onClick(View v) {
        //设置背景颜色
        customer.rbPictureLayout.setBackgroundColor(Color.rgb(230, 230, 230));//灰色
        // With the function panel open, clicking again hides both panels and clears both flags.
        if (customer.functionPanelOpen) {
            customer.functionRadio.setSelected(false);
            customer.pictureRadio.setSelected(false);
            customer.functionLayout.setVisibility(View.INVISIBLE);
            customer.pictureLayout.setVisibility(View.INVISIBLE);
            customer.functionPanelOpen = false;
            customer.picturePanelOpen = false;
        } else {
            customer.functionRadio.setSelected(true);
            customer.pictureRadio.setSelected(false);
            //设置背景颜色
            customer.gbFunctionLayout.setBackgroundColor(Color.rgb(255, 255, 255));//白色
            customer.functionLayout.setBackgroundColor(Color.rgb(255, 255, 255));//白色
            customer.pictureLayout.setVisibility(View.INVISIBLE);
            customer.functionLayout.setVisibility(View.VISIBLE);
            customer.functionPanelOpen = true;
            // The two panel flags are never both true, matching FirstTabClickListener.
            customer.picturePanelOpen = false;
            // New listeners are created on every opening; setOnClickListener replaces the previous
            // one, so each button keeps a single handler.
            customer.functionLayout.findViewById(R.id.customer_view_iv_rotate).setOnClickListener(new RotateClickListener(this));

            customer.functionLayout.findViewById(R.id.customer_view_iv_pseudocolor).setOnClickListener(new PseudocolorClickListener(this));

            customer.functionLayout.findViewById(R.id.customer_view_iv_invert).setOnClickListener(new InvertClickListener(this));

            customer.functionLayout.findViewById(R.id.customer_view_iv_drag).setOnClickListener(new DragClickListener(this));

            customer.functionLayout.findViewById(R.id.customer_view_iv_restore).setOnClickListener(new RestoreClickListener(this));

        }

    }
}
