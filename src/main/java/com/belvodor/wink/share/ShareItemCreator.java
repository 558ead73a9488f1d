/*
 * Rebuilds a ShareItem from a parcel, reading label, type, package name and class name in that
 * order, which must match the order they were written.
 */
package com.belvodor.wink.share;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareItemCreator implements Parcelable.Creator {

	ShareItemCreator() {
	}

	@Override
    public Object createFromParcel(Parcel parcel) {
		ShareItem item = new ShareItem();
		item.label = parcel.readString();
		item.type = parcel.readInt();
		item.packageName = parcel.readString();
		item.className = parcel.readString();
		return item;
	}

	@Override
    public Object[] newArray(int i) {
		return new ShareItem[i];
	}
}
