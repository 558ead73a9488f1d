/*
 * Hides progress after an update request and shows a toast: "update ok" for code 1, otherwise the
 * code and message, e.g. code 5 with msg "x" gives "5 x".
 */
package com.belvodor.wink.ui;

import common.AppUtils;
import common.ResultCallback;

final class SingleBrandUpdateListener
	implements ResultCallback
{
	final WinkSingleBrandFragment fragment;

	SingleBrandUpdateListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
	}

	@Override
	public final void onResult(int code, String msg, Object result)
	{
		fragment.showProgress(false);
		if (code == 1)
			AppUtils.showToast("update ok");
		else
			AppUtils.showToast(code + " " + msg);
	}
}
