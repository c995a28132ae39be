/*
 * Puts the fragment's pull-to-refresh scroll view into its refreshing state when run, for code
 * that schedules it as a Runnable.
 */
package com.gardarel.gl.fcloud.ui.fragment;

class SupplyRefreshRunnable implements Runnable {
    final MenuSupplyFragment fragment;

    SupplyRefreshRunnable(MenuSupplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.scrollView.setRefreshing();
    }
}
