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
	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		Logger.debug((new StringBuilder("onScroll firstVisibleItem=")).append(i).append(" visibleItemCount=").append(j).append(" totalItemCount=").append(k).toString(), new Object[0]);
		if (i + j == k)
			fragment.atBottom = true;
		else
			fragment.atBottom = false;
	}

	/**
	 * State 0 is idle. A page loads only after scrolling stops at the bottom and hasMore is set.
	 */
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		Logger.debug((new StringBuilder("onScrollStateChanged scrollState=")).append(i).toString(), new Object[0]);
		if (i == 0 && fragment.atBottom)
		{
			// Cleared before loading so one bottom stop triggers at most one request.
			fragment.atBottom = false;
			if (fragment.hasMore)
				fragment.loadNextPage();
		}
	}
}
