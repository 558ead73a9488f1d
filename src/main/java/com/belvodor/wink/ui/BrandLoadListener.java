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
	public final void onResult(int i, String s, Object obj)
	{
		fragment.showProgress(false);
		if (obj != null)
		{
			fragment.adapter.setItems((List)obj);
		}
	}
}
