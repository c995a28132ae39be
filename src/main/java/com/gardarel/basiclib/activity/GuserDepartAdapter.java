/*
 * Binds each Guser to a staff row with name, phone, optional job, email and department text, a
 * head image, and a phone icon. The icon's click goes to GuserDialClickListener with that row's
 * Guser. One fixed id switches the row to a placeholder block instead of the details block.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Guser;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

class GuserDepartAdapter extends BaseDataAdapter<Guser> {
    final BasicGuserDepartActivity activity;

    GuserDepartAdapter(BasicGuserDepartActivity activity, Context ctx, int resId) {
        super(ctx, resId);
        this.activity = activity;
    }

    @Override
    protected void convert(AdapterHelper helper, Guser data) {

        // A row whose id equals this literal shows relDept with the text 暂无数据 and hides
        // linearDept, and every other id gets the reverse. Because each branch sets both views, a
        // reused row view cannot keep the previous item's layout.
        if ("1000000002".equals(data.getId())) {
            helper.setVisible(R.id.relDept, true);
            helper.setVisible(R.id.linearDept, false);
            helper.setText(R.id.txtStaffRightName, "暂无数据");
        } else {
            helper.setVisible(R.id.relDept, false);
            helper.setVisible(R.id.linearDept, true);
        }
        helper.setText(R.id.txtName, data.getFullname());
        // Job and email are shown only when they have text and are hidden otherwise, in both
        // directions, so a reused row never shows stale values.
        if (EmptyCheck.hasText(data.getJob())) {
            helper.setText(R.id.txtJob, data.getJob());
            helper.setVisible(R.id.txtJob, true);
        } else {
            helper.setVisible(R.id.txtJob, false);
        }

        if (EmptyCheck.hasText(data.getEmail())) {
            helper.setText(R.id.txtEmail, data.getEmail());
            helper.setVisible(R.id.txtEmail, true);
        } else {
            helper.setVisible(R.id.txtEmail, false);
        }

        helper.setText(R.id.txtPhone, data.getMobile());
        // getSecondDeptName wins over getTopDeptName, and the field is hidden when both are empty.
        // For example, an empty second name with a top name set shows the top name.
        if (EmptyCheck.hasText(data.getSecondDeptName())) {
            helper.setText(R.id.txtDeptParent, data.getSecondDeptName());
            helper.setVisible(R.id.txtDeptParent, true);
        } else if (EmptyCheck.hasText(data.getTopDeptName())) {
            helper.setText(R.id.txtDeptParent, data.getTopDeptName());
            helper.setVisible(R.id.txtDeptParent, true);
        } else {
            helper.setVisible(R.id.txtDeptParent, false);
        }

        ImageView headImg = helper.getView(R.id.imgHead);
        // Without a logo, the default head is set explicitly, so the image never keeps a picture
        // from an earlier bind.
        if (EmptyCheck.hasText(data.getLogo())) {
            ImageLoaderHelper.displayServerImage(data.getLogo(), headImg);
        } else {
            headImg.setImageResource(R.mipmap.ic_head_default);
        }
        helper.setOnClickListener2(R.id.imgGuserPhone, new GuserDialClickListener(this, data));

    }
}
