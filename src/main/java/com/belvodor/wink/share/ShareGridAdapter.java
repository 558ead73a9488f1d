/*
 * Adapter that shows each ShareItem as an icon and label in the share grid, inflating a cell only
 * when no recycled view is supplied. Disabled items get a grayscale icon and disabled views.
 */
package com.belvodor.wink.share;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodor.wink.R;

import java.util.ArrayList;
import java.util.List;

public final class ShareGridAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	/**
	 * A 4x5 color matrix: the red, green and blue outputs are each the same weighted sum of the
	 * input channels, so colors turn gray, while alpha passes through unchanged.
	 */
	public static final float[] GRAYSCALE_MATRIX = {
	        0.308F, 0.609F, 0.082F, 0.0F, 0.0F,
	        0.308F, 0.609F, 0.082F, 0.0F, 0.0F,
	        0.308F, 0.609F, 0.082F, 0.0F, 0.0F,
	        0.0F, 0.0F, 0.0F, 1.0F, 0.0F
	    };

	public ShareGridAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList();
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * A null list is ignored and the previous items stay; otherwise the given list is used as is
	 * and the grid is told to redraw.
	 */
	public final void setItems(List items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
    public final int getCount() {
		return items.size();
	}

	@Override
    public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
    public final long getItemId(int position) {
		return position;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.os_share_grid_item, parent,
					false);
		}
		ShareItem item = (ShareItem) items.get(position);
		view.setEnabled(item.enabled);

		Drawable d;
		final ImageView iconView;
		iconView = (ImageView) view.findViewById(R.id.share_icon);
		if (item.enabled) {
			d = item.icon;
		} else {
			Drawable temp = item.icon;
			if (temp == null) {
				d = null;
			} else {
				// mutate() gives this drawable its own state, so the filter does not spread to
				// other users of the same icon; any old filter is cleared first.
				temp.mutate();
				temp.clearColorFilter();
				temp.setColorFilter(new ColorMatrixColorFilter(
						GRAYSCALE_MATRIX));
				d = temp;
			}
		}
		iconView.setImageDrawable(d);

		TextView nameView = (TextView) view.findViewById(R.id.share_name);
		nameView.setText(item.label);
		nameView.setEnabled(item.enabled);
		return view;
	}
}
