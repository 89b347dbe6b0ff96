/*
 * A Parcelable with no fields: writing puts nothing into the parcel, and reading ignores the
 * parcel and returns a fresh empty instance.
 */
package com.mivorio.dev672710.app684831;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		public AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	private AudioItem() {
	}
}
