package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class SingleBrandListListener
	implements ResultCallback
{
	final WinkSingleBrandFragment fragment;

	SingleBrandListListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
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
