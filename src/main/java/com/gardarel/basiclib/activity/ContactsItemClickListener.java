/*
 * Handles a tap on a contact row by reading that row's Contacts item from the activity's adapter,
 * putting it in a result Intent under "contacts_data" and finishing the picker.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Contacts;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    final JxcContactsListActivity contactsListActivity;

    ContactsItemClickListener(JxcContactsListActivity jxcContactsListActivity) {
        this.contactsListActivity = jxcContactsListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Contacts contacts = (Contacts) this.contactsListActivity.adapter.getItem(i);
        Intent data = new Intent();
        data.putExtra("contacts_data", contacts);
        // The caller receives the contact under result code 4001.
        this.contactsListActivity.setResult(4001, data);
        this.contactsListActivity.activity.finish();
    }
}
