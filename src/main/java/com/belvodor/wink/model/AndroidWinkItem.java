package com.belvodor.wink.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wink as the lists and the player pass it around. Online: uri is the wink data address and path
 * the thumbnail address; local: both are "file://" + the .wik file.
 */
public class AndroidWinkItem extends DetailedWinkItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AndroidWinkItemCreator();

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no keys. The reader must take id, name, uri, size and path in this order
        // and with these types.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(uri);
        dest.writeLong(size);
        dest.writeString(path);
    }
}
