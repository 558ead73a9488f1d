package com.belvodor.wink.ui;

import android.widget.AbsListView;

import common.Logger;

final class CategoryScrollListener
	implements AbsListView.OnScrollListener
{
	final WinkCategoryFragment fragment;

	CategoryScrollListener(WinkCategoryFragment winkcategoryfragment)
	{
		fragment = winkcategoryfragment;
	}

	/**
	 * Sets atBottom when the last row is visible, e.g. 3 + 7 == 10.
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
	 * Loads the next page only on idle (0) at the bottom with hasMore set; atBottom is cleared
	 * first.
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
