/*
 * Validates the end date chosen in a DatePickerDialog against the start date shown in
 * ReportFragment's tv_startTime. It copies both dates into the fragment's startTime and endTime
 * strings and parses them with yyyy-MM-dd. The end date is shown in tv_endTime only when it is not
 * earlier than the start; otherwise tv_endTime is cleared and a toast is shown.
 */
package com.elvaren.dada.fragment;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReportFragment fragment;

    EndDateSetListener(ReportFragment reportFragment) {
        fragment=reportFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The start date is read from the view on every pick, not taken from an earlier stored
        // value.
        fragment.startTime = fragment.tv_startTime.getText().toString().trim();
        // DatePicker months are zero-based, hence month + 1; for example, month 2 becomes 3. The
        // unpadded form still parses with yyyy-MM-dd.
        fragment.endTime = year + "-" + (month + 1) + "-" + dayOfMonth;
        Log.i("申请时间测试2", "startTime=" + fragment.startTime + "------endTime=" + fragment.endTime);
        //进行时间对比
        try {
            // Checked before parsing because an empty start would throw ParseException. endTime is
            // already stored on the fragment by this point.
            if("".equals(fragment.startTime)){
                Toast.makeText(fragment.getContext(), "请输入申请开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            long startTime = sdf.parse(fragment.startTime).getTime();
            long endTime = sdf.parse(fragment.endTime).getTime();
            // An end date equal to the start date is accepted.
            if(startTime <= endTime){
                fragment.tv_endTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                Log.i("QUERYFRAGMENT", "开始时间是：" + fragment.startTime + "   结束时间是：" + fragment.endTime);
            }else{
                // Only the view is cleared; fragment.endTime still holds the rejected date.
                fragment.tv_endTime.setText("");
                Toast.makeText(fragment.getContext(), "输入时间有误,请重新选择", Toast.LENGTH_SHORT).show();
            }
        } catch (ParseException e) {
            // A start text that is not in yyyy-MM-dd form lands here. It is only logged, and
            // tv_endTime keeps its previous text.
            e.printStackTrace();
        }

    }
}
