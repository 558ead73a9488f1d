/*
 * Grid adapter that holds a list of wink items and one selected position, and draws each cell with
 * a name, a picture and a selection mark. Listeners set the selection and the list, and each
 * change calls notifyDataSetChanged so the grid redraws. For http items the name comes from the
 * item and Picasso loads the picture from item.path. Other items are opened through the content
 * resolver, and their name and picture are read from chunks inside the file.
 */
package com.belvodor.wink.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.Logger;

import com.belvodor.wink.R;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class WinkItemAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Index into items of the selected cell; it starts at 0 and is not checked against the list
	 * size when set.
	 */
	private int selectedPosition;
	
	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void removeItem(int position) {
		this.items.remove(position);
		// Selection returns to the first item after any removal, even when another item was
		// selected.
		this.selectedPosition = 0;
		this.notifyDataSetChanged();
	}
	
	public final void setItems(List items) {
		if (null != items) {
			// The given list is kept as is, so later addItems calls add into the caller's list.
			// The selection index is not reset, so it may point past the new list's end, and
			// getSelectedItem then returns null.
			this.items = items;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Null when the list is empty, since selectedPosition starts at 0 even with no items.
	 */
	public final AndroidWinkItem getSelectedItem() {
		if (selectedPosition >= items.size()) {
			return null;
		}
		return (AndroidWinkItem)items.get(selectedPosition);
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	public final void addItems(List list) {
		if (null != list) {
			this.items.addAll(list);
			this.notifyDataSetChanged();
		}
	}
	
	public WinkItemAdapter(Context context) {
		this.context = context;
		selectedPosition = 0;
		items = new ArrayList();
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
		// The id is only the position, so the same item gets a different id once earlier items are
		// removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		// Recycled cells keep the values from their last use, so each view is set again below.
		if (null != convertView) {
			ret = convertView;
		} else {
			ret = View.inflate(context, R.layout.wink_grid_item, null);
		}
		
		ImageView img = (ImageView)ret.findViewById(R.id.pic);
		TextView name = (TextView)ret.findViewById(R.id.name);
		ImageView select = (ImageView)ret.findViewById(R.id.select);
		
		if (selectedPosition == position) {
			select.setVisibility(View.VISIBLE);
		} else {
			select.setVisibility(View.INVISIBLE);
		}
		
		AndroidWinkItem item = (AndroidWinkItem)items.get(position);
		Logger.log("item:" + item.uri);
		
		if (item.uri != null && item.uri.startsWith("http://")) {
			name.setText(item.getName());
			Picasso.with(context).load(item.path).into(img);
		} else {
			// Local file: the name and the picture are read from chunks of the file itself
			try {
				byte[] bytes = ChunkFiles.readChunk(context.getContentResolver().openInputStream(Uri.parse(item.uri)), 10);
				// The chunk's bytes become the label as UTF-8 text; when readChunk returns null,
				// the label keeps whatever text the cell had before.
				if (null != bytes) {
					name.setText(new String(bytes, "UTF-8"));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			try {
				InputStream is = ChunkFiles.findChunk(context.getContentResolver().openInputStream(Uri.parse(item.uri)));
				// When findChunk returns null, the image view keeps its previous drawable.
				if (null != is) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					try {
						// The stream is closed after decoding, and an IOException on close is only
						// printed.
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					img.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
}
