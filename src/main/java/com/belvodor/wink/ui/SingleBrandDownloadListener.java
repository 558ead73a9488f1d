/*
 * Reports the outcome of a wink download. On code 1 it shows a success toast and passes the result
 * string to WinkMessenger.addWink. Code 20 shows a file error, and any other code shows nothing.
 */
package com.belvodor.wink.ui;

import com.belvodor.wink.WinkMessenger;
import common.AppUtils;
import common.ResultCallback;

final class SingleBrandDownloadListener
	implements ResultCallback
{
	final WinkSingleBrandFragment fragment;

	SingleBrandDownloadListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
	}

	@Override
	public final void onResult(int code, String msg, Object result)
	{
		fragment.showProgress(false);
		if (code == 1)
		{
			AppUtils.showToast("Download wink successfully");
			WinkMessenger.addWink((String)result);
		} else
		if (code == 20)
			AppUtils.showToast("Load wink file error");
	}
}
