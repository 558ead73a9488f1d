/*
 * Opens WinkSingleBrandActivity for a tapped category row, passing the adapter's item at that
 * position under the extra key "item".
 */
package com.belvodor.wink.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvodor.wink.model.WinkBrandItem;

final class CategoryItemClickListener
	implements AdapterView.OnItemClickListener
{
	final WinkCategoryFragment fragment;

	CategoryItemClickListener(WinkCategoryFragment winkcategoryfragment)
	{
		fragment = winkcategoryfragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		WinkBrandItem winkbranditem = (WinkBrandItem)fragment.adapter.getItem(position);
		// The item's type is set to 1 before it goes into the intent, so the opened activity
		// receives it with that value.
		winkbranditem.type = 1;
		Intent intent = new Intent(fragment.activity, WinkSingleBrandActivity.class);
		intent.putExtra("item", winkbranditem);
		fragment.startActivity(intent);
	}
}
