/*
 * Opens WinkSingleBrandActivity for a tapped brand row: the item at the clicked position is read
 * from the fragment's adapter and passed in the intent under the extra key "item".
 */
package com.belvodor.wink.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvodor.wink.model.WinkBrandItem;

final class BrandItemClickListener
	implements AdapterView.OnItemClickListener
{
	final WinkBrandFragment fragment;

	BrandItemClickListener(WinkBrandFragment winkbrandfragment)
	{
		fragment = winkbrandfragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		WinkBrandItem winkbranditem = (WinkBrandItem)fragment.adapter.getItem(position);
		Intent intent = new Intent(fragment.activity, WinkSingleBrandActivity.class);
		intent.putExtra("item", winkbranditem);
		fragment.startActivity(intent);
	}
}
