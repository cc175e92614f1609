/*
 * Holds one shop, point-of-interest or reservation record as a flat set of String fields, plus two
 * nested status objects, two boolean flags and several typed lists. The record can be passed
 * between Android components as a Parcelable. writeToParcel flattens the fields into a Parcel in a
 * fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. The two methods therefore share an unwritten layout and must always be
 * edited together. No method validates, converts or derives values: what a setter or the parcel
 * supplies is exactly what a getter returns.
 */
package com.seldafen.surf.shop.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.gourmet.adapter.item.LiquorInfoItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanPriceItem;
import com.seldafen.surf.gourmet.adapter.item.ReserveLangItem;
import com.seldafen.surf.gourmet.adapter.item.RestRsvInfoItem;
import com.seldafen.surf.gourmet.adapter.item.ServiceListItem;
import com.seldafen.surf.gourmet.adapter.item.StatusButtonItem;
import com.seldafen.surf.gourmet.adapter.item.StatusNoticeItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;

import java.util.ArrayList;

/**
 * Instances are plain mutable holders with no synchronisation. Because use_wifi_arr holds further
 * CommShopListItem objects, one record can carry a tree of records, and both serialisation and
 * restoration walk that tree.
 */
public class CommShopListItem implements Parcelable {

    /**
     * Every value in this group is kept as text, including coordinates, counts, scores, prices and
     * flag-like names such as is_card or recomm_yn. An absent value is therefore null, not zero or
     * false, and callers must parse and null-check before doing arithmetic or comparisons. The
     * order of this declaration has no effect on serialisation; only the sequence of
     * dest.writeString calls and the matching in.readString calls does.
     */
    private String poi_name, name, name_jp, name_fr, name_sort, name_sort_kr, name_sort_en, name_sort_jy,
            poi_name_kr, shop_name, shop_name_local, poi_name_local, poi_en,
            local_poi_name, city_poi_name, shop_area_local, group_name_jp, group_name_fr, sub_title, poi_no, no,
            lat, lng, zoom, multi_brand_set, upper_floor, floor_display_name, floor_name, point, part_name, score_cnt, tip_cnt, is_tour_shop, distance,
            distance_txt, sort, file_url, file_url2, owner_no, region_lg_no, region_md_no, region_sm_no, region_name,
            sm_no, sm_name, de_no, de_name, shop_area, category_name, category_lg_no, category_lg_name, category_md_no,
            category_md_name, category_sm_no, category_sm_name, category2_lg_no, category2_lg_name, category2_md_no,
            category2_md_name, category2_sm_name, category2_sm_no, poi_degree, p_desc, phone, city_de, is_card,
            is_tax, use_card, use_tax, use_alipay, use_wechatpay, use_unionpay, use_bitcoin, use_suica, use_pasmo,
            use_wifi, is_reg, qty_reg, reg_date, shop_cnt, business_hour, currency, goods_price_txt, goods_price,
            refer_currency, refer_price, poi_group_name, update_date, tax_price, tax_curprice, is_wish, homepage,
            address, address_local, coupon_no, brand_no, rank, shop_in_mall_cnt, goods_cnt, score, goods_score, clerk_score,
            interior_score, price_gubun, price_gubun_name, recomm_yn, rsv_desc, rsv_cate, goods_currency,
            sale_price_txt, tax_sale_price_txt, tax_free_txt, poi_list, brand_list, rsv_cnt, rsv_way,
            youtube, menu_cnt, rest_cnt, holiday_normal, holiday_special, opening, gubun, tour_no;

    // 예약관련
    private String avg_price, lunch_price, dinner_price, menu_name, pick_no, holiday, time,
            reserve_yn, reserve_method, rsv_date, adult, child, status, status_name, rsv_cancel_yn,cancel_code, cancel_reason, user_name, rsv_no,
            image, note, local_name, md_no, md_name, wifi_name, wifi_pwd,
            member_min, member_max, rsv_start, rsv_start_unit, rsv_end, rsv_end_unit, safe_reserve_day,
            rsv_method_code, rsv_impossible_code, rsv_method_name, rsv_impossible_name, reserve_method_code, sort_no, button, desc, rsv_time, start_date, end_date, start_time, end_time, suggest_date, option_start_date;
    /**
     * Unlike most fields above, the fields from rsv_time onward have no setter in this class.
     * Within this class they are assigned only by the Parcel constructor, so an object built with
     * the no-argument constructor keeps them null.
     */
    private String rsv_request, rsv_request_code, eat_stime, eat_etime, reject_code, reject_name;
    // sns
    private String sns_type, sns_id, sns_type_name, user_phone;
    // 예약 상세
    private String status_comment, caution, deny_date;
    /**
     * Written with writeParcelable and read back with readParcelable, so it may legitimately be
     * null both before and after a parcel round trip. There is no setter here, so only the Parcel
     * constructor assigns it in this class.
     */
    private StatusNoticeItem status_notice;
    /**
     * Same handling as status_notice: it is nullable, it is restored through readParcelable using
     * StatusButtonItem's class loader, and no setter exists in this class.
     */
    private StatusButtonItem status_button;
    /**
     * Defaults to false because it is never initialised. It is serialised as a single byte right
     * after the two nested objects, so it survives a parcel round trip along with the rest of the
     * record.
     */
    private boolean isSelect;
    /**
     * Also defaults to false. It is written immediately after isSelect, and the constructor reads
     * the two bytes in that same order; swapping them on only one side would exchange the two
     * flags without any error.
     */
    private boolean isDelete;

    /**
     * Returns whatever setDelete last stored, or the value restored from the parcel byte, where
     * any nonzero byte reads as true.
     */
    public boolean isDelete() {
        return isDelete;
    }

    /**
     * A plain assignment with no side effects. Nothing in this class reacts to the change beyond
     * carrying the new value into the next writeToParcel.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }



    /**
     * All list fields start as null, not empty, and nothing here substitutes an empty list.
     * Callers should check for null before iterating. A null list stays null after a parcel round
     * trip, because writeTypedList marks null separately from an empty list.
     */
    private ArrayList<CodeItem> keyword;
    /**
     * Elements are recreated through FileListItem.CREATOR when restoring, so the element type must
     * itself be Parcelable and be written and read in the same list position.
     */
    private ArrayList<FileListItem> file_list;
    /**
     * Restored with ServiceListItem.CREATOR in third place among the lists, matching its third
     * place in writeToParcel.
     */
    private ArrayList<ServiceListItem> service_list;
    // 주류 정보 리스트
    private ArrayList<LiquorInfoItem> liquor_info;
    // 하단 메뉴 갯수
    private ArrayList<MenuPanItem> menu_count_arr;
    // 주변 wi-fi list
    private ArrayList<CommShopListItem> use_wifi_arr;
    // 예약 정보 리스트
    private ArrayList<RestRsvInfoItem> order_info;
    // 예약 Otosi Info
    private ArrayList<MenuPanPriceItem> otosi_info;
    // 예약 관련 요청언어
    private ArrayList<ReserveLangItem> reserve_lang;


