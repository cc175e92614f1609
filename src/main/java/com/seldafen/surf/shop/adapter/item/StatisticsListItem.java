/*
 * Parcelable holder for seven quantity values, each kept as a String. It has no public
 * constructor, so code outside this package or a subclass can only get instances through CREATOR
 * from a Parcel. The read order in the Parcel constructor must match the write order in
 * writeToParcel exactly.
 */
package com.seldafen.surf.shop.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsListItem implements Parcelable
{
	/**
	 * Each value is stored and returned as received, with no numeric parsing.
	 */
	private String qty_m;
	private String qty_w;
	private String qty_10;
	private String qty_20;
	private String qty_30;
	private String qty_40;
	private String qty_50;

	/**
	 * Reads the seven strings in the same order that writeToParcel writes them.
	 */
	protected StatisticsListItem(Parcel in)
	{
		qty_m = in.readString();
		qty_w = in.readString();
		qty_10 = in.readString();
		qty_20 = in.readString();
		qty_30 = in.readString();
		qty_40 = in.readString();
		qty_50 = in.readString();
	}

	public static final Creator<StatisticsListItem> CREATOR = new Creator<StatisticsListItem>()
	{
		@Override
		public StatisticsListItem createFromParcel(Parcel in)
		{
			return new StatisticsListItem(in);
		}

		@Override
		public StatisticsListItem[] newArray(int size)
		{
			return new StatisticsListItem[size];
		}
	};

	public String getQty_m()
	{
		return qty_m;
	}

	public String getQty_w()
	{
		return qty_w;
	}

	public String getQty_10()
	{
		return qty_10;
	}

	public String getQty_20()
	{
		return qty_20;
	}

	public String getQty_30()
	{
		return qty_30;
	}

	public String getQty_40()
	{
		return qty_40;
	}

	public String getQty_50()
	{
		return qty_50;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(qty_m);
		dest.writeString(qty_w);
		dest.writeString(qty_10);
		dest.writeString(qty_20);
		dest.writeString(qty_30);
		dest.writeString(qty_40);
		dest.writeString(qty_50);
	}
}
