/*
 * Backs the retry action of the no-data view. It sets pageIndex to 0 before loading with type "1",
 * so the reload starts over and replaces the list.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.PullRefreshUtils;

class ContactsReloadListener implements PullRefreshUtils.ViewListener {
    final JxcContactsListActivity contactsListActivity;

    ContactsReloadListener(JxcContactsListActivity jxcContactsListActivity) {
        this.contactsListActivity = jxcContactsListActivity;
    }

    @Override
    public void onRetry() {
        this.contactsListActivity.pageIndex = 0;
        this.contactsListActivity.loadContacts("1");
    }
}
