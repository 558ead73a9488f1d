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
	public final void onResult(int i, String s, Object obj)
	{
		fragment.showProgress(false);
		if (i == 1)
			AppUtils.showToast("update ok");
		else
			AppUtils.showToast((new StringBuilder()).append(i).append(" ").append(s).toString());
	}
}
