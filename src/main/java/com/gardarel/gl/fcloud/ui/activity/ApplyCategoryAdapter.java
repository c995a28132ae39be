/*
 * Binds one ApplyCategory per row by setting the category name, toggling the divider view and
 * filling the row's nested grid with a new ApplyItemAdapter over that category's sub-apps. Taps on
 * a grid item go to an ApplyItemClickListener built from the activity and that row's adapter.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.content.Context;

import com.gardarel.basiclib.model.ApplyCategory;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.listener.ApplyItemClickListener;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.view.MyGridView;

class ApplyCategoryAdapter extends BaseDataAdapter<ApplyCategory> {
    final ApplyActivity activity;

    ApplyCategoryAdapter(ApplyActivity applyactivity, Context context, int i) {
        super(context, i);
        activity = applyactivity;
    }

    @Override
    protected void convert(AdapterHelper adapterhelper, ApplyCategory applycategory) {
        BaseDataAdapter<ApplyCategory> applycategoryadapter = activity.categoryAdapter;
        // getPosition gives the row index. For three categories, only position 2 satisfies i + 1
        // == 3.
        int i = adapterhelper.getPosition();
        // the divider is shown only under the last category
        if (i + 1 == applycategoryadapter.getItems().size())
        {
            adapterhelper.setVisible(R.id.viewApply, true);
        } else
        {
            adapterhelper.setVisible(R.id.viewApply, false);
        }
        adapterhelper.setText(R.id.tvApplyCategory, applycategory.getCategaoryName());
        MyGridView mygridview = (MyGridView)adapterhelper.getView(R.id.grvAppCategory);
        // A new item adapter is made on every bind and stored in activity.applyAdapter, so that
        // field refers to whichever row was bound last.
        activity.applyAdapter = new ApplyItemAdapter(this, context, R.layout.input_app_item);
        mygridview.setAdapter(activity.applyAdapter);
        activity.applyAdapter.setItems(applycategory.getSubAppInfos());
        mygridview.setOnItemClickListener(new ApplyItemClickListener(activity, activity.applyAdapter));
    }
}
