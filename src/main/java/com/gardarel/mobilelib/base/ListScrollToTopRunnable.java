/*
 * handleActivityResult posts this task with a 500 ms delay, and it smoothly scrolls the list back
 * to row 0. It holds the presenter but does not use it in run.
 */
package com.gardarel.mobilelib.base;

import com.gardarel.mobilelib.view.MyListView;

class ListScrollToTopRunnable implements Runnable {

    final BaseListPresenter presenter;

    final MyListView listView;

    ListScrollToTopRunnable(BaseListPresenter presenter, MyListView listView) {
        this.presenter = presenter;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.smoothScrollToPosition(0);
    }

}
