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
	public final void onResult(int i, String s, Object obj)
	{
		fragment.showProgress(false);
		if (i == 1)
		{
			AppUtils.showToast("Download wink successfully");
			WinkMessenger.addWink((String)obj);
		} else
		if (i == 20)
			AppUtils.showToast("Load wink file error");
	}
}
