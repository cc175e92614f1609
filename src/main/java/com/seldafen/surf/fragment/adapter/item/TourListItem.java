/*
 * Holds one tour entry as a flat set of string fields, two boolean flags, a counter and a list of
 * shop types, so it can be passed between Android components as a Parcelable. writeToParcel writes
 * every field in a fixed order, and the protected Parcel constructor reads them back in that same
 * order; CREATOR is the entry point the platform uses to call that constructor. Shop types travel
 * only as their no_shoptype strings, so other data on those items is rebuilt as defaults. Getters
 * and setters expose the fields directly, with no validation or conversion.
 */
package com.seldafen.surf.fragment.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Counts, dates and yes/no values are all kept as strings, so callers parse them themselves;
 * nothing here checks format or nullness.
 */
public class TourListItem implements Parcelable {
  private String no_tour;
  private String photo;
  private String age;
  private String sex;
  private String sex_fm;
  private String nm_tour;
  private String no_user;
  private String user_id;
  private String nm_user;
  private String country_no;
  private String country_name;
  private String nara_name;
  private String sdate;
  private String sd_start;
  private String sd_end;
  private String qty_day;
  private String qty_item;
  private String qty_favo;
  private String qty_reply;
  private String nm_keyword;
  private String nm_shoptype;
  private String nm_tour_type;
  private String yn_sada;
  private String yn_show;
  private String is_favo;
  private String reg_date;
  private String sort_date;
  private String mn_plan;
  private String cd_curr;
  private String city_no;
  private String city_name;
  private String shoptype_no;
  private String kwd_no;
  private String symbol;
  private String rsv_no;
  private String poi_no;
  private String visitDate;
  private String visitTime;
  private String city_url;
  private String goods_cnt;
  private String shop_cnt;
  private String coupon_cnt;
  private String is_reg;
  /**
   * Starts at 0 so an item built by either public constructor has a defined count; it reaches a
   * Parcel through writeInt and comes back through readInt.
   */
  private int rsvListCnt = 0;
  /**
   * Both flags default to false and are written as single bytes, 1 for true and 0 for false.
   */
  private boolean isSelect;
  private boolean isCheck;
  /**
   * Starts as an empty list so the Parcel constructor can append to it directly and the
   * no-argument constructor never leaves it null; setShop_type or the long constructor can still
   * replace it with null.
   */
  private ArrayList<ShopTypeItem> shop_type = new ArrayList<>();
  
  /**
   * Leaves every string null, the count 0, both flags false and the shop type list empty, for
   * callers that fill the item through setters.
   */
  public TourListItem() {
    
  }
  /**
   * Reads must mirror writeToParcel exactly, one call per field in the same order; adding,
   * removing or reordering a field on one side only shifts every later value into the wrong field.
   */
  protected TourListItem(Parcel in) {
    no_tour = in.readString();
    photo = in.readString();
    age = in.readString();
    sex = in.readString();
    sex_fm = in.readString();
    nm_tour = in.readString();
    no_user = in.readString();
    user_id = in.readString();
    nm_user = in.readString();
    country_no = in.readString();
    country_name = in.readString();
    nara_name = in.readString();
    sdate = in.readString();
    sd_start = in.readString();
    sd_end = in.readString();
    qty_day = in.readString();
    qty_item = in.readString();
    qty_favo = in.readString();
    qty_reply = in.readString();
    nm_keyword = in.readString();
    nm_shoptype = in.readString();
    nm_tour_type = in.readString();
    yn_sada = in.readString();
    yn_show = in.readString();
    is_favo = in.readString();
    reg_date = in.readString();
    sort_date = in.readString();
    mn_plan = in.readString();
    cd_curr = in.readString();
    city_no = in.readString();
    city_name = in.readString();
    shoptype_no = in.readString();
    kwd_no = in.readString();
    symbol = in.readString();
    rsv_no = in.readString();
    poi_no = in.readString();
    visitDate = in.readString();
    visitTime = in.readString();
    city_url = in.readString();
    goods_cnt = in.readString();
    shop_cnt = in.readString();
    coupon_cnt = in.readString();
    is_reg = in.readString();
    // Reads the int written just after is_reg; a mismatch here would also throw off the flag bytes
    // and the list length that follow.
    rsvListCnt = in.readInt();
    // Any non-zero byte counts as true, so the 1 or 0 written by writeToParcel becomes true or
    // false.
    isSelect = in.readByte() != 0;
    isCheck = in.readByte() != 0;
    // The list length is read once, in the loop header, before any elements; for a written length
    // of 2 the loop reads exactly two more strings, and for 0 it reads none, leaving the list
    // empty.
    for (int i = 0, n = in.readInt(); i < n; i++) {
      // Each shop type is rebuilt with only its no_shoptype set from the Parcel; any other state
      // it had when written is not carried over.
      ShopTypeItem type = new ShopTypeItem();
      type.setNo_shoptype(in.readString());
      shop_type.add(type);
    }
}

