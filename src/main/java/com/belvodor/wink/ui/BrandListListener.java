/*
 * Handles a next-page result for the brand list by appending a non-empty page to the fragment's
 * adapter.
 */
package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class BrandListListener
	implements ResultCallback
{
	final WinkBrandFragment fragment;

	BrandListListener(WinkBrandFragment winkbrandfragment)
	{
		fragment = winkbrandfragment;
	}

	@Override
	public final void onResult(int code, String msg, Object result)
	{
		fragment.showProgress(false);
		if (code == 1 && result != null)
		{
			List list = (List)result;
			// An empty page on success clears hasMore, which stops further page loads.
			if (list.size() > 0)
				fragment.adapter.addItems(list);
			else
				fragment.hasMore = false;
		}
	}
}
