/*
 * First step of the template chain on the report screen. When a check type is chosen, it posts the
 * type to the template service with the logged-in user's id and the database name, and it passes
 * the reply to TemplateListCallback. Its activity and dbName fields are what later steps reach
 * through their parent links.
 */
package com.elvaren.dada.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvaren.dada.util.SessionStore;

import org.xutils.http.RequestParams;
import org.xutils.x;

class WriteReportTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final WriteReportActivity activity;
    final String dbName;

    WriteReportTypeSelectListener(WriteReportActivity activity, String dbName) {
        this.activity = activity;
        this.dbName = dbName;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The type is read from the spinner's selected item, so the value stored and sent is the
        // displayed string itself.
        activity.checkType = (String) activity.checkTypeSpinner.getSelectedItem();
        RequestParams params = new RequestParams("http://203.0.113.1/ipacs2/php/interface/template/GetTemplate.php");
        params.addBodyParameter("uid", SessionStore.loadUser(activity).getUID());
        params.addBodyParameter("mysqldb", dbName);
        params.addBodyParameter("sysno", "01");
        params.addBodyParameter("arg", activity.checkType);
        //首次选择时不清空列表，之后每次选择都清空上次的部位数据
        if (!activity.checkTypePicked) {
            activity.checkTypePicked = true;
        } else {
            activity.checkParts.clear();
            activity.checkPartItems.clear();
        }
        // Each selection builds a new callback that links back to this listener.
        x.http().post(params, new TemplateListCallback(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
