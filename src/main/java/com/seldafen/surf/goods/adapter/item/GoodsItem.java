/*
 * Carries one goods entry, from catalog data through purchase and cart data, with nearly every
 * value held as a String. The fields form a catalog block set by the public constructor, a
 * purchase and cart block, a short tail of update, view, city and tour values, and a file list.
 * The parcel format covers exactly these, in that order, so an item can be passed between Android
 * components and rebuilt through CREATOR. The selection flag and the getter-only fields at the end
 * sit outside the parcel. Getters and setters do no conversion or checking.
 */
package com.seldafen.surf.goods.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.ArrayList;

/**
 * Implementing Parcelable lets a whole item, file list included, go into Intent or Bundle extras.
 * The receiver gets a new object from CREATOR, so edits to that copy do not reach the sender's
 * instance.
 */
public class GoodsItem implements Parcelable  {
    /**
     * Every value in this block, prices, rates and counts included, is a String. Values keep
     * whatever text form they arrive in, and nothing here parses or checks them.
     */
    private String goods_gb; //상품구분
    private String city_no;  //도시코드
    private String goods_no; //상품코드
    private String goods_name; //상품명
    private String goods_name_local; //상품현지명
    private String max_price; //최대할인가격
    private String min_price; //할인가
    private String desc;  //상품설명
    private String desc_max; //최대 할인률
    private String desc_min; //할인률
    private String goods_currency; //상품판매가 화폐단위
    private String currency; //상품판매가 화폐단위
    private String file_url; //상품대표이미지
    private String thumb_url; //상품대표이미지
    private String category_name; //카테고리명
    private String shopcnt; //리뷰수 조회
    private String qty_relation;  //옵션이 있는지 없는지
    private String item_cate_lg_no; //대표카테고리 코드
    private String item_cate_md_no; //중카테고리 코드
    private String item_cate_sm_no; //소카테고리 코드
    /**
     * Flags such as is_wish, is_reg, buy_yn and view_yn are strings rather than booleans, and this
     * class gives them no fixed set of values. Compare them in the form the data arrives in.
     */
    private String is_wish ; //찜 여부
    private String is_reg ; //여행등록여부
    private String qty_no_tour; //여행별추가
    private String brand_no; // 브랜드 코드
    private String brand_name; //브랜드명
    private String category_md_name ;  //중카테고리 명
    private String price_txt ;
    private String goods_price_txt ;
    private String desc2 ;  //상품 추가설명
    private String tax_desc ; // 부가세설명
    private String tax_curprice; //부가세 적용가
    private String category_sm_name; //소카테고리 명
    private String reg_date; //등록일
    private String  item_cate_md_name; //브랜드 카테고리 중카테고리 명
    private String  item_cate_sm_name ; //브랜드 카테고리 소카테고리 명
    private String sort;
    /**
     * total_rank is the last of the 37 fields the public constructor sets. The 20 purchase and
     * cart fields that follow, buy_qty to sale_p, start null until a setter runs or a parcel is
     * read.
     */
    private String total_rank;

    //구매 및 장바구니
    private String buy_qty; //구매 및 장바구니 구매 장바구니 수량
    private String buy_price; //구매 및 장바구니 구매 장바구니 판매가격
    private String buy_tax_f_price; //구매 및 장바구니 부가세 가
    private String t_price; //구매 및 장바구니 총구매가
    private String buy_currency; //구매 및 장바구니 구매 장바구니 화폐가격
    private String buy_symbol; //구매 및 장바구니
    private String buy_yn; // 구매 여부
    private String shopping_no; // 상품 구매번호 / 장바구니 번호
    private String poi_name; // POI 위치 명
    private String poi_no; // POI 위치 번호
    private String goods_note; //상품 비고
    private String buy_date; //구매일
    private String goods_price; // 판매가
    private String symbol; //단위 분류
    private String limit; //상품 한정 수량
    private String amount;
    private String tax_price; // 부가세 적용가
    private String total_price;
    /**
     * pick_no has no setter in this class, so within it only the parcel constructor assigns it.
     */
    private String pick_no;  //픽업번호
    private String sale_p;
    //구매 및 장바구니


