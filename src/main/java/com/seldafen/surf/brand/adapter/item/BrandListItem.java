/*
 * Carries one brand's number, name and local name as a Parcelable so it can be put into an Intent
 * or Bundle. writeToParcel and the Parcel constructor must keep the same three-string order.
 */
package com.seldafen.surf.brand.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandListItem implements Parcelable {
	/**
	 * Android uses this creator to rebuild items, one at a time or as arrays, from a Parcel.
	 */
	public static final Creator<BrandListItem> CREATOR = new Creator<BrandListItem>() {
		public BrandListItem createFromParcel(Parcel source) {
			return new BrandListItem(source);
		}

		public BrandListItem[] newArray(int size) {
			return new BrandListItem[size];
		}
	};

	private String brand_no;
	private String brand_name;
	private String brand_local_name;

	/**
	 * This constructor leaves the local name null until setBrand_local_name is called.
	 */
	public BrandListItem(String brand_no, String brand_name) {
		this.brand_no = brand_no;
		this.brand_name = brand_name;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; changing either order mixes up
	 * the values.
	 */
	protected BrandListItem(Parcel in) {
		brand_no = in.readString();
		brand_name = in.readString();
		brand_local_name = in.readString();
	}

	public String getBrand_no() { return brand_no; }
	public String getBrand_name() { return brand_name; }
	public String getBrand_local_name() { return brand_local_name; }

	public void setBrand_no(String brand_no) { this.brand_no = brand_no; }
	public void setBrand_name(String brand_name) { this.brand_name = brand_name; }
	public void setBrand_local_name(String brand_local_name) { this.brand_local_name = brand_local_name; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(brand_no);
		dest.writeString(brand_name);
		dest.writeString(brand_local_name);
	}
}
