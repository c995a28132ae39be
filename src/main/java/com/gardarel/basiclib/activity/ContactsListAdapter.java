/*
 * Binds each Contacts item of the contacts picker list to a row and writes only its full name into
 * the row's name view. ContactsListCallback fills this adapter through setItems and addItems.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Contacts;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class ContactsListAdapter extends BaseDataAdapter<Contacts> {
    final JxcContactsListActivity contactsListActivity;

    ContactsListAdapter(JxcContactsListActivity jxcContactsListActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.contactsListActivity = jxcContactsListActivity;
    }

    @Override
    protected void convert(AdapterHelper helper, Contacts item) {
        helper.setText(R.id.txtGatheringName, item.getFullname());
    }
}
