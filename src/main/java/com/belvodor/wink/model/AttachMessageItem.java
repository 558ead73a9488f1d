/*
 * Carries five strings across a Parcel. writeToParcel writes title, description, uri, content and
 * thumbnail, and the Parcel constructor reads them back in that same order, so the two must stay
 * in step.
 */
package com.belvodor.wink.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wink handed back to a caller that asked for an attachment.
 */
public class AttachMessageItem implements Parcelable {
    /**
     * Android finds a Parcelable's creator through this public static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new AttachMessageItemCreator();

    public String title;
    public String description;
    public String uri;
    public String content;
    public String thumbnail;

    public AttachMessageItem() {
    }

    /**
     * Reading out of the write order would silently swap values between fields, because all five
     * are plain strings.
     */
    public AttachMessageItem(Parcel source) {
        title = source.readString();
        description = source.readString();
        uri = source.readString();
        content = source.readString();
        thumbnail = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(uri);
        dest.writeString(content);
        dest.writeString(thumbnail);
    }
}
