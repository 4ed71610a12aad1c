package com.belravel.nba.mobile.live.cameras.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One camera angle the video player plays: its stream URL and title. A Turner angle's URL is
 * the lookup that gives the stream.
 */
public class CustomCameraAngle implements Parcelable
{
	public final String url;
	public final String title;
	public final boolean turner;

	public CustomCameraAngle(String url, String title, boolean turner)
	{
		this.url = url;
		this.title = title;
		this.turner = turner;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(url);
		out.writeString(title);
		out.writeInt(turner ? 1 : 0);
	}

	public static final Creator<CustomCameraAngle> CREATOR = new Creator<CustomCameraAngle>() {
		public CustomCameraAngle createFromParcel(Parcel in) {
			return new CustomCameraAngle(in.readString(), in.readString(), in.readInt() == 1);
		}

		public CustomCameraAngle[] newArray(int size) {
			return new CustomCameraAngle[size];
		}
	};
}
