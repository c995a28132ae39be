/*
 * Stand-in for handmark PullToRefresh (com.handmark.pulltorefresh.library, not served): the header and footer text.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
