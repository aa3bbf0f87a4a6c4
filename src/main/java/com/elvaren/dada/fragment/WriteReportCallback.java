/*
 * Turns the JSON text returned by a network request into a WriteReport and into display strings on
 * the owning WriteReportFragment, then fills its edit fields. On success, loadReportInfo reads the
 * nested "cms" object, copies every listed key into the report, builds a multi-line patient
 * summary, saves that summary and the history text to the "patient" SharedPreferences file, and
 * finally appends the report to the fragment's list and sets resetOnLoad. On a request error only
 * a toast is shown, so none of the fragment's fields change. Cancel and finish do nothing.
 */
package com.elvaren.dada.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.entity.WriteReport;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class WriteReportCallback implements Callback.CommonCallback<String> {



    /**
     * Owning fragment; every parsed value is written straight into its fields and views, so the
     * callback holds no state of its own.
     */
    final WriteReportFragment fragment;

    WriteReportCallback(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public void onSuccess(String result) {
        loadReportInfo(result);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Toast.makeText(fragment.getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }

    public void loadReportInfo(String result) {
        Log.i("lihuaTest 3-2-test5", "result --- >" + result);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // getString throws JSONException when a key is absent, so a reply without "cbm" or
            // "cms" stops here before fragment.report is replaced.
            jsonObject.getString("cbm");
            jsonObject.getString("cms");
            fragment.report = new WriteReport();
            JSONObject jsonObject1 = jsonObject.getJSONObject("cms");

            // Each getString throws if its key is missing, so one absent key skips everything
            // after it, including the save and the list append.
            fragment.report.setCBID(jsonObject1.getString("CBID"));
            fragment.report.setNO(jsonObject1.getString("NO"));
            fragment.report.setCXM(jsonObject1.getString("CXM"));
            fragment.report.setCAGE(jsonObject1.getString("CAGE"));
            fragment.report.setCBSCS(jsonObject1.getString("CBSCS"));
            fragment.report.setCXB(jsonObject1.getString("CXB"));
            fragment.report.setCPART(jsonObject1.getString("CPART"));
            fragment.report.setCTYPE(jsonObject1.getString("CTYPE"));
            fragment.report.setIZT(jsonObject1.getString("IZT"));
            fragment.report.setCFKYS(jsonObject1.getString("CFKYS"));
            fragment.report.setCZYNO(jsonObject1.getString("CZYNO"));
            fragment.report.setCMZNO(jsonObject1.getString("CMZNO"));
            fragment.report.setCFKPHONE(jsonObject1.getString("CFKPHONE"));
            fragment.report.setCJCSJ(jsonObject1.getString("CJCSJ"));
            fragment.report.setDSQSJ(jsonObject1.getString("DSQSJ"));
            fragment.report.setCBGYS(jsonObject1.getString("CBGYS"));
            fragment.report.setCSHYS(jsonObject1.getString("CSHYS"));
            fragment.report.setDBGSJ(jsonObject1.getString("DBGSJ"));
            fragment.report.setIJZ(jsonObject1.getString("IJZ"));
            fragment.report.setCJCFF(jsonObject1.getString("CJCFF"));
            fragment.report.setCBRDH(jsonObject1.getString("CBRDH"));
            fragment.report.setCHNO(jsonObject1.getString("CHNO"));
            fragment.report.setCKS(jsonObject1.getString("CKS"));
            fragment.report.setCPicUrl(jsonObject1.getString("CPicUrl"));
            fragment.report.setCYXBX(jsonObject1.getString("CYXBX"));
            fragment.report.setCYXJG(jsonObject1.getString("CYXJG"));
            fragment.report.setIYX(jsonObject1.getString("IYX"));
            fragment.report.setCMC(jsonObject1.getString("CMC"));
            fragment.report.setCBWS(jsonObject1.getString("CBWS"));
            fragment.report.setCNUM(jsonObject1.getString("CNUM"));

            String cpart = jsonObject1.getString("CPART");
            String ctype = jsonObject1.getString("CTYPE");
            String cfkys = jsonObject1.getString("CFKYS");
            String chno = jsonObject1.getString("CHNO");
            // IZT is read as text and parsed to an int to index the status label table.
            int state = new Integer(jsonObject1.getString("IZT"));
            if (cpart == null || "".equals(cpart)) {
                cpart = "无";
            }
            if (ctype == null || "".equals(ctype)) {
                ctype = "无";
            }
            // Here the literal text "null" or an empty value, rather than a Java null, is swapped
            // for the placeholder 无.
            if (("null".equals(cfkys) || "".equals(cfkys))) {
                cfkys = "无";
            }
            if (("null".equals(chno) || "".equals(chno))) {
                chno = "无";
            }
            String statusLabel = "";
            // Out-of-range states such as -1 keep the label empty; a state of 2 with a longer
            // table yields STATUS_LABELS[2]. Indices above 5 are blanked in the shared static
            // array before being read.
            if (state >= 0 && state < WriteReportFragment.STATUS_LABELS.length) {
                if (state > 5) {
                    WriteReportFragment.STATUS_LABELS[state] = "";
                }
                statusLabel = WriteReportFragment.STATUS_LABELS[state];
            }

            // One label and value per line, ten lines in all, using the placeholder-adjusted part,
            // type, doctor and bed values, while the name, age and sex are used raw.
            fragment.patientInfo = "报告号：" + jsonObject1.getString("CBID") + "\n" + "检查号：" + jsonObject1.getString("NO") + "\n" + "姓名：" + jsonObject1.getString("CXM") + "\n" + "年龄：" + jsonObject1.getString("CAGE") + "\n" + "性别：" + jsonObject1.getString("CXB") + "\n" + "检查部位：" + cpart + "\n" + "检查类型：" + ctype + "\n" + "检查状态：" + statusLabel + "\n" + "反馈医生：" + cfkys + "\n" + "床号：" + chno;
            Log.i("测试患者信息2", "CFKYS --- >" + cfkys);
            Log.i("测试患者信息2", "CHNO --- >" + chno);
            fragment.basicHistory = jsonObject1.getString("CBSCS"); //病史

            SharedPreferences s = fragment.getContext().getSharedPreferences("patient", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = s.edit();
            editor.putString("patientInfo", fragment.patientInfo);
            editor.putString("basicHistory", fragment.basicHistory);


            // commit writes synchronously on the calling thread; its boolean result is ignored.
            editor.commit();

            fragment.checkTech = jsonObject1.getString("CJCFF");
            fragment.imgSeeing = jsonObject1.getString("CYXBX");
            fragment.suggest = jsonObject1.getString("CYXJG");
            fragment.reportDoctor = jsonObject1.getString("CBGYS");
            fragment.lyxCode = jsonObject1.getString("IYX");
            fragment.reportType = jsonObject1.getString("CTYPE"); //检查类型
            fragment.partName = jsonObject1.getString("CPART"); //部位

            fragment.checkTechEdit.setText(fragment.checkTech);
            fragment.seeingEdit.setText(fragment.imgSeeing);
            fragment.suggestEdit.setText(fragment.suggest);
            Log.i("lihuaText 3-3-text5", "patientInfo --- >" + fragment.patientInfo);
            Log.i("lihuaText 3-3-text5", "basicHistory --- >" + fragment.basicHistory);
            Log.i("lihuaText 3-3-text5", "checkTech --- >" + fragment.checkTech);
            Log.i("lihuaText 3-3-text5", "imgSeeing --- >" + fragment.imgSeeing);
            Log.i("lihuaText 3-3-text5", "suggest --- >" + fragment.suggest);
            // Runs only after every earlier step succeeded, so a partial parse never reaches the
            // list or sets the flag.
            fragment.reports.add(fragment.report);
            fragment.resetOnLoad = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