    private String update_date; //업데이트일
    /**
     * update_date, view_yn, city_name and tour_no are written to the parcel after sale_p and
     * before the file list. None has a setter here, so in this class only the parcel constructor
     * fills them.
     */
    private String view_yn;
    private String city_name;
    private String tour_no;

    //check box
    private boolean isSelect;

    /**
     * Starts as an empty list, so items built with the public constructor return a list rather
     * than null. The parcel constructor and setFile_array replace this reference.
     */
    private ArrayList<FileListItem> file_array = new ArrayList<>();
    /**
     * These four strings and arrPhotoItem are outside both constructors and the parcel format, so
     * a copy rebuilt from a parcel has them all null.
     */
    private String no_item, nm_item, mm_note, qty_plan;
    private ArrayList<PhotoItem> arrPhotoItem;

    /**
     * Reads 61 strings and then the file list, in exactly the order writeToParcel writes them.
     * Removing one read shifts every later value. For example, dropping the sale_p read makes
     * update_date receive sale_p's text and tour_no receive city_name's, and the list read then
     * starts at the wrong position.
     */
    protected GoodsItem(Parcel in) {
        goods_gb = in.readString();
        city_no = in.readString();
        goods_no = in.readString();
        goods_name = in.readString();
        goods_name_local = in.readString();
        max_price = in.readString();
        min_price = in.readString();
        desc = in.readString();
        desc_max = in.readString();
        desc_min = in.readString();
        goods_currency = in.readString();
        currency = in.readString();
        file_url = in.readString();
        thumb_url = in.readString();
        category_name = in.readString();
        shopcnt = in.readString();
        qty_relation = in.readString();
        item_cate_lg_no = in.readString();
        item_cate_md_no = in.readString();
        item_cate_sm_no = in.readString();
        is_wish = in.readString();
        is_reg = in.readString();
        qty_no_tour = in.readString();
        brand_no = in.readString();
        brand_name = in.readString();
        category_md_name = in.readString();
        price_txt = in.readString();
        goods_price_txt = in.readString();
        desc2 = in.readString();
        tax_desc = in.readString();
        tax_curprice = in.readString();
        category_sm_name = in.readString();
        reg_date = in.readString();
        item_cate_md_name = in.readString();
        item_cate_sm_name = in.readString();
        sort = in.readString();
        total_rank = in.readString();

        // Second group: 20 reads from buy_qty to sale_p, matching the second group in
        // writeToParcel one for one.
        buy_qty = in.readString();
        buy_price = in.readString();
        buy_tax_f_price = in.readString();
        t_price = in.readString();
        buy_currency = in.readString();
        buy_symbol = in.readString();
        buy_yn = in.readString();
        shopping_no = in.readString();
        poi_name = in.readString();
        poi_no = in.readString();
        goods_note = in.readString();
        buy_date = in.readString();
        goods_price = in.readString();
        symbol = in.readString();
        limit = in.readString();
        amount = in.readString();
        tax_price = in.readString();
        total_price = in.readString();
        pick_no = in.readString();
        sale_p = in.readString();
        // Tail group of four, read after sale_p and before the list, as writeToParcel writes them.
        update_date = in.readString();
        view_yn = in.readString();
        city_name = in.readString();
        tour_no = in.readString();
        // Builds each element through FileListItem.CREATOR and replaces the empty list from the
        // field initializer. If a null list was written, this yields null rather than an empty
        // list.
        file_array = in.createTypedArrayList(FileListItem.CREATOR);
    }

