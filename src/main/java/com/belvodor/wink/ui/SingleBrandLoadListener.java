package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class SingleBrandLoadListener
	implements ResultCallback
{
	final WinkSingleBrandFragment fragment;

	SingleBrandLoadListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
	}

	@Override
	public final void onResult(int i, String s, Object obj)
	{
		fragment.showProgress(false);
		if (obj != null)
		{
			fragment.adapter.setItems((List)obj);
		}
	}
}