  /**
   * Fields from symbol through is_reg, plus rsvListCnt and isCheck, are not parameters here, so
   * they keep their defaults of null, 0 and false until a setter or the Parcel constructor sets
   * them.
   */
  public TourListItem(String no_tour, String photo, String age, String sex, String sex_fm, String nm_tour, String no_user, String user_id,
               String nm_user, String country_no, String country_name, String nara_name, String sdate, String sd_start, String sd_end, String qty_day,
               String qty_item, String qty_favo, String qty_reply, String nm_keyword, String nm_shoptype, String nm_tour_type, String yn_sada,
               String yn_show, String is_favo, String reg_date, String sort_date, String mn_plan, String cd_curr, String city_no, String city_name,
               String shoptype_no, String kwd_no, boolean isSelect, ArrayList<ShopTypeItem> shop_type) {
    this.no_tour = no_tour;
    this.photo = photo;
    this.age = age;
    this.sex = sex;
    this.sex_fm = sex_fm;
    this.nm_tour = nm_tour;
    this.no_user = no_user;
    this.user_id = user_id;
    this.nm_user = nm_user;
    this.country_no = country_no;
    this.country_name = country_name;
    this.nara_name = nara_name;
    this.sdate = sdate;
    this.sd_start = sd_start;
    this.sd_end = sd_end;
    this.qty_day = qty_day;
    this.qty_item = qty_item;
    this.qty_favo = qty_favo;
    this.qty_reply = qty_reply;
    this.nm_keyword = nm_keyword;
    this.nm_shoptype = nm_shoptype;
    this.nm_tour_type = nm_tour_type;
    this.yn_sada = yn_sada;
    this.yn_show = yn_show;
    this.is_favo = is_favo;
    this.reg_date = reg_date;
    this.sort_date = sort_date;
    this.mn_plan = mn_plan;
    this.cd_curr = cd_curr;
    this.city_no = city_no;
    this.city_name = city_name;
    this.shoptype_no = shoptype_no;
    this.kwd_no = kwd_no;
    this.isSelect = isSelect;
    // Keeps the caller's list reference rather than a copy, so later changes to that list show up
    // in this item and in what it writes to a Parcel; passing null replaces the default empty
    // list.
    this.shop_type = shop_type;
   
  }

  /**
   * The platform looks up this public static field by name to rebuild items, so its name and type
   * must stay as they are.
   */
  public static final Creator<TourListItem> CREATOR = new Creator<TourListItem>() {
    @Override
    public TourListItem createFromParcel(Parcel in) {
        // Delegates all field reading to the protected constructor, which is the only place the
        // read order lives.
        return new TourListItem(in);
    }

    @Override
    public TourListItem[] newArray(int size) {
        // The returned array holds only nulls; the platform fills it by calling createFromParcel
        // for each element.
        return new TourListItem[size];
    }
  };

  @Override
  public int describeContents() {
      // Zero means none of the written values is a file descriptor, which holds since only
      // strings, ints and bytes are written.
      return 0;
  }
  
