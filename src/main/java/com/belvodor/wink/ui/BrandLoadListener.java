/*
 * Handles the first brand-list load by replacing the adapter's items with the result, after hiding
 * progress.
 */
package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class BrandLoadListener
	implements ResultCallback
{
	final WinkBrandFragment fragment;

	BrandLoadListener(WinkBrandFragment winkbrandfragment)
	{
		fragment = winkbrandfragment;
	}

	@Override
	public final void onResult(int code, String msg, Object result)
	{
		fragment.showProgress(false);
		// The code is not checked here; any non-null result is shown.
		if (result != null)
		{
			fragment.adapter.setItems((List)result);
		}
	}
}
