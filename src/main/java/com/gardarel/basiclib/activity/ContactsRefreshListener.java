/*
 * Starts a replacing load of the contacts list whenever the message callback fires and ignores the
 * message text. Load type "1" makes ContactsListCallback swap in the parsed list.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.contract.Callbacks;

/**
 * Reloads the contacts list from the first page.
 */
class ContactsRefreshListener implements Callbacks.MessageCallback {
    final JxcContactsListActivity contactsListActivity;

    ContactsRefreshListener(JxcContactsListActivity jxcContactsListActivity) {
        this.contactsListActivity = jxcContactsListActivity;
    }

    @Override
    public void onMessage(String content) {
        this.contactsListActivity.loadContacts("1");
    }
}