  /**
   * Writes 43 strings, then the count, the two flag bytes, the list length and one string per shop
   * type; the Parcel constructor reads this same layout.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(no_tour);
      dest.writeString(photo);
      dest.writeString(age);
      dest.writeString(sex);
      dest.writeString(sex_fm);
      dest.writeString(nm_tour);
      dest.writeString(no_user);
      dest.writeString(user_id);
      dest.writeString(nm_user);
      dest.writeString(country_no);
      dest.writeString(country_name);
      dest.writeString(nara_name);
      dest.writeString(sdate);
      dest.writeString(sd_start);
      dest.writeString(sd_end);
      dest.writeString(qty_day);
      dest.writeString(qty_item);
      dest.writeString(qty_favo);
      dest.writeString(qty_reply);
      dest.writeString(nm_keyword);
      dest.writeString(nm_shoptype);
      dest.writeString(nm_tour_type);
      dest.writeString(yn_sada);
      dest.writeString(yn_show);
      dest.writeString(is_favo);
      dest.writeString(reg_date);
      dest.writeString(sort_date);
      dest.writeString(mn_plan);
      dest.writeString(cd_curr);
      dest.writeString(city_no);
      dest.writeString(city_name);
      dest.writeString(shoptype_no);
      dest.writeString(kwd_no);
      // From symbol on, these fields are written even though the long constructor never sets them,
      // so they are often null, which writeString accepts and readString returns as null.
      dest.writeString(symbol);
      dest.writeString(rsv_no);
      dest.writeString(poi_no);
      dest.writeString(visitDate);
      dest.writeString(visitTime);
      dest.writeString(city_url);
      dest.writeString(goods_cnt);
      dest.writeString(shop_cnt);
      dest.writeString(coupon_cnt);
      dest.writeString(is_reg);
      dest.writeInt(rsvListCnt);
      // Booleans go out as one byte each, true as 1 and false as 0, matching the != 0 test on
      // read.
      dest.writeByte((byte) (isSelect ? 1 : 0));
      dest.writeByte((byte) (isCheck ? 1 : 0));
      // A null list is written as length 0, so after a round trip it comes back as an empty list,
      // not null.
      dest.writeInt(shop_type == null ? 0 : shop_type.size());
      if (shop_type != null) {
        // Only each item's no_shoptype goes out; with two shop types holding "3" and null, the
        // Parcel gets the length 2 followed by "3" and null.
        for (ShopTypeItem type : shop_type) dest.writeString(type.getNo_shoptype());
      }
  }
  
  public String getNo_tour() {
    return no_tour;
  }

  public String getPhoto() {
    return photo;
  }

  public String getAge() {
    return age;
  }

  public String getSex() {
    return sex;
  }
  
  public String getSex_fm() {
      return sex_fm;
  }

  public String getNm_tour() {
      return nm_tour;
  }

  public String getNo_user() {
      return no_user;
  }
  
  public String getUser_id() {
      return user_id;
  }

  public String getNm_user() {
      return nm_user;
  }
  
  public String getCountry_no() {
      return country_no;
  }
  public String getCountry_name() {
      return country_name;
  }
  public String getNara_name() {
      return nara_name;
  }
  public String getSdate() {
      return sdate;
  }
  public String getSd_start() {
      return sd_start;
  }
  public String getSd_end() {
      return sd_end;
  }
  public String getQty_day() {
      return qty_day;
  }
  public String getQty_item() {
      return qty_item;
  }
  public String getQty_favo() {
      return qty_favo;
  }
  public String getQty_reply() {
      return qty_reply;
  }
  public String getNm_keyword() {
      return nm_keyword;
  }
  public String getNm_shoptype() {
      return nm_shoptype;
  }
  public String getNm_tour_type() {
      return nm_tour_type;
  }
  public String getYn_sada() {
      return yn_sada;
  }
  public String getYn_show() {
      return yn_show;
  }
  public String getIs_favo() {
      return is_favo;
  }
  public String getReg_date() {
      return reg_date;
  }
  public String getSort_date() {
      return sort_date;
  }
  public String getMn_plan() {
      return mn_plan;
  }
  public String getCd_curr() {
      return cd_curr;
  }
  public String getCity_no() {
      return city_no;
  }
  public String getCity_name() {
      return city_name;
  }
  public String getShoptype_no() {
      return shoptype_no;
  }
  public String getKwd_no() {
      return kwd_no;
  }
  public String getSymbol() {
      return symbol;
  }
  public String getRsv_no() {
      return rsv_no;
  }
  public String getPoi_no() {
      return poi_no;
  }
  public String getVisitDate() {
    return visitDate;
  }

  public String getVisitTime() {
    return visitTime;
  }

  public String getCity_url() {
    return city_url;
  }

  public String getGoods_cnt() {
    return goods_cnt;
  }

  public String getShop_cnt() {
    return shop_cnt;
  }

  public String getCoupon_cnt() {
    return coupon_cnt;
  }

   /**
    * The count is kept as an int, unlike the string counters, and has a matching setter.
    */
   public int  getRsvListCnt() {
    return rsvListCnt;
  }

