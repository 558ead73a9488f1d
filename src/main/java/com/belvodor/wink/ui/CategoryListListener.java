package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class CategoryListListener
	implements ResultCallback
{
	final WinkCategoryFragment fragment;

	CategoryListListener(WinkCategoryFragment winkcategoryfragment)
	{
		fragment = winkcategoryfragment;
	}

	@Override
	public final void onResult(int i, String s, Object obj)
	{
		fragment.showProgress(false);
		if (i == 1 && obj != null)
		{
			List list = (List)obj;
			if (list.size() > 0)
				fragment.adapter.addItems(list);
			else
				fragment.hasMore = false;
		}
	}
}
