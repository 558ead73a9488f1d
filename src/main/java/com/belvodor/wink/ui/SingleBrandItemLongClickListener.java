/*
 * Long-pressing a wink selects its row and opens the fragment's item menu; returning true consumes
 * the event, so no item click follows.
 */
package com.belvodor.wink.ui;

import android.view.View;
import android.widget.AdapterView;

final class SingleBrandItemLongClickListener
	implements AdapterView.OnItemLongClickListener
{
	final WinkSingleBrandFragment fragment;

	SingleBrandItemLongClickListener(WinkSingleBrandFragment winksinglebrandfragment)
	{
		fragment = winksinglebrandfragment;
	}

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		fragment.adapter.setSelectedPosition(position);
		fragment.showItemMenu(null);
		return true;
	}
}
