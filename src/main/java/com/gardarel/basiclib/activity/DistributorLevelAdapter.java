/*
 * Binds each distributor level to a list row: the name goes to txtMenuName, and the rebate
 * followed by a percent sign goes to txtDiscount. The switch on importance writes the same two
 * fields in the same way in each of its four branches, so rows look alike whatever a level's
 * importance.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.DistributonLevel;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

/**
 * 分销商管理——>分销商级别列表adapter
 */
class DistributorLevelAdapter extends BaseDataAdapter<DistributonLevel>{
    /**
     * This is the owning activity; convert itself does not read it.
     */
    final JxcBasicDistributorLevelActivity activity;

    DistributorLevelAdapter(JxcBasicDistributorLevelActivity activity, Context context, int item_layout) {
        super(context, item_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(AdapterHelper helper, DistributonLevel item) {
        // Importance values other than 1, 2 or 3 fall to the default branch, which formats them
        // the same way.
        switch (item.getImportance()){
            case 1:
                helper.setText(R.id.txtMenuName, item.getLevelName());
                // Rebates below 10 get two leading spaces so one-digit values line up with
                // two-digit ones: a rebate of 5 shows two spaces and then 5 with a percent sign,
                // while a rebate of 12 shows with no padding.
                if(item.getRebate()<10){
                    helper.setText(R.id.txtDiscount, "  "+item.getRebate()+"%");
                }else{
                    helper.setText(R.id.txtDiscount, item.getRebate()+"%");
                }

                break;
            case 2:
                helper.setText(R.id.txtMenuName, item.getLevelName());
                if(item.getRebate()<10){
                    helper.setText(R.id.txtDiscount, "  "+item.getRebate()+"%");
                }else{
                    helper.setText(R.id.txtDiscount, item.getRebate()+"%");
                }

                break;
            case 3:
                helper.setText(R.id.txtMenuName, item.getLevelName());
                if(item.getRebate()<10){
                    helper.setText(R.id.txtDiscount, "  "+item.getRebate()+"%");
                }else{
                    helper.setText(R.id.txtDiscount, item.getRebate()+"%");
                }

                break;
            default:
                helper.setText(R.id.txtMenuName, item.getLevelName());
                if(item.getRebate()<10){
                    helper.setText(R.id.txtDiscount, "  "+item.getRebate()+"%");
                }else{
                    helper.setText(R.id.txtDiscount, item.getRebate()+"%");
                }

                break;
        }

    }
}
