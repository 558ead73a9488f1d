/*
 * Triggers paging for the single-brand list. onScroll records whether the last row is on screen;
 * when scrolling settles to idle there, the next page is requested while hasMore is set.
 */
package com.belvodor.wink.ui;

import android.widget.AbsListView;

import common.Logger;

final class SingleBrandScrollListener
	implements AbsListView.OnScrollListener
{
	final WinkSingleBrandFragment fragment;

	SingleBrandScrollListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
	}

	/**
	 * Sets atBottom only when the last row is visible, e.g. 10 + 5 == 15.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		Logger.debug("onScroll firstVisibleItem=" + firstVisibleItem
				+ " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount);
		if (firstVisibleItem + visibleItemCount == totalItemCount)
			fragment.atBottom = true;
		else
			fragment.atBottom = false;
	}

	/**
	 * Acts only on the idle state with atBottom set; clearing atBottom first means a repeated idle
	 * event with no scrolling in between does not load again.
	 */
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		Logger.debug("onScrollStateChanged scrollState=" + scrollState);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.atBottom)
		{
			fragment.atBottom = false;
			if (fragment.hasMore)
				fragment.loadNextPage();
		}
	}
}
