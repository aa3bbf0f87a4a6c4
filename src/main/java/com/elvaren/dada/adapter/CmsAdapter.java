/*
 * Lists CMS entries by name in an AdapterView and highlights one selected row. Rows reuse
 * convertView with a holder kept in its tag, and setSelectedPosition moves the highlight by
 * redrawing the list.
 */
package com.elvaren.dada.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.entity.CMS;

import java.util.ArrayList;

public class CmsAdapter extends BaseAdapter {
    private ArrayList<CMS> items;
    private Context context;

    private int selectedPosition = 0;

    /**
     * Refreshes only when the position changes, so selecting the current row again causes no
     * redraw.
     */
    public void setSelectedPosition(int pos) {
        if (pos != selectedPosition) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    public CmsAdapter(ArrayList<CMS> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstitutionViewHolder institutionViewHolder;
        // A row is inflated only when no recycled view is offered; its holder goes into the tag so
        // later binds skip findViewById.
        if (null == convertView) {
            institutionViewHolder = new InstitutionViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_institutions, null);

            institutionViewHolder.nameText = (TextView) convertView.findViewById(R.id.institutions_name);
            convertView.setTag(institutionViewHolder);
        } else {
            institutionViewHolder = (InstitutionViewHolder) convertView.getTag();
        }

        // 根据position设置选中项
        if (selectedPosition == position) {// 被选中
            // Both branches set a background because a recycled row keeps the one it had for its
            // previous position.
            convertView.setBackgroundResource(R.color.txt_color);
        } else {// 未被选中
            convertView.setBackgroundResource(R.color.white);

        }
        CMS cms = items.get(position);
        institutionViewHolder.nameText.setText(cms.getCName());

        return convertView;
    }

}
