package com.belvodor.wink.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brand, or a category when type is 1; its id is the filter value of the wink query.
 */
public class WinkBrandItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WinkBrandItemCreator();

    public int id;
    public String name;
    public String title;
    public String description;
    public String url;
    public int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return id;
    }

    /**
     * Only type 1 counts; any other value, including the default 0, is not primary.
     */
    public boolean isPrimary() {
        return type == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader must take an int, four strings and an int, in this order.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeInt(type);
    }
}
