/*
 * Holds one price option of a menu entry as ten String fields and moves it across Android Parcels.
 * The only constructor is private and reads a Parcel, so from outside, CREATOR is the route to new
 * instances; the setters then change values in place. writeToParcel and that constructor handle
 * the fields in the same order, and the order must stay aligned because a Parcel carries no field
 * names.
 */
package com.seldafen.surf.gourmet.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuPanPriceItem implements Parcelable
{
    private String no;
    private String name;
    private String price;
    private String unit;
    private String surtax;
    private String serviceprice;
    private String gubun;
    private String vol;
    private String order_yn;
    /**
     * Has a getter but no setter, so after unparceling it keeps whatever value was written.
     */
    private String text;

    /**
     * Reads the fields in the exact order writeToParcel wrote them; each comes back null if null
     * was written.
     */
    private MenuPanPriceItem(Parcel in)
    {
        no=in.readString();
        name=in.readString();
        price=in.readString();
        unit=in.readString();
        surtax=in.readString();
        serviceprice=in.readString();
        gubun=in.readString();
        vol=in.readString();
        order_yn=in.readString();
        text=in.readString();
    }

    public String getNo()
    {
        return no;
    }

    public String getName()
    {
        return name;
    }

    public String getPrice()
    {
        return price;
    }

    public String getUnit()
    {
        return unit;
    }

    public String getSurtax()
    {
        return surtax;
    }

    public String getServiceprice()
    {
        return serviceprice;
    }

    public String getGubun()
    {
        return gubun;
    }

    public String getVol()
    {
        return vol;
    }

    public String getOrder_yn()
    {
        return order_yn;
    }

    public void setNo(String no)
    {
        this.no = no;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Takes any string, null or non-numeric text included; nothing is parsed or checked here.
     */
    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void setSurtax(String surtax)
    {
        this.surtax = surtax;
    }

    public void setServiceprice(String serviceprice)
    {
        this.serviceprice = serviceprice;
    }

    public void setGubun(String gubun)
    {
        this.gubun = gubun;
    }

    public void setVol(String vol)
    {
        this.vol = vol;
    }

    public void setOrder_yn(String order_yn)
    {
        this.order_yn = order_yn;
    }

    public String getText()
    {
        return text;
    }

    /**
     * Writes the ten fields with writeString, which accepts null; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(no);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(unit);
        dest.writeString(surtax);
        dest.writeString(serviceprice);
        dest.writeString(gubun);
        dest.writeString(vol);
        dest.writeString(order_yn);
        dest.writeString(text);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * MenuPanItem also uses this creator to rebuild its price list, so a change to this class's
     * field order changes those nested reads too.
     */
    public static final Parcelable.Creator<MenuPanPriceItem> CREATOR = new Parcelable.Creator<MenuPanPriceItem>()
    {
        @Override
        public MenuPanPriceItem createFromParcel(Parcel source)
        {
            return new MenuPanPriceItem(source);    //using parcelable constructor
        }

        @Override
        public MenuPanPriceItem[] newArray(int size)
        {
            return new MenuPanPriceItem[size];
        }
    };
}
