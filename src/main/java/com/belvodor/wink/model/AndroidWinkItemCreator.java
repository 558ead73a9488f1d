/*
 * Rebuilds an AndroidWinkItem from a Parcel by reading id, name, uri, size and path in that order,
 * which has to match the order they were written.
 */
package com.belvodor.wink.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AndroidWinkItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
    	AndroidWinkItem item = new AndroidWinkItem();
        item.id = source.readString();
        item.name = source.readString();
        item.uri = source.readString();
        item.size = source.readLong();
        item.path = source.readString();
        return item;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new AndroidWinkItem[size];
    }
}
