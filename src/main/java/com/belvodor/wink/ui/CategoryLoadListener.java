package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class CategoryLoadListener
	implements ResultCallback
{
	final WinkCategoryFragment fragment;

	CategoryLoadListener(WinkCategoryFragment winkcategoryfragment)
	{
		fragment = winkcategoryfragment;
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
