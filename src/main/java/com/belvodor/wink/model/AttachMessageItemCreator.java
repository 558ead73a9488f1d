/*
 * Parcelable creator that hands each Parcel to AttachMessageItem's Parcel constructor and builds
 * typed AttachMessageItem arrays.
 */
package com.belvodor.wink.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachMessageItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel source) {

		return new AttachMessageItem(source);
	}

	@Override
	public final Object[] newArray(final int size) {

		return new AttachMessageItem[size];
	}
}
