/*
 * Holds one set of shop search-filter choices (region, category, brand, payment, coupon and
 * amenity flags, plus a distance) and carries it between Android components as a Parcelable. Each
 * public constructor fills only its own subset of fields and leaves the rest null, or 0.0 for the
 * distance. The Parcel constructor and writeToParcel must handle all 22 strings and then the
 * double in exactly the same order, so adding, removing or moving a field means changing both
 * together.
 */
package com.seldafen.surf.shop.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopFilterItem implements Parcelable

{
	/**
	 * Every flag and identifier is kept as a String, and no code here parses or checks it, so
	 * callers decide what values mean.
	 */
	private String strRegionNo;
	private String strRegionName;
	private String strCategoryNo;
	private String strCategoryName;
	private String strBrandNo;
	private String strBrandName;
	private String strUseTaxFree;
	private String strUseCard;
	private String strUseAliPay;
	private String strUseWeChatPay;
	private String strUseUnionPay;
	private String strCouponAllShop;
	private String strCouponRegShop;
	private String strAllShop;
	private String strTourRegShop;

	/**
	 * The amenity group is set only by the category constructor, the setters or a Parcel; the
	 * other two constructors leave it null.
	 */
	private String strNoSmoking;
	private String strWiFi;
	private String strLunchMenu;
	private String strPrivateRoom;
	private String strKid;
	private String strCharge;
	private String strTakeOut;

	/**
	 * Public and also reachable through getdDistance/setdDistance, so callers may write it
	 * directly without going through the setter.
	 */
	public double dDistance;

	/**
	 * Region-only filter: the category, brand, payment, coupon and amenity fields stay null, and
	 * writeToParcel still writes them as null strings.
	 */
	public ShopFilterItem(String strRegionNo, String strRegionName, double dDistance)
	{
		this.strRegionNo = strRegionNo;
		this.strRegionName = strRegionName;
		this.dDistance = dDistance;
	}

	/**
	 * Category and amenity filter with no distance argument, so dDistance keeps Java's default of
	 * 0.0 and the region, brand, tax-free and coupon fields stay null.
	 */
	public ShopFilterItem(String strCategoryNo
							, String strCategoryName
							, String strUseCard
							, String strUseAliPay
							, String strUseWeChatPay
							, String strUseUnionPay

							, String strNoSmoking
							, String strWiFi
							, String strLunchMenu
							, String strPrivateRoom
							, String strKid
							, String strCharge
							, String strTakeOut
	)
	{
		this.strCategoryNo = strCategoryNo;
		this.strCategoryName = strCategoryName;
		this.strUseCard = strUseCard;
		this.strUseAliPay = strUseAliPay;
		this.strUseWeChatPay = strUseWeChatPay;
		this.strUseUnionPay = strUseUnionPay;

		this.strNoSmoking = strNoSmoking;
		this.strWiFi = strWiFi;
		this.strLunchMenu = strLunchMenu;
		this.strPrivateRoom = strPrivateRoom;
		this.strKid = strKid;
		this.strCharge = strCharge;
		this.strTakeOut = strTakeOut;
	}

	/**
	 * Full region, category, brand, payment and coupon filter; the seven amenity fields stay null
	 * because this constructor takes no values for them.
	 */
	public ShopFilterItem(String strRegionNo
							, String strRegionName
							, String strCategoryNo
							, String strCategoryName
							, String strBrandNo
							, String strBrandName
							, String strUseTaxFree
							, String strUseCard
							, String strUseAliPay
							, String strUseWeChatPay
							, String strUseUnionPay
							, String strCouponAllShop
							, String strCouponRegShop
							, String strAllShop
							, String strTourRegShop
							, double dDistance
	)
	{
		this.strRegionNo = strRegionNo;
		this.strRegionName = strRegionName;
		this.strCategoryNo = strCategoryNo;
		this.strCategoryName = strCategoryName;
		this.strBrandNo = strBrandNo;
		this.strBrandName = strBrandName;
		this.strUseTaxFree = strUseTaxFree;
		this.strUseCard = strUseCard;
		this.strUseAliPay = strUseAliPay;
		this.strUseWeChatPay = strUseWeChatPay;
		this.strUseUnionPay = strUseUnionPay;

		this.strCouponAllShop = strCouponAllShop;
		this.strCouponRegShop = strCouponRegShop;
		this.strAllShop = strAllShop;
		this.strTourRegShop = strTourRegShop;
		this.dDistance = dDistance;
	}

	/**
	 * Rebuilds an item by reading values in the order writeToParcel wrote them. Parcel strings
	 * have no names, so if the two orders differ, values land in the wrong fields or later reads
	 * are misaligned. Null strings written by writeToParcel come back as null.
	 */
	protected ShopFilterItem(Parcel in)
	{
		strRegionNo = in.readString();
		strRegionName = in.readString();
		strCategoryNo = in.readString();
		strCategoryName = in.readString();
		strBrandNo = in.readString();
		strBrandName = in.readString();
		strUseTaxFree = in.readString();
		strUseCard = in.readString();
		strUseAliPay = in.readString();
		strUseWeChatPay = in.readString();
		strUseUnionPay = in.readString();
		strCouponAllShop = in.readString();
		strCouponRegShop = in.readString();
		strAllShop = in.readString();
		strTourRegShop = in.readString();

		strNoSmoking = in.readString();
		strWiFi = in.readString();
		strLunchMenu = in.readString();
		strPrivateRoom = in.readString();
		strKid = in.readString();
		strCharge = in.readString();
		strTakeOut = in.readString();

		dDistance = in.readDouble();
	}

	/**
	 * The Android Parcelable machinery finds this static CREATOR by name to rebuild single items
	 * and to size arrays for parcelled lists.
	 */
	public static final Creator<ShopFilterItem> CREATOR = new Creator<ShopFilterItem>()
	{
		@Override
		public ShopFilterItem createFromParcel(Parcel in)
		{
			return new ShopFilterItem(in);
		}

		@Override
		public ShopFilterItem[] newArray(int size)
		{
			return new ShopFilterItem[size];
		}
	};

	public String getStrRegionNo()
	{
		return strRegionNo;
	}

	public String getStrRegionName()
	{
		return strRegionName;
	}

	public String getStrCategoryNo()
	{
		return strCategoryNo;
	}

	public String getStrCategoryName()
	{
		return strCategoryName;
	}

	public String getStrBrandNo()
	{
		return strBrandNo;
	}

	public String getStrBrandName()
	{
		return strBrandName;
	}

	public String getStrUseTaxFree()
	{
		return strUseTaxFree;
	}

	public String getStrUseCard()
	{
		return strUseCard;
	}

	public String getStrUseAliPay()
	{
		return strUseAliPay;
	}

	public String getStrUseWeChatPay()
	{
		return strUseWeChatPay;
	}

	public String getStrUseUnionPay()
	{
		return strUseUnionPay;
	}

	public String getStrCouponAllShop()
	{
		return strCouponAllShop;
	}

	public String getStrCouponRegShop()
	{
		return strCouponRegShop;
	}

	public String getStrAllShop()
	{
		return strAllShop;
	}

	public String getStrTourRegShop()
	{
		return strTourRegShop;
	}

	public String getStrNoSmoking()
	{
		return strNoSmoking;
	}

	public String getStrWiFi()
	{
		return strWiFi;
	}

	public String getStrLunchMenu()
	{
		return strLunchMenu;
	}

	public String getStrKid()
	{
		return strKid;
	}

	public String getStrPrivateRoom()
	{
		return strPrivateRoom;
	}

	public String getStrCharge()
	{
		return strCharge;
	}

	public String getStrTakeOut()
	{
		return strTakeOut;
	}

	public double getdDistance(){return dDistance;}

	public void setStrRegionNo(String strRegionNo)
	{
		this.strRegionNo = strRegionNo;
	}

	public void setStrRegionName(String strRegionName)
	{
		this.strRegionName = strRegionName;
	}

	public void setStrCategoryNo(String strCategoryNo)
	{
		this.strCategoryNo = strCategoryNo;
	}

	public void setStrCategoryName(String strCategoryName)
	{
		this.strCategoryName = strCategoryName;
	}

	public void setStrBrandNo(String strBrandNo)
	{
		this.strBrandNo = strBrandNo;
	}

	public void setStrBrandName(String strBrandName)
	{
		this.strBrandName = strBrandName;
	}

	public void setStrUseTaxFree(String strUseTaxFree)
	{
		this.strUseTaxFree = strUseTaxFree;
	}

	public void setStrUseCard(String strUseCard)
	{
		this.strUseCard = strUseCard;
	}

	public void setStrUseAliPay(String strUseAliPay)
	{
		this.strUseAliPay = strUseAliPay;
	}

	public void setStrUseWeChatPay(String strUseWeChatPay)
	{
		this.strUseWeChatPay = strUseWeChatPay;
	}

	public void setStrUseUnionPay(String strUseUnionPay)
	{
		this.strUseUnionPay = strUseUnionPay;
	}

	public void setStrCouponAllShop(String strCouponAllShop)
	{
		this.strCouponAllShop = strCouponAllShop;
	}

	public void setStrCouponRegShop(String strCouponRegShop)
	{
		this.strCouponRegShop = strCouponRegShop;
	}

	public void setStrAllShop(String strAllShop)
	{
		this.strAllShop = strAllShop;
	}

	public void setStrTourRegShop(String strTourRegShop)
	{
		this.strTourRegShop = strTourRegShop;
	}

	public void setStrNoSmoking(String strNoSmoking)
	{
		this.strNoSmoking = strNoSmoking;
	}

	public void setStrWiFi(String strWiFi)
	{
		this.strWiFi = strWiFi;
	}

	public void setStrLunchMenu(String strLunchMenu)
	{
		this.strLunchMenu = strLunchMenu;
	}

	public void setStrPrivateRoom(String strPrivateRoom){this.strPrivateRoom = strPrivateRoom;}

	public void setStrKid(String strKid)
	{
		this.strKid = strKid;
	}

	public void setStrCharge(String strCharge)
	{
		this.strCharge = strCharge;
	}

	public void setStrTakeOut(String strTakeOut)
	{
		this.strTakeOut = strTakeOut;
	}

	public void setdDistance(double dDistance)
	{
		this.dDistance = dDistance;
	}

	/**
	 * Zero means the parcelled data holds no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the 15 region, category, brand, payment and coupon strings, then the 7 amenity
	 * strings, then the distance. The flags argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(strRegionNo);
		dest.writeString(strRegionName);
		dest.writeString(strCategoryNo);
		dest.writeString(strCategoryName);
		dest.writeString(strBrandNo);
		dest.writeString(strBrandName);
		dest.writeString(strUseTaxFree);
		dest.writeString(strUseCard);
		dest.writeString(strUseAliPay);
		dest.writeString(strUseWeChatPay);
		dest.writeString(strUseUnionPay);
		dest.writeString(strCouponAllShop);
		dest.writeString(strCouponRegShop);
		dest.writeString(strAllShop);
		dest.writeString(strTourRegShop);

		dest.writeString(strNoSmoking);
		dest.writeString(strWiFi);
		dest.writeString(strLunchMenu);
		dest.writeString(strPrivateRoom);
		dest.writeString(strKid);
		dest.writeString(strCharge);
		dest.writeString(strTakeOut);

		// The distance is written last because the Parcel constructor reads it after all 22
		// strings.
		dest.writeDouble(dDistance);
	}
}
