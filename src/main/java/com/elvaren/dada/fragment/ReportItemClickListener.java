/*
 * When a report row is tapped, copies its id, status and rid into the fragment and calls
 * getLookReportInfo. It then highlights the row and builds fragment.patientListInfo, the patient
 * summary text. ll_show is shown unless the status is "0".
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elvaren.dada.adapter.ReportAdapter;

/**
 * 类描述：报告条目点击监听器
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final ReportFragment fragment;

    ReportItemClickListener(ReportFragment reportFragment) {
        fragment=reportFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These three fields are set before getLookReportInfo is called, and
        // PermissionCheckCallback later reads them.
        fragment.cid = fragment.reports.get(position).getIID();
        fragment.status = fragment.reports.get(position).getIZT();
        fragment.rid = fragment.reports.get(position).getIRID();
        fragment.getLookReportInfo();
        ReportAdapter reportAdapter = (ReportAdapter) parent.getAdapter();
        reportAdapter.setSelectedPosition(position);
        reportAdapter.notifyDataSetChanged();

        String docName = fragment.reports.get(position).getCBGYS();
        String isEmergency=fragment.reports.get(position).getIJZ();

        // IZT must be a decimal number, or this throws NumberFormatException; it also indexes
        // ReportFragment.items, so it must be within that array.
        int state=new Integer(fragment.reports.get(position).getIZT());
        if("null".equals(docName)){
            docName="无";
        }


        // Only "0" counts as non-emergency; any other value, including null, is shown as
        // emergency.
        String isFirstAid="0".equals(isEmergency)?"非急诊":"急诊";

        // For a state above 5, the shared static label is blanked before use, so this and every
        // later summary for that state show an empty status.
        if(state>5){
            ReportFragment.items[state]="";
        }

        fragment.patientListInfo = "ID：" + fragment.reports.get(position).getNO() + "\n姓名：" + fragment.reports.get(position).getCXM() +
                "\n性别：" + fragment.reports.get(position).getCXB() + "              " + "年龄：" + fragment.reports.get(position).getCAGE() +
                "\n检查部位：" + fragment.reports.get(position).getCPART() + "\n检查类型：" + fragment.reports.get(position).getCTYPE() + "\n检查状态：" + ReportFragment.items[state] +
                "\n报告医生：" + docName
                + "\n是否急诊：" + isFirstAid;

        Log.i("shenTest-3-8", "patientListInfo --- >" + fragment.patientListInfo);
        if ("0".equals(fragment.status)) {
            fragment.ll_show.setVisibility(View.GONE);
        } else {
            fragment.ll_show.setVisibility(View.VISIBLE);
        }
    }
}
