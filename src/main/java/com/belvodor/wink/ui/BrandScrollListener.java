package com.belvodor.wink.ui;

import android.widget.AbsListView;

import common.Logger;

final class BrandScrollListener
	implements AbsListView.OnScrollListener
{
	final WinkBrandFragment fragment;

	BrandScrollListener(WinkBrandFragment winkbrandfragment)
	{
		fragment = winkbrandfragment;
	}

	/**
	 * Sets atBottom when the last row is visible, e.g. 0 + 8 == 8.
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
	 * Loads the next page only on idle (0) at the bottom and while hasMore is set; atBottom is
	 * cleared first.
	 */
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		Logger.debug((new StringBuilder("onScrollStateChanged scrollState=")).append(i).toString(), new Object[0]);
		if (i == 0 && fragment.atBottom)
		{
			fragment.atBottom = false;
			if (fragment.hasMore)
				fragment.loadNextPage();
		}
	}
}