    /**
     * Sets only the 37 catalog fields, in declaration order. The purchase block, the tail group
     * and the getter-only fields stay null, the selection flag is false, and file_array is the
     * empty initializer list. Every parameter is a String, so two swapped arguments still compile
     * and are stored in the wrong fields.
     */
    public GoodsItem(String goods_gb, String city_no, String goods_no, String goods_name, String goods_name_local, String max_price, String min_price, String desc,
                     String desc_max, String desc_min, String goods_currency, String currency, String file_url, String thumb_url, String category_name, String shopcnt,
                     String qty_relation, String item_cate_lg_no, String item_cate_md_no, String item_cate_sm_no, String is_wish, String is_reg, String qty_no_tour,
                     String brand_no, String brand_name, String category_md_name, String price_txt, String goods_price_txt, String desc2, String tax_desc, String tax_curprice,
                     String category_sm_name, String reg_date, String item_cate_md_name,  String item_cate_sm_name, String sort, String total_rank) {
        this.goods_gb = goods_gb;
        this.city_no = city_no;
        this.goods_no = goods_no;
        this.goods_name = goods_name;
        this.goods_name_local = goods_name_local;
        this.max_price = max_price;
        this.min_price = min_price;
        this.desc = desc;
        this.desc_max = desc_max;
        this.desc_min = desc_min;
        this.goods_currency = goods_currency;
        this.currency = currency;
        this.file_url = file_url;
        this.thumb_url = thumb_url;
        this.category_name = category_name;
        this.shopcnt = shopcnt;
        this.qty_relation = qty_relation;
        this.item_cate_lg_no = item_cate_lg_no;
        this.item_cate_md_no = item_cate_md_no;
        this.item_cate_sm_no = item_cate_sm_no;
        this.is_wish = is_wish;
        this.is_reg = is_reg;
        this.qty_no_tour = qty_no_tour;
        this.brand_no = brand_no;
        this.brand_name = brand_name;
        this.category_md_name = category_md_name;
        this.price_txt = price_txt;
        this.goods_price_txt = goods_price_txt;
        this.desc2 = desc2;
        this.tax_desc = tax_desc;
        this.tax_curprice = tax_curprice;
        this.category_sm_name = category_sm_name;
        this.reg_date = reg_date;
        this.item_cate_md_name = item_cate_md_name;
        this.item_cate_sm_name = item_cate_sm_name;
        this.sort = sort;
        this.total_rank = total_rank;
    }

    /**
     * Writes three groups of strings and then the file list, and ignores flags. A field added to
     * the class must be written here and read at the same position in the parcel constructor, or
     * it is lost on a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_gb);
        dest.writeString(city_no);
        dest.writeString(goods_no);
        dest.writeString(goods_name);
        dest.writeString(goods_name_local);
        dest.writeString(max_price);
        dest.writeString(min_price);
        dest.writeString(desc);
        dest.writeString(desc_max);
        dest.writeString(desc_min);
        dest.writeString(goods_currency);
        dest.writeString(currency);
        dest.writeString(file_url);
        dest.writeString(thumb_url);
        dest.writeString(category_name);
        dest.writeString(shopcnt);
        dest.writeString(qty_relation);
        dest.writeString(item_cate_lg_no);
        dest.writeString(item_cate_md_no);
        dest.writeString(item_cate_sm_no);
        dest.writeString(is_wish);
        dest.writeString(is_reg);
        dest.writeString(qty_no_tour);
        dest.writeString(brand_no);
        dest.writeString(brand_name);
        dest.writeString(category_md_name);
        dest.writeString(price_txt);
        dest.writeString(goods_price_txt);
        dest.writeString(desc2);
        dest.writeString(tax_desc);
        dest.writeString(tax_curprice);
        dest.writeString(category_sm_name);
        dest.writeString(reg_date);
        dest.writeString(item_cate_md_name);
        dest.writeString(item_cate_sm_name);
        dest.writeString(sort);
        dest.writeString(total_rank);

        // Purchase and cart group, 20 strings. The parcel constructor reads them in this same
        // order, starting at buy_qty.
        dest.writeString(buy_qty);
        dest.writeString(buy_price);
        dest.writeString(buy_tax_f_price);
        dest.writeString(t_price);
        dest.writeString(buy_currency);
        dest.writeString(buy_symbol);
        dest.writeString(buy_yn);
        dest.writeString(shopping_no);
        dest.writeString(poi_name);
        dest.writeString(poi_no);
        dest.writeString(goods_note);
        dest.writeString(buy_date);
        dest.writeString(goods_price);
        dest.writeString(symbol);
        dest.writeString(limit);
        dest.writeString(amount);
        dest.writeString(tax_price);
        dest.writeString(total_price);
        dest.writeString(pick_no);
        dest.writeString(sale_p);
        // The four tail strings must stay between sale_p and the list on both sides.
        dest.writeString(update_date);
        dest.writeString(view_yn);
        dest.writeString(city_name);
        dest.writeString(tour_no);
        // Writes the list size and then each FileListItem through its own writeToParcel. A null
        // list is written as a marker that reads back as null.
        dest.writeTypedList(file_array);
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors in the parcel.
        return 0;
    }


    /**
     * createFromParcel goes through the protected Parcel constructor. newArray only allocates an
     * array of the requested size, with every slot null.
     */
    public static final Creator<GoodsItem> CREATOR = new Creator<GoodsItem>() {
        @Override
        public GoodsItem createFromParcel(Parcel in) {
            return new GoodsItem(in);
        }

        @Override
        public GoodsItem[] newArray(int size) {
            return new GoodsItem[size];
        }
    };


