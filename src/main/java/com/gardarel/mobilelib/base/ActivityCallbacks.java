package com.gardarel.mobilelib.base;

/**
 * Setup steps of the base screens. BerActivity runs readIntentExtras, initViews and initData from onCreate;
 * BerFragmentActivity runs initExtras, initListeners and initViews. Steps a screen does not use stay empty.
 */
public interface ActivityCallbacks {

    default void readIntentExtras() {
    }

    default void initExtras() {
    }

    default void initParams() {
    }

    default void initViews() {
    }

    default void initListeners() {
    }

    default void initData() {
    }

    default void initOther() {
    }

    default void loadData() {
    }

    default void refreshData() {
    }

    default void clearData() {
    }

    default boolean isDataLoaded() {
        return false;
    }

    default void onReload() {
    }

    default void onRefreshData() {
    }

    default void onLoadMore() {
    }

    default boolean isSwipeEnabled() {
        return false;
    }
}
