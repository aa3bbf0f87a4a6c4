/*
 * Lists Report records as rows with id, name, sex, age, a status label, type and two times, and
 * highlights one selected row with its own background drawable. Rows are recycled through a
 * ReportViewHolder stored in the view tag. setSelectedPosition redraws the list only when the
 * selection moves. The status column maps the report's IZT value to one of six fixed labels.
 */
package com.elvaren.dada.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.entity.Report;

import java.util.ArrayList;

/**
 * 报告Adapter
 */
public class ReportAdapter extends BaseAdapter {
    private ArrayList<Report> reports;
    private Context context;

    public void setSelectedPosition(int pos) {
        if (pos != selectedPosition) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    private int selectedPosition = 0;
    /**
     * Indexed directly by IZT: 0 picks the first label and 5 the last, one label for each value
     * from 0 through 5.
     */
    private static final String[] statusTexts = {"未发起", "等待会诊", "会诊中", "已完成", "审核中", "已审核"};

    public ReportAdapter(ArrayList<Report> reports, Context context) {
        this.reports = reports;
        this.context = context;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder reportViewHolder;
        if (null == convertView) {
            reportViewHolder = new ReportViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_report_infos, null);
            reportViewHolder.idText = (TextView) convertView.findViewById(R.id.fragment_report_list_ID);
            reportViewHolder.nameText = (TextView) convertView.findViewById(R.id.fragment_report_list_name);
            reportViewHolder.ageText = (TextView) convertView.findViewById(R.id.fragment_report_list_age);
            reportViewHolder.sexText = (TextView) convertView.findViewById(R.id.fragment_report_list_sex);
            reportViewHolder.stateText = (TextView) convertView.findViewById(R.id.fragment_report_list_checkState);
            reportViewHolder.typeText = (TextView) convertView.findViewById(R.id.fragment_report_list_type);
            reportViewHolder.checkTimeText = (TextView) convertView.findViewById(R.id.fragment_report_list_checkTime);
            reportViewHolder.applyTimeText = (TextView) convertView.findViewById(R.id.fragment_report_list_applyTime);

            convertView.setTag(reportViewHolder);
        } else {
            reportViewHolder = (ReportViewHolder) convertView.getTag();
        }
        // Both backgrounds are set on every bind because a recycled row keeps the one from its
        // previous position.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.list_report_back_select);
        } else {
            convertView.setBackgroundResource(R.drawable.list_report_back);
        }
        Report report = reports.get(position);
        reportViewHolder.idText.setText(report.getNO());
        reportViewHolder.nameText.setText(report.getCXM());
        reportViewHolder.sexText.setText(report.getCXB());
        reportViewHolder.ageText.setText(report.getCAGE());
        // Values above 5 have no label and clear the text: IZT 2 shows statusTexts[2], while IZT 7
        // shows nothing. Values below 0 are outside the array, so IZT is expected to be 0 or more.
        if (new Integer(report.getIZT()) > 5) {
            reportViewHolder.stateText.setText(null);
        } else {
            reportViewHolder.stateText.setText(statusTexts[new Integer(report.getIZT())]);
        }
        reportViewHolder.typeText.setText(report.getCTYPE());
        reportViewHolder.checkTimeText.setText(report.getCJCSJ());
        reportViewHolder.applyTimeText.setText((report.getDSQSJ()));

        return convertView;
    }

}