    //getter
    public String getGoods_gb() {
        // Getters return fields exactly as stored, with no defaults, so any field never assigned
        // comes back null.
        return goods_gb;
    }

    public String getCity_no() {
        return city_no;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_name_local() {
        return goods_name_local;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_max() {
        return desc_max;
    }

    public String getDesc_min() {
        return desc_min;
    }

    /**
     * goods_currency and currency are separate fields filled separately, so either can be null
     * while the other has a value.
     */
    public String getGoods_currency() {
        return goods_currency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getShopcnt() {
        return shopcnt;
    }

    public String getQty_relation() {
        return qty_relation;
    }

    public String getItem_cate_lg_no() {
        return item_cate_lg_no;
    }

    public String getItem_cate_md_no() {
        return item_cate_md_no;
    }

    public String getItem_cate_sm_no() {
        return item_cate_sm_no;
    }

    public String getIs_wish() {
        return is_wish;
    }

    public String getIs_reg() {
        return is_reg;
    }

    public String getQty_no_tour() {
        return qty_no_tour;
    }

    public String getBrand_no() {
        return brand_no;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCategory_md_name() {
        return category_md_name;
    }

    public String getPrice_txt() {
        return price_txt;
    }

    public String getGoods_price_txt() {
        return goods_price_txt;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getTax_desc() {
        return tax_desc;
    }

    public String getTax_curprice() {
        return tax_curprice;
    }

    public String getCategory_sm_name() {
        return category_sm_name;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getItem_cate_md_name() {
        return item_cate_md_name;
    }

    public String getItem_cate_sm_name() {
        return item_cate_sm_name;
    }

    public String getSort() {
        return sort;
    }

    public String getTotal_rank() {
        return total_rank;
    }

    /**
     * On an item made with the public constructor, this and the other purchase and cart getters
     * return null until their setters run.
     */
    public String getBuy_qty() {
        return buy_qty;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public String getBuy_tax_f_price() {
        return buy_tax_f_price;
    }

    public String getT_price() {
        return t_price;
    }

    public String getBuy_currency() {
        return buy_currency;
    }

    public String getBuy_symbol() {
        return buy_symbol;
    }

    public String getBuy_yn() {
        return buy_yn;
    }

    public String getShopping_no() {
        return shopping_no;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getPoi_no() {
        return poi_no;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public String getGoods_note() {
        return goods_note;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getLimit() {
        return limit;
    }

    public String getAmount() {
        return amount;
    }

    public String getTax_price() {
        return tax_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getPick_no() {
        return pick_no;
    }

    public String getSale_p() {
        return sale_p;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getView_yn() {
        return view_yn;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getTour_no() {
        return tour_no;
    }

    /**
     * Reflects only what setSelect stored on this instance. It is not part of the parcel, so a
     * copy rebuilt from one always starts false.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries through it changes this
     * item and what a later writeToParcel writes. It can be null after setFile_array(null) or
     * after reading a parcel that held a null list.
     */
    public ArrayList<FileListItem> getFile_array() {
        return file_array;
    }

    //setter
    public void setGoods_gb(String goods_gb) {
        // Setters store the value as given. None trims it, validates it or rejects null.
        this.goods_gb = goods_gb;
    }

    public void setCity_no(String city_no) {
        this.city_no = city_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_name_local(String goods_name_local) {
        this.goods_name_local = goods_name_local;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_max(String desc_max) {
        this.desc_max = desc_max;
    }

    public void setDesc_min(String desc_min) {
        this.desc_min = desc_min;
    }

    public void setGoods_currency(String goods_currency) {
        this.goods_currency = goods_currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setShopcnt(String shopcnt) {
        this.shopcnt = shopcnt;
    }

    public void setQty_relation(String qty_relation) {
        this.qty_relation = qty_relation;
    }

    public void setItem_cate_lg_no(String item_cate_lg_no) {
        this.item_cate_lg_no = item_cate_lg_no;
    }

    public void setItem_cate_md_no(String item_cate_md_no) {
        this.item_cate_md_no = item_cate_md_no;
    }

    public void setItem_cate_sm_no(String item_cate_sm_no) {
        this.item_cate_sm_no = item_cate_sm_no;
    }

    public void setIs_wish(String is_wish) {
        this.is_wish = is_wish;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public void setQty_no_tour(String qty_no_tour) {
        this.qty_no_tour = qty_no_tour;
    }

    public void setBrand_no(String brand_no) {
        this.brand_no = brand_no;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCategory_md_name(String category_md_name) {
        this.category_md_name = category_md_name;
    }

    public void setPrice_txt(String price_txt) {
        this.price_txt = price_txt;
    }

    public void setGoods_price_txt(String goods_price_txt) {
        this.goods_price_txt = goods_price_txt;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public void setTax_desc(String tax_desc) {
        this.tax_desc = tax_desc;
    }

    public void setTax_curprice(String tax_curprice) {
        this.tax_curprice = tax_curprice;
    }

    public void setCategory_sm_name(String category_sm_name) {
        this.category_sm_name = category_sm_name;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setItem_cate_md_name(String item_cate_md_name) {
        this.item_cate_md_name = item_cate_md_name;
    }

    public void setItem_cate_sm_name(String item_cate_sm_name) {
        this.item_cate_sm_name = item_cate_sm_name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTotal_rank(String total_rank) {
        this.total_rank = total_rank;
    }

    public void setBuy_qty(String buy_qty) {
        this.buy_qty = buy_qty;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public void setBuy_tax_f_price(String buy_tax_f_price) {
        this.buy_tax_f_price = buy_tax_f_price;
    }

    public void setT_price(String t_price) {
        this.t_price = t_price;
    }

    public void setBuy_currency(String buy_currency) {
        this.buy_currency = buy_currency;
    }

    public void setBuy_symbol(String buy_symbol) {
        this.buy_symbol = buy_symbol;
    }

    public void setBuy_yn(String buy_yn) {
        this.buy_yn = buy_yn;
    }

    public void setShopping_no(String shopping_no) {
        this.shopping_no = shopping_no;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setPoi_no(String poi_no) {
        this.poi_no = poi_no;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public void setGoods_note(String goods_note) {
        this.goods_note = goods_note;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTax_price(String tax_price) {
        this.tax_price = tax_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setSale_p(String sale_p) {
        this.sale_p = sale_p;
    }

    public void setSelect(boolean select) {
        // Selection lives only in this object and is not written to the parcel, so it does not
        // survive being passed through an Intent.
        isSelect = select;
    }

    public void setFile_array(ArrayList<FileListItem> file_array) {
        // Keeps the caller's list by reference, so later changes the caller makes to that list
        // show up in this item and in its parcel.
        this.file_array = file_array;
    }

    /**
     * These getters return fields that no constructor, setter or parcel read in this class
     * assigns.
     */
    public String getNo_item() { return no_item; }
    public String getNm_item() { return nm_item; }
    public String getMm_note() { return mm_note; }
    public String getQty_plan() { return qty_plan; }
    public ArrayList<PhotoItem> getArrPhotoItem() { return arrPhotoItem; }
}