  public String   getIs_reg() {
    return is_reg;
  }

  /**
   * Returns the selection flag that setSelect changes and that is written to a Parcel as a byte.
   */
  public boolean     isSelect() {
    return isSelect;
  }

  public boolean    isCheck() {
    return isCheck;
  }

  /**
   * Returns the live list, not a copy, so edits made through it change what writeToParcel later
   * writes; it can be null after setShop_type(null) or the long constructor.
   */
  public ArrayList<ShopTypeItem> getShop_type() {
    return shop_type;
  }

  // SETTER
  
  public void setNo_tour(String no_tour) {
    this.no_tour = no_tour;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }
  
  public void setSex_fm(String sex_fm) {
      this.sex_fm = sex_fm;
  }

  public void setNm_tour(String nm_tour) {
      this.nm_tour = nm_tour;
  }

  public void setNo_user(String no_user) {
      this.no_user = no_user;
  }
  
  public void setUser_id(String user_id) {
      this.user_id = user_id;
  }

  public void setNm_user(String nm_user) {
      this.nm_user = nm_user;
  }
  
  public void setCountry_no(String country_no) {
      this.country_no =country_no;
  }
  public void setCountry_name(String country_name) {
      this.country_name = country_name;
  }
  public void setNara_name(String nara_name) {
      this.nara_name = nara_name;
  }
  public void setSdate(String sdate) {
      this.sdate = sdate;
  }
  public void setSd_start(String sd_start) {
      this.sd_start = sd_start;
  }
  public void setSd_end(String sd_end) {
      this.sd_end = sd_end;
  }
  public void setQty_day(String qty_day) {
      this.qty_day = qty_day;
  }
  public void setQty_item(String qty_item) {
      this.qty_item =qty_item;
  }
  public void setQty_favo(String qty_favo) {
      this.qty_favo = qty_favo;
  }
  public void setQty_reply(String qty_reply) {
      this.qty_reply = qty_reply;
  }
  public void setNm_keyword(String nm_keyword) {
      this.nm_keyword = nm_keyword;
  }
  public void setNm_shoptype(String nm_shoptype) {
      this.nm_shoptype = nm_shoptype;
  }
  public void setNm_tour_type(String nm_tour_type) {
      this.nm_tour_type = nm_tour_type;
  }
  public void setYn_sada(String yn_sada) {
      this.yn_sada = yn_sada;
  }
  public void setYn_show(String yn_show) {
      this.yn_show = yn_show;
  }
  public void setIs_favo(String is_favo) {
      this.is_favo = is_favo;
  }
  public void setReg_date(String reg_date) {
      this.reg_date = reg_date;
  }
  public void setSort_date(String sort_date) {
      this.sort_date = sort_date;
  }
  public void setMn_plan(String mn_plan) {
      this.mn_plan = mn_plan;
  }
  public void setCd_curr(String cd_curr) {
      this.cd_curr = cd_curr;
  }
  public void setCity_no(String city_no) {
      this.city_no = city_no;
  }
  public void setCity_name(String city_name) {
      this.city_name = city_name;
  }
  public void setShoptype_no(String shoptype_no) {
      this.shoptype_no = shoptype_no;
  }
  public void setKwd_no(String kwd_no) {
      this.kwd_no =kwd_no;
  }

  public void setSymbol(String symbol) {
    this.symbol =symbol;
  }

  public void setRsv_no(String rsv_no) {
      this.rsv_no = rsv_no;
  }

  public void setPoi_no(String poi_no) {
      this.poi_no = poi_no;
  }

  public void setVisitDate(String visitDate) {
    this.visitDate = visitDate;
  }

  public void setVisitTime(String visitTime) {
    this.visitTime = visitTime;
  }

  public void setRsvListCnt(int rsvListCnt) {
    this.rsvListCnt = rsvListCnt;
  }

  /**
   * Sets isSelect directly; nothing else changes with it, and isCheck is a separate flag set by
   * setCheck.
   */
  public void setSelect(boolean select) {
    isSelect = select;
  }

  public void setCheck(boolean check) {
    isCheck = check;
  }

  /**
   * Replaces the list reference without copying; a null here is written as length 0 and read back
   * as an empty list.
   */
  public void setShop_type(ArrayList<ShopTypeItem> shop_type) {
    this.shop_type = shop_type;
  }
}
