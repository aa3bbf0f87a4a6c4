/*
 * Stores the label of the checked radio button in fragment.checkType, with the label 全部 stored as
 * null.
 */
package com.elvaren.dada.fragment;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 类描述：检查类型单选
 */
class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ReportFragment fragment;

    TypeCheckedListener(ReportFragment reportFragment) {
        fragment=reportFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every child is cast to RadioButton, so the group must hold only radio buttons. If none
        // is checked, checkType keeps its old value.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.isChecked()) {
                String type = radioButton.getText().toString();
                // Besides re-applying the checked state, this also sets the button's selected
                // state.
                radioButton.setChecked(true);
                radioButton.setSelected(true);
                Log.i("snowTest-3-9-Type", "type --- >" + type);
                if("全部".equals(type)){
                    fragment.checkType=null;
                }else{
                    fragment.checkType = type;
                }

            }
        }
        Log.e("snowTest-3-9-Type", "checkType --- >" + fragment.checkType);
    }
}
