/*
 * Backs a list of WinkBrandItem rows; each row shows the item's name and a thumbnail that Picasso
 * loads from its url. setItems replaces the backing list for a fresh load, while addItems appends
 * a further page, and both make the list redraw. Row ids are simply positions.
 */
package com.belvodor.wink.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodor.wink.R;
import com.belvodor.wink.model.WinkBrandItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class WinkBrandAdapter extends BaseAdapter
{
	private int selectedPosition;
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public WinkBrandAdapter(Context context)
	{
		selectedPosition = 0;
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
	}

	public final void setItems(List list)
	{
		// A null list is ignored and the current rows stay.
		if (list != null)
		{
			// Keeps the caller's list object itself, so later addItems calls append into that same
			// list.
			items = list;
			notifyDataSetChanged();
		}
	}

	public final void addItems(List list)
	{
		if (list != null)
		{
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		// Throws for a position outside 0 to getCount()-1.
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	/**
	 * Reuses convertView. Without a thumbnail url, loading null cancels the row's pending load and
	 * clears its old picture.
	 */
	public final View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
			view = inflater.inflate(R.layout.wink_brand_list_item, parent, false);
		ImageView imageview = (ImageView)view.findViewById(R.id.thumb);
		TextView textview = (TextView)view.findViewById(R.id.name);
		WinkBrandItem winkbranditem = (WinkBrandItem)items.get(position);
		textview.setText(winkbranditem.getName());
		if (winkbranditem.url != null && winkbranditem.url.length() > 0)
			Picasso.with(context).load(winkbranditem.url).into(imageview);
		else
			Picasso.with(context).load((String) null).into(imageview);
		return view;
	}
}
