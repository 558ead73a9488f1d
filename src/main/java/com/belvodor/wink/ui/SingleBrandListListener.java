/*
 * Handles a next-page result for the single-brand list by appending a non-empty page to the
 * fragment's adapter.
 */
package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class SingleBrandListListener
	implements ResultCallback
{
	final WinkSingleBrandFragment fragment;

	SingleBrandListListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
	}

	@Override
	public final void onResult(int code, String msg, Object result)
	{
		fragment.showProgress(false);
		if (code == 1 && result != null)
		{
			List list = (List)result;
			// An empty page on success clears hasMore, so scrolling no longer requests pages.
			if (list.size() > 0)
				fragment.adapter.addItems(list);
			else
				fragment.hasMore = false;
		}
	}
}
