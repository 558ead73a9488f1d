/*
 * Opens WinkPlayerActivity for a tapped wink. It selects the row in the adapter, records a "W002"
 * analytics event with the item's id and name, then passes the selected item under "item".
 */
package com.belvodor.wink.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvodor.wink.model.AndroidWinkItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class SingleBrandItemClickListener
	implements AdapterView.OnItemClickListener
{
	final WinkSingleBrandFragment fragment;

	SingleBrandItemClickListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The selection is set first because getSelectedItem reads it back on the next line.
		fragment.adapter.setSelectedPosition(position);
		AndroidWinkItem item = fragment.adapter.getSelectedItem();
		HashMap map = new HashMap();
		map.put("id", item.id);
		map.put("name", item.getName());
		MobclickAgent.onEvent(fragment.activity, "W002", map);
		Intent intent = new Intent(fragment.activity, WinkPlayerActivity.class);
		intent.putExtra("item", item);
		fragment.startActivity(intent);
	}
}
