/*
 * Handles a tap on a local wink. It marks the tapped position as selected in the fragment's
 * adapter, reports an analytics event with the item's id and name, and then opens the player
 * screen with the item as an extra.
 */
package com.belvodor.wink.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvodor.wink.model.AndroidWinkItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {
	final WinkLocalFragment fragment;

	LocalItemClickListener(WinkLocalFragment fragment) {
		super();
		
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.fragment.adapter.setSelectedPosition(position);
		AndroidWinkItem winkItem = this.fragment.adapter.getSelectedItem();
		HashMap map = new HashMap();
		map.put("id", winkItem.id);
		map.put("name", winkItem.getName());
		MobclickAgent.onEvent(this.fragment.activity, "W003", map);
		
		Intent intent = new Intent(this.fragment.activity, WinkPlayerActivity.class);
		// putExtra with an object requires AndroidWinkItem to be Serializable or Parcelable, and
		// the player reads it back under the key "item".
		intent.putExtra("item", winkItem);
		this.fragment.startActivity(intent);
	}
}
