/*
 * Describes one app of the share grid and writes four of its fields to a Parcel: label, type,
 * packageName and className. The Drawable icon and the enabled flag are not written.
 */
package com.belvodor.wink.share;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of the share grid; icon and enabled are not parcelled.
 */
public class ShareItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ShareItemCreator();

    public String label;
    public int type;
    public String packageName;
    public String className;
    public Drawable icon;
    public boolean enabled;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever reads this parcel must take the values back in this order: string, int, string,
        // string.
        dest.writeString(label);
        dest.writeInt(type);
        dest.writeString(packageName);
        dest.writeString(className);
    }
}
