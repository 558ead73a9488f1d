/*
 * Long-press handler for the online list that selects the pressed item, asks the fragment to show
 * its menu, and returns true to consume the event.
 */
package com.belvodor.wink.ui;

import android.view.View;
import android.widget.AdapterView;

final class OnlineItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final WinkOnlineFragment fragment;

	OnlineItemLongClickListener(WinkOnlineFragment fragment) {
		super();
		
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		this.fragment.adapter.setSelectedPosition(position);
		this.fragment.showMenu(null);
		return true;
	}
}
