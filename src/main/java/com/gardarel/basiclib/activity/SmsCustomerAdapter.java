/*
 * Binds each Customer row of the SMS recipient list. The tick image follows the customer's select
 * flag, txtName always shows getPsersoncharge, and txtLevel shows a value chosen by the activity's
 * sendType.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class SmsCustomerAdapter extends BaseDataAdapter<Customer> {
    final SmsSendListActivity activity;

    SmsCustomerAdapter(SmsSendListActivity smsSendListActivity, Context context, int item) {
        super(context, item);
        this.activity = smsSendListActivity;
    }

    @Override
    protected void convert(AdapterHelper helper, Customer item) {
        if (item.isSelect()) {
            helper.setImageResource2(R.id.imgSelect, R.mipmap.ic_sms_select);
        } else {
            helper.setImageResource2(R.id.imgSelect, R.mipmap.ic_sms_select_no);
        }
        // sendType 1 shows the telephone, 2 the name, and 4 the distribution level name after the
        // 分销级别 label. Any other value leaves txtLevel unset here.
        if (this.activity.sendType == 1) {
            helper.setText(R.id.txtLevel, item.getTelephone());
        } else if (this.activity.sendType == 2) {
            helper.setText(R.id.txtLevel, item.getName());
        } else if (this.activity.sendType == 4) {
            helper.setText(R.id.txtLevel, "分销级别:" + item.getDistributionLevelName());
        }
        helper.setText(R.id.txtName, item.getPsersoncharge());
    }
}
