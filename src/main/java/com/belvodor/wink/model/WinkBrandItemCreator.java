/*
 * Rebuilds a WinkBrandItem from a Parcel, reading id, name, title, description, url and type in
 * that order, which has to match the order they were written; newArray gives typed arrays.
 */
package com.belvodor.wink.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WinkBrandItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        WinkBrandItem item = new WinkBrandItem();
        item.id = source.readInt();
        item.name = source.readString();
        item.title = source.readString();
        item.description = source.readString();
        item.url = source.readString();
        item.type = source.readInt();
        return item;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new WinkBrandItem[size];
    }
}