    /**
     * This getter, like the other String getters below, returns the raw stored reference with no
     * fallback between the language variants. If poi_name is null, the method does not try
     * poi_name_kr, poi_en or name; any such choice is left to the caller.
     */
    public String getPoi_name() {
        return poi_name;
    }

    public String getName() {
        return name;
    }

    public String getName_jp() {
        return name_jp;
    }

    public String getName_fr() {
        return name_fr;
    }

    /**
     * The name_sort variants are stored separately from the display names. Nothing in this class
     * computes one from another, so a list sorted by one of them depends entirely on what was
     * assigned.
     */
    public String getName_sort() {
        return name_sort;
    }

    public String getName_sort_kr() {
        return name_sort_kr;
    }

    public String getName_sort_en() {
        return name_sort_en;
    }

    public String getName_sort_jy() {
        return name_sort_jy;
    }

    public String getPoi_name_kr() {
        return poi_name_kr;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_name_local() {
        return shop_name_local;
    }

    public String getPoi_name_local() {
        return poi_name_local;
    }

    public String getPoi_en() {
        return poi_en;
    }

    public String getLocal_poi_name() {
        return local_poi_name;
    }

    public String getCity_poi_name() {
        return city_poi_name;
    }

    public String getShop_area_local() {
        return shop_area_local;
    }

    public String getGroup_name_jp() {
        return group_name_jp;
    }

    public String getGroup_name_fr() {
        return group_name_fr;
    }

    public String getSub_title() {
        return sub_title;
    }

    /**
     * poi_no and no are two independent text fields. The class never compares or merges them, so
     * code that looks records up by one of them cannot assume the other is set.
     */
    public String getPoi_no() {
        return poi_no;
    }

    public String getNo() {
        return no;
    }

    /**
     * Latitude comes back as text. Code that builds a map position must parse it and handle null
     * or non-numeric input itself; for example, a stored "37.5" parses to 37.5, while null would
     * throw if passed straight to Double.parseDouble.
     */
    public String getLat() {
        return lat;
    }

    /**
     * Longitude is text as well and follows the same parsing rules as getLat. The two values are
     * not checked to be present together.
     */
    public String getLng() {
        return lng;
    }

    /**
     * The zoom level is stored as text with no range check. Any integer conversion and clamping is
     * done by the caller.
     */
    public String getZoom() {
        return zoom;
    }

    public String getMulti_brand_set() {
        return multi_brand_set;
    }

    public String getUpper_floor() {
        return upper_floor;
    }

    public String getFloor_display_name() {
        return floor_display_name;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public String getPoint() {
        return point;
    }

    public String getPart_name() {
        return part_name;
    }

    /**
     * The counts are kept as text, so "0" and null are different states. A caller that treats a
     * missing count as zero must map null explicitly.
     */
    public String getScore_cnt() {
        return score_cnt;
    }

    public String getTip_cnt() {
        return tip_cnt;
    }

    public String getIs_tour_shop() {
        return is_tour_shop;
    }

    /**
     * distance and distance_txt are stored independently. The text form is not formatted from the
     * raw value anywhere in this class, so updating one leaves the other unchanged.
     */
    public String getDistance() {
        return distance;
    }

    public String getDistance_txt() {
        return distance_txt;
    }

    public String getSort() {
        return sort;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFile_url2() {
        return file_url2;
    }

    public String getOwner_no() {
        return owner_no;
    }

    /**
     * The region hierarchy is held as three separate codes plus a single name. The class does not
     * keep them consistent, so setting region_sm_no does not clear or update the larger levels.
     */
    public String getRegion_lg_no() {
        return region_lg_no;
    }

    public String getRegion_md_no() {
        return region_md_no;
    }

    public String getRegion_sm_no() {
        return region_sm_no;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getSm_no() {
        return sm_no;
    }

    public String getSm_name() {
        return sm_name;
    }

    public String getDe_no() {
        return de_no;
    }

    public String getDe_name() {
        return de_name;
    }

    public String getShop_area() {
        return shop_area;
    }

    /**
     * The first category hierarchy stores large, medium and small codes alongside their names.
     * Each code and name pair is set and returned independently, without any lookup between them.
     */
    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_lg_no() {
        return category_lg_no;
    }

    public String getCategory_lg_name() {
        return category_lg_name;
    }

    public String getCategory_md_no() {
        return category_md_no;
    }

    public String getCategory_md_name() {
        return category_md_name;
    }

    public String getCategory_sm_no() {
        return category_sm_no;
    }

    public String getCategory_sm_name() {
        return category_sm_name;
    }

    /**
     * The second category hierarchy mirrors the first and is just as independent. Note that in
     * both the write and read sequences category2_sm_name comes before category2_sm_no.
     */
    public String getCategory2_lg_no() {
        return category2_lg_no;
    }

    public String getCategory2_lg_name() {
        return category2_lg_name;
    }

    public String getCategory2_md_no() {
        return category2_md_no;
    }

    public String getCategory2_md_name() {
        return category2_md_name;
    }

    public String getCategory2_sm_name() {
        return category2_sm_name;
    }

    public String getCategory2_sm_no() {
        return category2_sm_no;
    }

    public String getPoi_degree() {
        return poi_degree;
    }

    public String getP_desc() {
        return p_desc;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity_de() {
        return city_de;
    }

    public String getIs_card() {
        return is_card;
    }

    public String getIs_tax() {
        return is_tax;
    }

    /**
     * Each payment option is a separate text flag whose exact encoding is not interpreted here. A
     * caller testing for acceptance must compare against whatever value the source supplies and
     * also treat null as unknown.
     */
    public String getUse_card() {
        return use_card;
    }

    public String getUse_tax() {
        return use_tax;
    }

    public String getUse_alipay() {
        return use_alipay;
    }

    public String getUse_wechatpay() {
        return use_wechatpay;
    }

    public String getUse_unionpay() {
        return use_unionpay;
    }

    public String getUse_bitcoin() {
        return use_bitcoin;
    }

    public String getUse_suica() {
        return use_suica;
    }

    public String getUse_pasmo() {
        return use_pasmo;
    }

    public String getUse_wifi() {
        return use_wifi;
    }

    public String getIs_reg() {
        return is_reg;
    }

    public String getQty_reg() {
        return qty_reg;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getShop_cnt() {
        return shop_cnt;
    }

    public String getBusiness_hour() {
        return business_hour;
    }

    /**
     * currency and goods_price are unrelated to goods_currency and goods_price_txt as far as this
     * class goes. Nothing converts between them or formats the text variant from the numeric one.
     */
    public String getCurrency() {
        return currency;
    }

    public String getGoods_price_txt() {
        return goods_price_txt;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getRefer_currency() {
        return refer_currency;
    }

    /**
     * The reference currency and price pair is stored as supplied. No conversion rate is applied
     * or checked against goods_price.
     */
    public String getRefer_price() {
        return refer_price;
    }

    public String getPoi_group_name() {
        return poi_group_name;
    }

    public String getUpdate_date() {
        return update_date;
    }

    /**
     * Tax amounts are separate text fields; tax_curprice is not computed from tax_price and
     * currency in this class.
     */
    public String getTax_price() {
        return tax_price;
    }

    public String getTax_curprice() {
        return tax_curprice;
    }

    public String getIs_wish() {
        return is_wish;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_local() {
        return address_local;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public String getBrand_no() {
        return brand_no;
    }

    public String getRank() {
        return rank;
    }

    public String getShop_in_mall_cnt() {
        return shop_in_mall_cnt;
    }

    public String getGoods_cnt() {
        return goods_cnt;
    }

    /**
     * The overall score is not derived from goods_score, clerk_score or interior_score here. All
     * four are independent strings that may disagree or be null separately.
     */
    public String getScore() {
        return score;
    }

    public String getGoods_score() {
        return goods_score;
    }

    public String getClerk_score() {
        return clerk_score;
    }

    public String getInterior_score() {
        return interior_score;
    }

    /**
     * A code and its display name are stored side by side, just as with the status and method
     * pairs further down. Changing one does not touch the other.
     */
    public String getPrice_gubun() {
        return price_gubun;
    }

    public String getPrice_gubun_name() {
        return price_gubun_name;
    }

    public String getRecomm_yn() {
        return recomm_yn;
    }

    public String getRsv_desc() {
        return rsv_desc;
    }

    public String getRsv_cate() {
        return rsv_cate;
    }

    public String getGoods_currency() {
        return goods_currency;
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

    /**
     * poi_list and brand_list are single Strings, not collections, despite their names. Whatever
     * delimiter or format the source used is kept verbatim, and the caller must split it.
     */
    public String getPoi_list() {
        return poi_list;
    }

    public String getBrand_list() {
        return brand_list;
    }

    public String getRsv_cnt() {
        return rsv_cnt;
    }

    public String getRsv_way() {
        return rsv_way;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getMenu_cnt() {
        return menu_cnt;
    }

    public String getRest_cnt() {
        return rest_cnt;
    }

    /**
     * The two holiday texts and the separate holiday field are not combined or validated against
     * each other anywhere in this class.
     */
    public String getHoliday_normal() {
        return holiday_normal;
    }

    public String getHoliday_special() {
        return holiday_special;
    }

    public String getOpening() {
        return opening;
    }

    public String getGubun() {
        return gubun;
    }

    public String getTour_no() {
        return tour_no;
    }

    /**
     * The reservation price fields begin here. They hold text amounts with no currency attached,
     * so the currency must come from another field.
     */
    public String getAvg_price() {
        return avg_price;
    }

    public String getLunch_price() {
        return lunch_price;
    }

    public String getDinner_price() {
        return dinner_price;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public String getPick_no() {
        return pick_no;
    }

    public String getHoliday() {
        return holiday;
    }

    public String getTime() {
        return time;
    }

    public String getReserve_yn() {
        return reserve_yn;
    }

    public String getReserve_method() {
        return reserve_method;
    }

    public String getRsv_date() {
        return rsv_date;
    }

    /**
     * The guest counts are text. Adding adult and child requires parsing both and handling null,
     * for example "2" and "1" give 3, but a null child must be treated as zero by the caller.
     */
    public String getAdult() {
        return adult;
    }

    public String getChild() {
        return child;
    }

    /**
     * The status code and status_name are independent. The class performs no mapping from code to
     * label, so a label can be stale if only the code is updated.
     */
    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getRsv_cancel_yn() {
        return rsv_cancel_yn;
    }

    public String getCancel_code() {
        return cancel_code;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRsv_no() {
        return rsv_no;
    }

    public String getImage() {
        return image;
    }

    public String getNote() {
        return note;
    }

    public String getLocal_name() {
        return local_name;
    }

    public String getMd_no() {
        return md_no;
    }

    public String getMd_name() {
        return md_name;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public String getWifi_pwd() {
        return wifi_pwd;
    }

    /**
     * The minimum and maximum party sizes are not checked against each other. A record with
     * member_min "6" and member_max "4" is stored and parcelled unchanged.
     */
    public String getMember_min() {
        return member_min;
    }

    public String getMember_max() {
        return member_max;
    }

    /**
     * The reservation window is split into a value and a separate unit for both start and end.
     * Interpreting the combination, such as a number of days or hours, is left entirely to the
     * callers.
     */
    public String getRsv_start() {
        return rsv_start;
    }

    public String getRsv_start_unit() {
        return rsv_start_unit;
    }

    public String getRsv_end() {
        return rsv_end;
    }

    public String getRsv_end_unit() {
        return rsv_end_unit;
    }

    public String getSafe_reserve_day() {
        return safe_reserve_day;
    }

    /**
     * The method and impossibility codes are paired with name fields, and reserve_method_code sits
     * apart from rsv_method_code. Each is returned exactly as assigned, with no cross-checking.
     */
    public String getRsv_method_code() {
        return rsv_method_code;
    }

    public String getRsv_impossible_code() {
        return rsv_impossible_code;
    }

    public String getRsv_method_name() {
        return rsv_method_name;
    }

    public String getRsv_impossible_name() {
        return rsv_impossible_name;
    }

    public String getReserve_method_code() {
        return reserve_method_code;
    }

    public String getSort_no() {
        return sort_no;
    }

    public String getButton() {
        return button;
    }

    /**
     * This is the first getter whose field has no setter. Its value comes only from the parcel
     * within this class, so it is null on an object built with the no-argument constructor.
     */
    public String getRsv_time() {return rsv_time;}

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getSuggest_date() {
        return suggest_date;
    }

    public String getOption_start_date() {
        return option_start_date;
    }

    /**
     * The request and reject fields follow the same pattern: each is parcel-only within this
     * class, so a locally built record cannot have them filled through this API.
     */
    public String getRsv_request() {
        return rsv_request;
    }

    public String getRsv_request_code() {
        return rsv_request_code;
    }

    public String getEat_stime() {
        return eat_stime;
    }

    public String getEat_etime() {
        return eat_etime;
    }

    public String getReject_code() {
        return reject_code;
    }

    public String getReject_name() {
        return reject_name;
    }

    /**
     * The social login fields are written and read in the order type, id, type name, phone. That
     * relative order must be kept on both sides.
     */
    public String getSns_type() {
        return sns_type;
    }

    public String getSns_id() {
        return sns_id;
    }

    public String getSns_type_name() {
        return sns_type_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    /**
     * These reservation-detail texts are the last Strings in the parcel layout, ending with
     * deny_date. They come just before the two nested status objects.
     */
    public String getStatus_comment() {
        return status_comment;
    }

    public String getCaution() {
        return caution;
    }

    public String getDeny_date() {
        return deny_date;
    }

    /**
     * May return null, either when never restored or when the parcel recorded null for it.
     * Dereference only after a null check.
     */
    public StatusNoticeItem getStatus_notice() {
        return status_notice;
    }

    public StatusButtonItem getStatus_button() {
        return status_button;
    }

    /**
     * This reads the selection flag. It has no relationship to the list contents or to isDelete;
     * both flags are independent.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing elements through
     * the result changes this record and whatever else holds the same list.
     */
    public ArrayList<CodeItem> getKeyword() {
        return keyword;
    }

    public ArrayList<FileListItem> getFile_list() {
        return file_list;
    }

    public ArrayList<ServiceListItem> getService_list() {
        return service_list;
    }

    public ArrayList<LiquorInfoItem> getLiquor_info() {
        return liquor_info;
    }

    public ArrayList<MenuPanItem> getMenu_count_arr() {
        return menu_count_arr;
    }

    /**
     * The nested records in this list are full CommShopListItem objects. Each of them may carry
     * its own use_wifi_arr, and those are serialised recursively.
     */
    public ArrayList<CommShopListItem> getUse_wifi_arr() {
        return use_wifi_arr;
    }

    public ArrayList<RestRsvInfoItem> getOrder_info() {
        return order_info;
    }

    public ArrayList<MenuPanPriceItem> getOtosi_info() {
        return otosi_info;
    }

    /**
     * Like the other list getters, this can return null when no list was set or the parcel stored
     * null.
     */
    public ArrayList<ReserveLangItem> getReserve_lang() {
        return reserve_lang;
    }

    /**
     * Setters are plain assignments with no trimming, validation or null rejection. A null passed
     * here is stored and later written as a null String, which readString returns as null again.
     */
    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public void setName_fr(String name_fr) {
        this.name_fr = name_fr;
    }

    public void setName_sort(String name_sort) {
        this.name_sort = name_sort;
    }

    public void setName_sort_kr(String name_sort_kr) {
        this.name_sort_kr = name_sort_kr;
    }

    public void setName_sort_en(String name_sort_en) {
        this.name_sort_en = name_sort_en;
    }

    public void setName_sort_jy(String name_sort_jy) {
        this.name_sort_jy = name_sort_jy;
    }

    public void setPoi_name_kr(String poi_name_kr) {
        this.poi_name_kr = poi_name_kr;
    }

    /**
     * Setting shop_name leaves poi_name, name and the localised variants untouched. The class
     * keeps no single authoritative name.
     */
    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_name_local(String shop_name_local) {
        this.shop_name_local = shop_name_local;
    }

    public void setPoi_name_local(String poi_name_local) {
        this.poi_name_local = poi_name_local;
    }

    public void setPoi_en(String poi_en) {
        this.poi_en = poi_en;
    }

    public void setLocal_poi_name(String local_poi_name) {
        this.local_poi_name = local_poi_name;
    }

    public void setCity_poi_name(String city_poi_name) {
        this.city_poi_name = city_poi_name;
    }

    public void setShop_area_local(String shop_area_local) {
        this.shop_area_local = shop_area_local;
    }

    public void setGroup_name_jp(String group_name_jp) {
        this.group_name_jp = group_name_jp;
    }

    public void setGroup_name_fr(String group_name_fr) {
        this.group_name_fr = group_name_fr;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setPoi_no(String poi_no) {
        this.poi_no = poi_no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * Any text is accepted, including non-numeric values. Parsing errors will only surface in the
     * caller that later converts the value.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public void setMulti_brand_set(String multi_brand_set) {
        this.multi_brand_set = multi_brand_set;
    }

    public void setUpper_floor(String upper_floor) {
        this.upper_floor = upper_floor;
    }

    public void setFloor_display_name(String floor_display_name) {
        this.floor_display_name = floor_display_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public void setScore_cnt(String score_cnt) {
        this.score_cnt = score_cnt;
    }

    public void setTip_cnt(String tip_cnt) {
        this.tip_cnt = tip_cnt;
    }

    public void setIs_tour_shop(String is_tour_shop) {
        this.is_tour_shop = is_tour_shop;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistance_txt(String distance_txt) {
        this.distance_txt = distance_txt;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setFile_url2(String file_url2) {
        this.file_url2 = file_url2;
    }

    public void setOwner_no(String owner_no) {
        this.owner_no = owner_no;
    }

    public void setRegion_lg_no(String region_lg_no) {
        this.region_lg_no = region_lg_no;
    }

    public void setRegion_md_no(String region_md_no) {
        this.region_md_no = region_md_no;
    }

    public void setRegion_sm_no(String region_sm_no) {
        this.region_sm_no = region_sm_no;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setSm_no(String sm_no) {
        this.sm_no = sm_no;
    }

    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
    }

    public void setDe_no(String de_no) {
        this.de_no = de_no;
    }

    public void setDe_name(String de_name) {
        this.de_name = de_name;
    }

    public void setShop_area(String shop_area) {
        this.shop_area = shop_area;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_lg_no(String category_lg_no) {
        this.category_lg_no = category_lg_no;
    }

    public void setCategory_lg_name(String category_lg_name) {
        this.category_lg_name = category_lg_name;
    }

    public void setCategory_md_no(String category_md_no) {
        this.category_md_no = category_md_no;
    }

    public void setCategory_md_name(String category_md_name) {
        this.category_md_name = category_md_name;
    }

    public void setCategory_sm_no(String category_sm_no) {
        this.category_sm_no = category_sm_no;
    }

    public void setCategory_sm_name(String category_sm_name) {
        this.category_sm_name = category_sm_name;
    }

    public void setCategory2_lg_no(String category2_lg_no) {
        this.category2_lg_no = category2_lg_no;
    }

    public void setCategory2_lg_name(String category2_lg_name) {
        this.category2_lg_name = category2_lg_name;
    }

    public void setCategory2_md_no(String category2_md_no) {
        this.category2_md_no = category2_md_no;
    }

    public void setCategory2_md_name(String category2_md_name) {
        this.category2_md_name = category2_md_name;
    }

    public void setCategory2_sm_name(String category2_sm_name) {
        this.category2_sm_name = category2_sm_name;
    }

    public void setCategory2_sm_no(String category2_sm_no) {
        this.category2_sm_no = category2_sm_no;
    }

    public void setPoi_degree(String poi_degree) {
        this.poi_degree = poi_degree;
    }

    public void setP_desc(String p_desc) {
        this.p_desc = p_desc;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity_de(String city_de) {
        this.city_de = city_de;
    }

    public void setIs_card(String is_card) {
        this.is_card = is_card;
    }

    public void setIs_tax(String is_tax) {
        this.is_tax = is_tax;
    }

    /**
     * Each payment setter changes only its own flag. No flag implies or clears another, such as
     * use_card and is_card.
     */
    public void setUse_card(String use_card) {
        this.use_card = use_card;
    }

    public void setUse_tax(String use_tax) {
        this.use_tax = use_tax;
    }

    public void setUse_alipay(String use_alipay) {
        this.use_alipay = use_alipay;
    }

    public void setUse_wechatpay(String use_wechatpay) {
        this.use_wechatpay = use_wechatpay;
    }

    public void setUse_unionpay(String use_unionpay) {
        this.use_unionpay = use_unionpay;
    }

    public void setUse_bitcoin(String use_bitcoin) {
        this.use_bitcoin = use_bitcoin;
    }

    public void setUse_suica(String use_suica) {
        this.use_suica = use_suica;
    }

    public void setUse_pasmo(String use_pasmo) {
        this.use_pasmo = use_pasmo;
    }

    public void setUse_wifi(String use_wifi) {
        this.use_wifi = use_wifi;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public void setQty_reg(String qty_reg) {
        this.qty_reg = qty_reg;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setShop_cnt(String shop_cnt) {
        this.shop_cnt = shop_cnt;
    }

    public void setBusiness_hour(String business_hour) {
        this.business_hour = business_hour;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGoods_price_txt(String goods_price_txt) {
        this.goods_price_txt = goods_price_txt;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setRefer_currency(String refer_currency) {
        this.refer_currency = refer_currency;
    }

    public void setRefer_price(String refer_price) {
        this.refer_price = refer_price;
    }

    public void setPoi_group_name(String poi_group_name) {
        this.poi_group_name = poi_group_name;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setTax_price(String tax_price) {
        this.tax_price = tax_price;
    }

    public void setTax_curprice(String tax_curprice) {
        this.tax_curprice = tax_curprice;
    }

    public void setIs_wish(String is_wish) {
        this.is_wish = is_wish;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_local(String address_local) {
        this.address_local = address_local;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public void setBrand_no(String brand_no) {
        this.brand_no = brand_no;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setShop_in_mall_cnt(String shop_in_mall_cnt) {
        this.shop_in_mall_cnt = shop_in_mall_cnt;
    }

    public void setGoods_cnt(String goods_cnt) {
        this.goods_cnt = goods_cnt;
    }

    /**
     * Storing a new overall score does not update score_cnt or the sub-scores. Keep them in step
     * manually if they are displayed together.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setGoods_score(String goods_score) {
        this.goods_score = goods_score;
    }

    public void setClerk_score(String clerk_score) {
        this.clerk_score = clerk_score;
    }

    public void setInterior_score(String interior_score) {
        this.interior_score = interior_score;
    }

    public void setPrice_gubun(String price_gubun) {
        this.price_gubun = price_gubun;
    }

    public void setPrice_gubun_name(String price_gubun_name) {
        this.price_gubun_name = price_gubun_name;
    }

    public void setRecomm_yn(String recomm_yn) {
        this.recomm_yn = recomm_yn;
    }

    public void setRsv_desc(String rsv_desc) {
        this.rsv_desc = rsv_desc;
    }

    public void setRsv_cate(String rsv_cate) {
        this.rsv_cate = rsv_cate;
    }

    public void setGoods_currency(String goods_currency) {
        this.goods_currency = goods_currency;
    }

    public void setSale_price_txt(String sale_price_txt) {
        this.sale_price_txt = sale_price_txt;
    }

    public void setTax_sale_price_txt(String tax_sale_price_txt) {
        this.tax_sale_price_txt = tax_sale_price_txt;
    }

    public void setTax_free_txt(String tax_free_txt) {
        this.tax_free_txt = tax_free_txt;
    }

    /**
     * The whole text is stored as a single value; no splitting into entries happens here or in
     * serialisation.
     */
    public void setPoi_list(String poi_list) {
        this.poi_list = poi_list;
    }

    public void setBrand_list(String brand_list) {
        this.brand_list = brand_list;
    }

    public void setRsv_cnt(String rsv_cnt) {
        this.rsv_cnt = rsv_cnt;
    }

    public void setRsv_way(String rsv_way) {
        this.rsv_way = rsv_way;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public void setMenu_cnt(String menu_cnt) {
        this.menu_cnt = menu_cnt;
    }

    public void setRest_cnt(String rest_cnt) {
        this.rest_cnt = rest_cnt;
    }

    public void setHoliday_normal(String holiday_normal) {
        this.holiday_normal = holiday_normal;
    }

    public void setHoliday_special(String holiday_special) {
        this.holiday_special = holiday_special;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setGubun(String gubun) {
        this.gubun = gubun;
    }

    public void setTour_no(String tour_no) {
        this.tour_no = tour_no;
    }

    public void setReserve_yn(String reserve_yn) {
        this.reserve_yn = reserve_yn;
    }

    public void setReserve_method(String reserve_method) {
        this.reserve_method = reserve_method;
    }

    /**
     * Uses the same plain assignment as setDelete. The new value reaches other components only
     * when the record is parcelled again.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    public void setLunch_price(String lunch_price) {
        this.lunch_price = lunch_price;
    }

    public void setDinner_price(String dinner_price) {
        this.dinner_price = dinner_price;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setPick_no(String pick_no) {
        this.pick_no = pick_no;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRsv_date(String rsv_date) {
        this.rsv_date = rsv_date;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public void setChild(String child) {
        this.child = child;
    }

    /**
     * Only the code is changed. status_name keeps its previous text, so set both when the
     * displayed label must follow.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setRsv_cancel_yn(String rsv_cancel_yn) {
        this.rsv_cancel_yn = rsv_cancel_yn;
    }

    public void setCancel_code(String cancel_code) {
        this.cancel_code = cancel_code;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setRsv_no(String rsv_no) {
        this.rsv_no = rsv_no;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public void setMd_no(String md_no) {
        this.md_no = md_no;
    }

    public void setMd_name(String md_name) {
        this.md_name = md_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public void setWifi_pwd(String wifi_pwd) {
        this.wifi_pwd = wifi_pwd;
    }

    /**
     * There is no check against member_max, so the caller is responsible for keeping min not
     * greater than max.
     */
    public void setMember_min(String member_min) {
        this.member_min = member_min;
    }

    public void setMember_max(String member_max) {
        this.member_max = member_max;
    }

    public void setRsv_start(String rsv_start) {
        this.rsv_start = rsv_start;
    }

    public void setRsv_start_unit(String rsv_start_unit) {
        this.rsv_start_unit = rsv_start_unit;
    }

    public void setRsv_end(String rsv_end) {
        this.rsv_end = rsv_end;
    }

    public void setRsv_end_unit(String rsv_end_unit) {
        this.rsv_end_unit = rsv_end_unit;
    }

    public void setSafe_reserve_day(String safe_reserve_day) {
        this.safe_reserve_day = safe_reserve_day;
    }

    public void setRsv_method_code(String rsv_method_code) {
        this.rsv_method_code = rsv_method_code;
    }

    public void setRsv_impossible_code(String rsv_impossible_code) {
        this.rsv_impossible_code = rsv_impossible_code;
    }

    public void setRsv_method_name(String rsv_method_name) {
        this.rsv_method_name = rsv_method_name;
    }

    public void setRsv_impossible_name(String rsv_impossible_name) {
        this.rsv_impossible_name = rsv_impossible_name;
    }

    public void setReserve_method_code(String reserve_method_code) {
        this.reserve_method_code = reserve_method_code;
    }

    public void setSort_no(String sort_no) {
        this.sort_no = sort_no;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * Stores the caller's list by reference. Later changes to that list by the caller appear in
     * this record and in any subsequent parcel it writes.
     */
    public void setKeyword(ArrayList<CodeItem> keyword) {
        this.keyword = keyword;
    }

    public void setFile_list(ArrayList<FileListItem> file_list) {
        this.file_list = file_list;
    }

    public void setService_list(ArrayList<ServiceListItem> service_list) {
        this.service_list = service_list;
    }

    public void setLiquor_info(ArrayList<LiquorInfoItem> liquor_info) {
        this.liquor_info = liquor_info;
    }

    public void setMenu_count_arr(ArrayList<MenuPanItem> menu_count_arr) {
        this.menu_count_arr = menu_count_arr;
    }

    /**
     * The stored list may contain this same object type. Parcelling walks every element through
     * its own writeToParcel, so the size of the written data grows with the whole nested tree.
     */
    public void setUse_wifi_arr(ArrayList<CommShopListItem> use_wifi_arr) {
        this.use_wifi_arr = use_wifi_arr;
    }

    public void setOrder_info(ArrayList<RestRsvInfoItem> order_info) {
        this.order_info = order_info;
    }

    public void setOtosi_info(ArrayList<MenuPanPriceItem> otosi_info) {
        this.otosi_info = otosi_info;
    }

    /**
     * getDesc and setDesc are written on single lines but behave like the other accessors. desc is
     * parcelled right after button.
     */
    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }

    /**
     * Stores the list by reference. reserve_lang is the last list written and read, so its
     * position must stay final on both sides.
     */
    public void setReserve_lang(ArrayList<ReserveLangItem> reserve_lang) { this.reserve_lang = reserve_lang; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and marks it distinctly from an empty string, so a null field
        // here is read back as null by readString, not as "".
        dest.writeString(this.poi_name);
        dest.writeString(this.name);
        dest.writeString(this.name_jp);
        dest.writeString(this.name_fr);
        dest.writeString(this.name_sort);
        dest.writeString(this.name_sort_kr);
        dest.writeString(this.name_sort_en);
        dest.writeString(this.name_sort_jy);
        dest.writeString(this.poi_name_kr);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_name_local);
        dest.writeString(this.poi_name_local);
        dest.writeString(this.poi_en);
        dest.writeString(this.local_poi_name);
        dest.writeString(this.city_poi_name);
        dest.writeString(this.shop_area_local);
        dest.writeString(this.group_name_jp);
        dest.writeString(this.group_name_fr);
        dest.writeString(this.sub_title);
        dest.writeString(this.poi_no);
        dest.writeString(this.no);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.zoom);
        dest.writeString(this.multi_brand_set);
        dest.writeString(this.upper_floor);
        dest.writeString(this.floor_display_name);
        dest.writeString(this.floor_name);
        dest.writeString(this.point);
        dest.writeString(this.part_name);
        dest.writeString(this.score_cnt);
        dest.writeString(this.tip_cnt);
        dest.writeString(this.is_tour_shop);
        dest.writeString(this.distance);
        dest.writeString(this.distance_txt);
        dest.writeString(this.sort);
        dest.writeString(this.file_url);
        dest.writeString(this.file_url2);
        dest.writeString(this.owner_no);
        dest.writeString(this.region_lg_no);
        dest.writeString(this.region_md_no);
        dest.writeString(this.region_sm_no);
        dest.writeString(this.region_name);
        dest.writeString(this.sm_no);
        dest.writeString(this.sm_name);
        dest.writeString(this.de_no);
        dest.writeString(this.de_name);
        dest.writeString(this.shop_area);
        dest.writeString(this.category_name);
        dest.writeString(this.category_lg_no);
        dest.writeString(this.category_lg_name);
        dest.writeString(this.category_md_no);
        dest.writeString(this.category_md_name);
        dest.writeString(this.category_sm_no);
        dest.writeString(this.category_sm_name);
        dest.writeString(this.category2_lg_no);
        dest.writeString(this.category2_lg_name);
        dest.writeString(this.category2_md_no);
        dest.writeString(this.category2_md_name);
        // category2_sm_name is written before category2_sm_no, matching the read order. Because
        // both are Strings, swapping only one side would not fail but would quietly exchange their
        // values.
        dest.writeString(this.category2_sm_name);
        dest.writeString(this.category2_sm_no);
        dest.writeString(this.poi_degree);
        dest.writeString(this.p_desc);
        dest.writeString(this.phone);
        dest.writeString(this.city_de);
        dest.writeString(this.is_card);
        dest.writeString(this.is_tax);
        dest.writeString(this.use_card);
        dest.writeString(this.use_tax);
        dest.writeString(this.use_alipay);
        dest.writeString(this.use_wechatpay);
        dest.writeString(this.use_unionpay);
        dest.writeString(this.use_bitcoin);
        dest.writeString(this.use_suica);
        dest.writeString(this.use_pasmo);
        dest.writeString(this.use_wifi);
        dest.writeString(this.is_reg);
        dest.writeString(this.qty_reg);
        dest.writeString(this.reg_date);
        dest.writeString(this.shop_cnt);
        dest.writeString(this.business_hour);
        dest.writeString(this.currency);
        dest.writeString(this.goods_price_txt);
        dest.writeString(this.goods_price);
        dest.writeString(this.refer_currency);
        dest.writeString(this.refer_price);
        dest.writeString(this.poi_group_name);
        dest.writeString(this.update_date);
        dest.writeString(this.tax_price);
        dest.writeString(this.tax_curprice);
        dest.writeString(this.is_wish);
        dest.writeString(this.homepage);
        dest.writeString(this.address);
        dest.writeString(this.address_local);
        dest.writeString(this.coupon_no);
        dest.writeString(this.brand_no);
        dest.writeString(this.rank);
        dest.writeString(this.shop_in_mall_cnt);
        dest.writeString(this.goods_cnt);
        dest.writeString(this.score);
        dest.writeString(this.goods_score);
        dest.writeString(this.clerk_score);
        dest.writeString(this.interior_score);
        dest.writeString(this.price_gubun);
        dest.writeString(this.price_gubun_name);
        dest.writeString(this.recomm_yn);
        dest.writeString(this.rsv_desc);
        dest.writeString(this.rsv_cate);
        dest.writeString(this.goods_currency);
        dest.writeString(this.sale_price_txt);
        dest.writeString(this.tax_sale_price_txt);
        dest.writeString(this.tax_free_txt);
        dest.writeString(this.poi_list);
        dest.writeString(this.brand_list);
        dest.writeString(this.rsv_cnt);
        dest.writeString(this.rsv_way);
        dest.writeString(this.youtube);
        dest.writeString(this.menu_cnt);
        dest.writeString(this.rest_cnt);
        dest.writeString(this.holiday_normal);
        dest.writeString(this.holiday_special);
        dest.writeString(this.opening);
        dest.writeString(this.gubun);
        dest.writeString(this.tour_no);
        dest.writeString(this.avg_price);
        dest.writeString(this.lunch_price);
        dest.writeString(this.dinner_price);
        dest.writeString(this.menu_name);
        dest.writeString(this.pick_no);
        dest.writeString(this.holiday);
        dest.writeString(this.time);
        dest.writeString(this.reserve_yn);
        dest.writeString(this.reserve_method);
        dest.writeString(this.rsv_date);
        dest.writeString(this.adult);
        dest.writeString(this.child);
        dest.writeString(this.status);
        dest.writeString(this.status_name);
        dest.writeString(this.rsv_cancel_yn);
        dest.writeString(this.cancel_code);
        dest.writeString(this.cancel_reason);
        dest.writeString(this.user_name);
        dest.writeString(this.rsv_no);
        dest.writeString(this.image);
        dest.writeString(this.note);
        dest.writeString(this.local_name);
        dest.writeString(this.md_no);
        dest.writeString(this.md_name);
        dest.writeString(this.wifi_name);
        dest.writeString(this.wifi_pwd);
        dest.writeString(this.member_min);
        dest.writeString(this.member_max);
        dest.writeString(this.rsv_start);
        dest.writeString(this.rsv_start_unit);
        dest.writeString(this.rsv_end);
        dest.writeString(this.rsv_end_unit);
        dest.writeString(this.safe_reserve_day);
        dest.writeString(this.rsv_method_code);
        dest.writeString(this.rsv_impossible_code);
        dest.writeString(this.rsv_method_name);
        dest.writeString(this.rsv_impossible_name);
        dest.writeString(this.reserve_method_code);
        dest.writeString(this.sort_no);
        dest.writeString(this.button);
        dest.writeString(this.desc);
        // This writes the same field as this.rsv_time; the missing this prefix changes nothing.
        // Its position directly after desc is what the reader relies on.
        dest.writeString(rsv_time);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.suggest_date);
        dest.writeString(this.option_start_date);
        dest.writeString(this.rsv_request);
        dest.writeString(this.rsv_request_code);
        dest.writeString(this.eat_stime);
        dest.writeString(this.eat_etime);
        dest.writeString(this.reject_code);
        dest.writeString(this.reject_name);
        // The SNS fields are written without the this prefix, which has no effect. Their order of
        // type, id, type name, phone, then the three detail texts, is repeated exactly in the
        // constructor.
        dest.writeString(sns_type);
        dest.writeString(sns_id);
        dest.writeString(sns_type_name);
        dest.writeString(user_phone);
        dest.writeString(status_comment);
        dest.writeString(caution);
        dest.writeString(deny_date);
        // writeParcelable records the object's class name followed by its contents, or a null
        // marker. This lets readParcelable rebuild the right type or return null.
        dest.writeParcelable(this.status_notice, flags);
        dest.writeParcelable(this.status_button, flags);
        // The boolean becomes one byte, 1 for true and 0 for false. The reader converts back with
        // a nonzero test, so true writes 1 and reads 1 != 0, which is true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size, then each element's own contents without a class
        // name. The reader must supply the matching element CREATOR in the same position, and a
        // null list is written as size -1 so it can be restored as null.
        dest.writeTypedList(this.keyword);
        dest.writeTypedList(this.file_list);
        dest.writeTypedList(this.service_list);
        dest.writeTypedList(this.liquor_info);
        dest.writeTypedList(this.menu_count_arr);
        // Each nested record is written in full through its own writeToParcel, including its
        // nested lists. For example, two nested items with empty lists produce a size of 2,
        // followed by two complete records, each ending in size-0 list markers.
        dest.writeTypedList(this.use_wifi_arr);
        dest.writeTypedList(this.order_info);
        dest.writeTypedList(this.otosi_info);
        dest.writeTypedList(this.reserve_lang);
    }

    /**
     * Leaves every reference field null and both flags false, so code building an instance this
     * way must fill what it needs through the setters. The fields without setters stay null.
     */
    public CommShopListItem() {
    }

    /**
     * Restores a record by reading values in exactly the order writeToParcel wrote them. Outside
     * code normally reaches it through CREATOR rather than calling it directly.
     */
    protected CommShopListItem(Parcel in) {
        // Each readString consumes the next String slot, so the assignment on each line depends
        // only on its position in the sequence, not on the field name.
        this.poi_name = in.readString();
        this.name = in.readString();
        this.name_jp = in.readString();
        this.name_fr = in.readString();
        this.name_sort = in.readString();
        this.name_sort_kr = in.readString();
        this.name_sort_en = in.readString();
        this.name_sort_jy = in.readString();
        this.poi_name_kr = in.readString();
        this.shop_name = in.readString();
        this.shop_name_local = in.readString();
        this.poi_name_local = in.readString();
        this.poi_en = in.readString();
        this.local_poi_name = in.readString();
        this.city_poi_name = in.readString();
        this.shop_area_local = in.readString();
        this.group_name_jp = in.readString();
        this.group_name_fr = in.readString();
        this.sub_title = in.readString();
        this.poi_no = in.readString();
        this.no = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.zoom = in.readString();
        this.multi_brand_set = in.readString();
        this.upper_floor = in.readString();
        this.floor_display_name = in.readString();
        this.floor_name = in.readString();
        this.point = in.readString();
        this.part_name = in.readString();
        this.score_cnt = in.readString();
        this.tip_cnt = in.readString();
        this.is_tour_shop = in.readString();
        this.distance = in.readString();
        this.distance_txt = in.readString();
        this.sort = in.readString();
        this.file_url = in.readString();
        this.file_url2 = in.readString();
        this.owner_no = in.readString();
        this.region_lg_no = in.readString();
        this.region_md_no = in.readString();
        this.region_sm_no = in.readString();
        this.region_name = in.readString();
        this.sm_no = in.readString();
        this.sm_name = in.readString();
        this.de_no = in.readString();
        this.de_name = in.readString();
        this.shop_area = in.readString();
        this.category_name = in.readString();
        this.category_lg_no = in.readString();
        this.category_lg_name = in.readString();
        this.category_md_no = in.readString();
        this.category_md_name = in.readString();
        this.category_sm_no = in.readString();
        this.category_sm_name = in.readString();
        this.category2_lg_no = in.readString();
        this.category2_lg_name = in.readString();
        this.category2_md_no = in.readString();
        this.category2_md_name = in.readString();
        // This mirrors the write order of category2_sm_name before category2_sm_no, which keeps
        // the two small-category values from trading places.
        this.category2_sm_name = in.readString();
        this.category2_sm_no = in.readString();
        this.poi_degree = in.readString();
        this.p_desc = in.readString();
        this.phone = in.readString();
        this.city_de = in.readString();
        this.is_card = in.readString();
        this.is_tax = in.readString();
        this.use_card = in.readString();
        this.use_tax = in.readString();
        this.use_alipay = in.readString();
        this.use_wechatpay = in.readString();
        this.use_unionpay = in.readString();
        this.use_bitcoin = in.readString();
        this.use_suica = in.readString();
        this.use_pasmo = in.readString();
        this.use_wifi = in.readString();
        this.is_reg = in.readString();
        this.qty_reg = in.readString();
        this.reg_date = in.readString();
        this.shop_cnt = in.readString();
        this.business_hour = in.readString();
        this.currency = in.readString();
        this.goods_price_txt = in.readString();
        this.goods_price = in.readString();
        this.refer_currency = in.readString();
        this.refer_price = in.readString();
        this.poi_group_name = in.readString();
        this.update_date = in.readString();
        this.tax_price = in.readString();
        this.tax_curprice = in.readString();
        this.is_wish = in.readString();
        this.homepage = in.readString();
        this.address = in.readString();
        this.address_local = in.readString();
        this.coupon_no = in.readString();
        this.brand_no = in.readString();
        this.rank = in.readString();
        this.shop_in_mall_cnt = in.readString();
        this.goods_cnt = in.readString();
        this.score = in.readString();
        this.goods_score = in.readString();
        this.clerk_score = in.readString();
        this.interior_score = in.readString();
        this.price_gubun = in.readString();
        this.price_gubun_name = in.readString();
        this.recomm_yn = in.readString();
        this.rsv_desc = in.readString();
        this.rsv_cate = in.readString();
        this.goods_currency = in.readString();
        this.sale_price_txt = in.readString();
        this.tax_sale_price_txt = in.readString();
        this.tax_free_txt = in.readString();
        this.poi_list = in.readString();
        this.brand_list = in.readString();
        this.rsv_cnt = in.readString();
        this.rsv_way = in.readString();
        this.youtube = in.readString();
        this.menu_cnt = in.readString();
        this.rest_cnt = in.readString();
        this.holiday_normal = in.readString();
        this.holiday_special = in.readString();
        this.opening = in.readString();
        this.gubun = in.readString();
        this.tour_no = in.readString();
        this.avg_price = in.readString();
        this.lunch_price = in.readString();
        this.dinner_price = in.readString();
        this.menu_name = in.readString();
        this.pick_no = in.readString();
        this.holiday = in.readString();
        this.time = in.readString();
        this.reserve_yn = in.readString();
        this.reserve_method = in.readString();
        this.rsv_date = in.readString();
        this.adult = in.readString();
        this.child = in.readString();
        this.status = in.readString();
        this.status_name = in.readString();
        this.rsv_cancel_yn = in.readString();
        this.cancel_code = in.readString();
        this.cancel_reason = in.readString();
        this.user_name = in.readString();
        this.rsv_no = in.readString();
        this.image = in.readString();
        this.note = in.readString();
        this.local_name = in.readString();
        this.md_no = in.readString();
        this.md_name = in.readString();
        this.wifi_name = in.readString();
        this.wifi_pwd = in.readString();
        this.member_min = in.readString();
        this.member_max = in.readString();
        this.rsv_start = in.readString();
        this.rsv_start_unit = in.readString();
        this.rsv_end = in.readString();
        this.rsv_end_unit = in.readString();
        this.safe_reserve_day = in.readString();
        this.rsv_method_code = in.readString();
        this.rsv_impossible_code = in.readString();
        this.rsv_method_name = in.readString();
        this.rsv_impossible_name = in.readString();
        this.reserve_method_code = in.readString();
        this.sort_no = in.readString();
        this.button = in.readString();
        this.desc = in.readString();
        this.rsv_time = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.suggest_date = in.readString();
        this.option_start_date = in.readString();
        this.rsv_request = in.readString();
        this.rsv_request_code = in.readString();
        this.eat_stime = in.readString();
        this.eat_etime = in.readString();
        this.reject_code = in.readString();
        this.reject_name = in.readString();
        // These reads follow the same position rules as the this-prefixed ones. They must stay in
        // the same relative order as the writes of sns_type through deny_date.
        sns_type = in.readString();
        sns_id = in.readString();
        sns_type_name = in.readString();
        user_phone = in.readString();
        status_comment = in.readString();
        caution = in.readString();
        deny_date = in.readString();
        // readParcelable needs a class loader able to find the class name stored in the stream.
        // The nested type's own loader is passed here so that type can be resolved, and a stored
        // null marker yields null.
        this.status_notice = in.readParcelable(StatusNoticeItem.class.getClassLoader());
        this.status_button = in.readParcelable(StatusButtonItem.class.getClassLoader());
        // Any nonzero byte counts as true. This byte must be read before isDelete because the
        // writer stored isSelect first.
        this.isSelect = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
        // createTypedArrayList reads the size; -1 gives null, and otherwise it builds a new
        // ArrayList using the given CREATOR for each element. Passing the wrong CREATOR for a
        // position, such as FileListItem.CREATOR where keyword was written, would misread the
        // data.
        this.keyword = in.createTypedArrayList(CodeItem.CREATOR);
        this.file_list = in.createTypedArrayList(FileListItem.CREATOR);
        this.service_list = in.createTypedArrayList(ServiceListItem.CREATOR);
        this.liquor_info = in.createTypedArrayList(LiquorInfoItem.CREATOR);
        this.menu_count_arr = in.createTypedArrayList(MenuPanItem.CREATOR);
        // This reuses this class's own CREATOR, so each nested record goes back through this
        // constructor. Restoration therefore walks the nested tree in the same depth-first order
        // in which it was written.
        this.use_wifi_arr = in.createTypedArrayList(CommShopListItem.CREATOR);
        this.order_info = in.createTypedArrayList(RestRsvInfoItem.CREATOR);
        this.otosi_info = in.createTypedArrayList(MenuPanPriceItem.CREATOR);
        this.reserve_lang = in.createTypedArrayList(ReserveLangItem.CREATOR);
    }

    /**
     * The Parcelable mechanism locates this public static field by name to rebuild instances.
     * Renaming it, or making it non-public, would break restoration from a Parcel.
     */
    public static final Creator<CommShopListItem> CREATOR = new Creator<CommShopListItem>() {
        @Override
        public CommShopListItem createFromParcel(Parcel source) {
            // Delegates straight to the Parcel constructor, so all ordering rules described there
            // apply to every record read through CREATOR.
            return new CommShopListItem(source);
        }

        @Override
        public CommShopListItem[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The framework fills
            // it when restoring arrays of this type, and a size of 0 gives an empty array.
            return new CommShopListItem[size];
        }
    };
}
