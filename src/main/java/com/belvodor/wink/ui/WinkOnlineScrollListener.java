package com.belvodor.wink.ui;

import android.widget.AbsListView;

import common.Logger;

/**
 * Marks loading when the last item is visible; the next page is requested only once scrolling
 * stops, and only while firstPage is set.
 */
final class WinkOnlineScrollListener implements AbsListView.OnScrollListener {
    final WinkOnlineFragment fragment;

    WinkOnlineScrollListener(WinkOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        Logger.log("onScroll firstVisibleItem=" + firstVisibleItem
                + " visibleItemCount=" + visibleItemCount + " totalItemCount="
                + totalItemCount, new Object[0]);
        // For example items 28..31 visible out of 32 gives 28 + 4 == 32, so loading is set.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            fragment.loading = true;
        } else {
            fragment.loading = false;
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.log("onScrollStateChanged scrollState=" + scrollState,
                new Object[0]);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.loading) {
            fragment.loading = false;
            if (fragment.firstPage) {
                fragment.loadNextPage();
            }
        }
    }
}
