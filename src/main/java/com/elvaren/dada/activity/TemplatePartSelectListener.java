/*
 * Reacts to a choice in the check-part spinner. It stores the part's CID as checkPart and requests
 * that part's module list, passing the reply to TemplateItemListCallback. The activity and dbName
 * are reached two parent links up.
 */
package com.elvaren.dada.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvaren.dada.util.SessionStore;

import org.xutils.http.RequestParams;
import org.xutils.x;

class TemplatePartSelectListener implements AdapterView.OnItemSelectedListener {

    final TemplateListCallback parent;

    TemplatePartSelectListener(TemplateListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // checkPartItems holds the CIDs at the same positions as the displayed names, so the
        // spinner position maps the visible part to its id.
        this.parent.parent.activity.checkPart = this.parent.parent.activity.checkPartItems.get(
                position);
        RequestParams params = new RequestParams("http://203.0.113.1/ipacs2/php/interface/template/GetTemplate.php");
        params.addBodyParameter("uid", SessionStore.loadUser(this.parent.parent.activity).getUID());
        params.addBodyParameter("mysqldb", this.parent.parent.dbName);
        params.addBodyParameter("sysno", "03");
        params.addBodyParameter("arg", this.parent.parent.activity.checkPart);
        // The first pick leaves reportModules and moduleItems untouched. Later picks empty them
        // before the request, so the new reply's entries are not appended after the old ones.
        if (!this.parent.parent.activity.checkPartPicked) {
            this.parent.parent.activity.checkPartPicked = true;
        } else {
            this.parent.parent.activity.reportModules.clear();
            this.parent.parent.activity.moduleItems.clear();
        }
        x.http().post(params, new TemplateItemListCallback(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
