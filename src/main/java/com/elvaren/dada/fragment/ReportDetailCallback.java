/*
 * Receives the report detail reply from an xUtils request and fills the owning ReportFragment with
 * it. onSuccess hands the raw JSON text to parseReportDetail. That method copies the "cms" object
 * into a new LookReport, builds the display strings the fragment shows, appends the LookReport to
 * lookReports and sets isClean. Network errors only raise a toast, and cancel and finish do
 * nothing.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.Toast;

import com.elvaren.dada.entity.LookReport;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ReportDetailCallback implements Callback.CommonCallback<String> {
    final ReportFragment reportFragment;

    ReportDetailCallback(final ReportFragment reportFragment) {
        super();
        this.reportFragment = reportFragment;
    }

    @Override
    public void onSuccess(final String result) {
        this.parseReportDetail(result);
    }

    /**
     * Any missing key, including the top-level "cbm" and "cms", throws JSONException, which is
     * caught and printed. The fragment's text fields, lookReports and isClean then keep their old
     * values, because they are written only after every read has succeeded.
     */
    public void parseReportDetail(final String result) {
        Log.e("mingyuText 3-2-text1", "result ---- >" + result);
        try {
            final JSONObject json = new JSONObject(result);
            final String cbm = json.getString("cbm");
            final String cms = json.getString("cms");
            // The LookReport receives every field as a string, including numeric-looking ones such
            // as IZT.
            final LookReport look = new LookReport();
            final JSONObject reportsObj = json.getJSONObject("cms");

            look.setCBID(reportsObj.getString("CBID"));
            look.setNO(reportsObj.getString("NO"));
            look.setCXM(reportsObj.getString("CXM"));
            look.setCAGE(reportsObj.getString("CAGE"));
            look.setCBSCS(reportsObj.getString("CBSCS"));
            look.setCXB(reportsObj.getString("CXB"));
            look.setCPART(reportsObj.getString("CPART"));
            look.setCTYPE(reportsObj.getString("CTYPE"));
            look.setIZT(reportsObj.getString("IZT"));
            look.setCFKYS(reportsObj.getString("CFKYS"));
            look.setCZYNO(reportsObj.getString("CZYNO"));
            look.setCMZNO(reportsObj.getString("CMZNO"));
            look.setCFKPHONE(reportsObj.getString("CFKPHONE"));
            look.setCJCSJ(reportsObj.getString("CJCSJ"));
            look.setDSQSJ(reportsObj.getString("DSQSJ"));
            look.setCBGYS(reportsObj.getString("CBGYS"));
            look.setCSHYS(reportsObj.getString("CSHYS"));
            look.setDBGSJ(reportsObj.getString("DBGSJ"));
            look.setIJZ(reportsObj.getString("IJZ"));
            look.setCJCFF(reportsObj.getString("CJCFF"));
            look.setCBRDH(reportsObj.getString("CBRDH"));
            look.setCHNO(reportsObj.getString("CHNO"));
            look.setCKS(reportsObj.getString("CKS"));
            look.setCPicUrl(reportsObj.getString("CPicUrl"));
            look.setCYXBX(reportsObj.getString("CYXBX"));
            look.setCYXJG(reportsObj.getString("CYXJG"));
            look.setIYX(reportsObj.getString("IYX"));
            look.setCMC(reportsObj.getString("CMC"));
            look.setCBWS(reportsObj.getString("CBWS"));
            look.setCNUM(reportsObj.getString("CNUM"));
            String part = reportsObj.getString("CPART");
            String type = reportsObj.getString("CTYPE");
            String doc = reportsObj.getString("CFKYS");
            String hno = reportsObj.getString("CHNO");
            // IZT must be a decimal integer string, because the Integer constructor throws
            // NumberFormatException otherwise, which this catch block does not handle. The parsed
            // value is later used as an index into ReportFragment.items.
            final Integer state = new Integer(reportsObj.getString("IZT"));
            // Empty part and type fall back to the placeholder 无. doc and hno also fall back when
            // the server sends the literal text "null", so a CHNO of "null" shows as 床号：无.
            if (part == null || "".equals(part)) {
                part = "无";
            }
            if (type == null || "".equals(type)) {
                type = "无";
            }
            if ("null".equals(doc) || "".equals(doc)) {
                doc = "无";
            }
            if ("null".equals(hno) || "".equals(hno)) {
                hno = "无";
            }
            if (state > 5) {
                ReportFragment.items[state] = "";
            }

            // Builds one multi-line label with one field per line, using the cleaned-up part,
            // type, doc and hno values and the status text looked up by state.
            this.reportFragment.patientInfo = "报告号：" + reportsObj.getString("CBID") + "\n检查号：" + reportsObj.getString("NO") + "\n姓名：" + reportsObj.getString("CXM") + "\n年龄：" + reportsObj.getString("CAGE") + "\n性别：" + reportsObj.getString("CXB") + "\n检查部位：" + part + "\n检查类型：" + type + "\n检查状态：" + ReportFragment.items[state] + "\n反馈医生：" + doc + "\n床号：" + hno;
            // The remaining section texts are stored raw, without the placeholder substitution
            // applied above.
            this.reportFragment.basicHistory = reportsObj.getString("CBSCS");
            this.reportFragment.checkTech = reportsObj.getString("CJCFF");
            this.reportFragment.imgSeeing = reportsObj.getString("CYXBX");
            this.reportFragment.suggest = reportsObj.getString("CYXJG");
            Log.e("mingyuText 3-2-text2", "patientInfo --- >" + this.reportFragment.patientInfo);
            Log.e("mingyuText 3-2-text2", "basicHistory --- >" + this.reportFragment.basicHistory);
            Log.e("mingyuText 3-2-text2", "checkTech --- >" + this.reportFragment.checkTech);
            Log.e("mingyuText 3-2-text2", "imgSeeing --- >" + this.reportFragment.imgSeeing);
            Log.e("mingyuText 3-2-text2", "suggest --- >" + this.reportFragment.suggest);
            this.reportFragment.lookReports.add(look);
            this.reportFragment.isClean = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onCancelled(final Callback.CancelledException cex) {
    }

    public void onError(final Throwable ex, final boolean isOnCallback) {
        // Shows a short network-error toast using the fragment's context and changes no state on
        // the fragment.
        Toast.makeText(this.reportFragment.getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
    }

    public void onFinished() {
    }
}
