/*
 * Reacts to a choice in the report module spinner. It stores the chosen template id as
 * reportModule and asks the template service for that template's details, passing the reply to
 * TemplateDetailCallback. The activity and dbName are reached four parent links up.
 */
package com.elvaren.dada.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvaren.dada.util.SessionStore;

import org.xutils.http.RequestParams;
import org.xutils.x;

class TemplateDetailSelectListener implements AdapterView.OnItemSelectedListener {
    final TemplateItemListCallback parent;

    TemplateDetailSelectListener(TemplateItemListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // moduleItems runs parallel to the names in reportModules, so the spinner position maps
        // the visible name to its TID.
        this.parent.parent.parent.parent.activity.reportModule = this.parent.parent.parent.parent.activity.moduleItems.get(
                position);

        // This is the same endpoint as the type and part steps; sysno together with arg selects
        // which level is requested.
        RequestParams params = new RequestParams("http://203.0.113.1/ipacs2/php/interface/template/GetTemplate.php");

        params.addBodyParameter("uid", SessionStore.loadUser(this.parent.parent.parent.parent.activity).getUID());
        params.addBodyParameter("mysqldb", this.parent.parent.parent.parent.dbName);
        params.addBodyParameter("sysno", "04");
        params.addBodyParameter("arg", this.parent.parent.parent.parent.activity.reportModule);
        x.http().post(params, new TemplateDetailCallback(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
