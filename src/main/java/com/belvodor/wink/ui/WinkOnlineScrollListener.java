package com.belvodor.wink.ui;

import android.widget.AbsListView;

import common.Logger;

/**
 * Marks atBottom when the last item is visible; the next page is requested only once scrolling
 * stops, and only while hasMore is set.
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
                + totalItemCount);
        // For example items 28..31 visible out of 32 gives 28 + 4 == 32, so atBottom is set.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            fragment.atBottom = true;
        } else {
            fragment.atBottom = false;
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.log("onScrollStateChanged scrollState=" + scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.atBottom) {
            fragment.atBottom = false;
            if (fragment.hasMore) {
                fragment.loadNextPage();
            }
        }
    }
}
