/*
 * Binds each Guser to a staff row, setting the full name and choosing how the right-hand marker is
 * shown.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Guser;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class GuserDepartAdapter2 extends BaseDataAdapter<Guser> {

    final BasicGuserDepartActivity activity;

    GuserDepartAdapter2(BasicGuserDepartActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }

    @Override
    protected void convert(AdapterHelper helper, Guser item) {
        // For this one fixed id, and whenever selectType is 0, setInvisible is called with false
        // and no icon is set. This check comes first, so the fixed id never gets a selection icon.
        if ("1000000002".equals(item.getId())) {
            helper.setInvisible(R.id.imgStaffRight, false);
        } else if (activity.selectType == 0) {
            helper.setInvisible(R.id.imgStaffRight, false);
        } else {
            // Otherwise setInvisible is called with true, and isSelect picks ic_select or
            // ic_select_no.
            if (item.isSelect()) {
                helper.setInvisible(R.id.imgStaffRight, true);
                helper.setImageResource2(R.id.imgStaffRight, R.mipmap.ic_select);
            } else {
                helper.setInvisible(R.id.imgStaffRight, true);
                helper.setImageResource2(R.id.imgStaffRight, R.mipmap.ic_select_no);
            }
        }
        helper.setText(R.id.txtStaffRightName,item.getFullname());
    }
}
