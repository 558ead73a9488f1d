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
		fragment.setLoading(false);
		if (i == 1)
			AppUtils.showMessage("update ok");
		else
			AppUtils.showMessage((new StringBuilder()).append(i).append(" ").append(s).toString());
	}
}
