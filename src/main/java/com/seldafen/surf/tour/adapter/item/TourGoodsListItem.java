/*
 * Holds ten string values for a goods entry (count, quantity, price, currency, symbol, sale price
 * and tax sale price with their text forms, and tax-free text), and can be passed between Android
 * components as a Parcelable. The only constructor reads from a Parcel, so instances come from
 * CREATOR or outside this class, and all fields are read-only through getters. writeToParcel and
 * that constructor must keep the same field order.
 */
package com.seldafen.surf.tour.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class TourGoodsListItem implements Parcelable {
    private String cnt;
    private String qty;
    private String price;
    private String currency;
    private String symbol;
    private String sale_price;
    private String tax_sale_price;
    private String sale_price_txt;
    private String tax_sale_price_txt;
    private String tax_free_txt;

    /**
     * Reads the ten fields in the same order writeToParcel writes them; changing one order without
     * the other puts values into the wrong fields.
     */
    protected TourGoodsListItem(Parcel in) {
        cnt = in.readString();
        qty = in.readString();
        price = in.readString();
        currency = in.readString();
        symbol = in.readString();
        sale_price = in.readString();
        tax_sale_price = in.readString();
        sale_price_txt = in.readString();
        tax_sale_price_txt = in.readString();
        tax_free_txt = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor, and newArray builds typed arrays for
     * parcels that carry several items.
     */
    public static final Creator<TourGoodsListItem> CREATOR = new Creator<TourGoodsListItem>() {
        @Override
        public TourGoodsListItem createFromParcel(Parcel in) {
            return new TourGoodsListItem(in);
        }

        @Override
        public TourGoodsListItem[] newArray(int size) {
            return new TourGoodsListItem[size];
        }
    };

    public String getCnt() {
        return cnt;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getTax_sale_price() {
        return tax_sale_price;
    }

    public String getSale_price_txt() {
        return sale_price_txt;
    }

    public String getTax_sale_price_txt() {
        return tax_sale_price_txt;
    }

    public String getTax_free_txt() {
        return tax_free_txt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors the Parcel constructor, from cnt through tax_free_txt.
        dest.writeString(cnt);
        dest.writeString(qty);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(symbol);
        dest.writeString(sale_price);
        dest.writeString(tax_sale_price);
        dest.writeString(sale_price_txt);
        dest.writeString(tax_sale_price_txt);
        dest.writeString(tax_free_txt);
    }
}
