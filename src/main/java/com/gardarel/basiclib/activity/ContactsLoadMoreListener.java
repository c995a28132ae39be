/*
 * Requests another contacts page when the load-more callback fires and ignores the incoming value.
 * Load type "2" makes ContactsListCallback append the page instead of replacing the list.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.contract.Callbacks;

/**
 * Appends the next page of contacts.
 */
class ContactsLoadMoreListener implements Callbacks.StringCallback {
    final JxcContactsListActivity contactsListActivity;

    ContactsLoadMoreListener(JxcContactsListActivity jxcContactsListActivity) {
        this.contactsListActivity = jxcContactsListActivity;
    }

    @Override
    public void onValue(String value) {
        this.contactsListActivity.loadContacts("2");
    }
}
