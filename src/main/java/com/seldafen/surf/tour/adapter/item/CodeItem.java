/*
 * Holds a set of mostly string values plus a selection flag, so one item can be passed between
 * Android components inside a Parcel. Items are created through either public constructor, or
 * rebuilt from a Parcel by CREATOR, which calls the protected Parcel constructor. writeToParcel
 * and that constructor must handle the fields in the same order, because a Parcel stores values by
 * position, not by name. The constructors and setters cover only some fields, so the rest are
 * filled only by parceling.
 */
package com.seldafen.surf.tour.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeItem implements Parcelable {
    private String code;
    /**
     * Starts as false unless the five-argument constructor or setSelect sets it.
     */
    private boolean isSelect;
    private String name;
    private String no;
    private String parent_no;
    private String message;
    private String city_logo;
    private String code_name;
    private String code_no;
    private String rsv_no;
    private String file_url;
    private String order_no;
    private String on_off_yn;
    private String on_off_name;
    private String thumb_url;
    private String photo_url;

    /**
     * Leaves isSelect false and every field except code and name null.
     */
    public CodeItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public CodeItem(String code, boolean isSelect, String name, String no, String parent_no) {
        this.code = code;
        this.isSelect = isSelect;
        this.name = name;
        this.no = no;
        this.parent_no = parent_no;
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, so adding, removing or
     * reordering a field on one side alone would shift every later value into the wrong field.
     */
    protected CodeItem(Parcel in) {
        code = in.readString();
        // A non-zero byte becomes true, matching the 1 or 0 written for this flag.
        isSelect = in.readByte() != 0;
        name = in.readString();
        no = in.readString();
        parent_no = in.readString();
        message = in.readString();
        city_logo = in.readString();
        code_name = in.readString();
        code_no = in.readString();
        order_no = in.readString();
        file_url = in.readString();
        on_off_yn = in.readString();
        on_off_name = in.readString();
        rsv_no = in.readString();
        thumb_url = in.readString();
        photo_url = in.readString();
    }

    /**
     * Android looks up this static field to rebuild items from a Parcel, and newArray gives it
     * typed arrays of a requested size.
     */
    public static final Creator<CodeItem> CREATOR = new Creator<CodeItem>() {
        @Override
        public CodeItem createFromParcel(Parcel in) {
            return new CodeItem(in);
        }

        @Override
        public CodeItem[] newArray(int size) {
            return new CodeItem[size];
        }
    };

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getParent_no() {
        return parent_no;
    }

    public String getMessage() {
        return message;
    }

    public String getCity_logo() {
        return city_logo;
    }

    public String getCode_name() {
        return code_name;
    }

    public String getCode_no() {
        return code_no;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setParent_no(String parent_no) {
        this.parent_no = parent_no;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCity_logo(String city_logo) {
        this.city_logo = city_logo;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public void setCode_no(String code_no) {
        this.code_no = code_no;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    /**
     * In this class, on_off_yn, on_off_name, order_no, rsv_no, thumb_url and photo_url have no
     * setter and get values only through the Parcel constructor.
     */
    public String getOn_off_yn() {
        return on_off_yn;
    }

    public String getOn_off_name() {
        return on_off_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getRsv_no() {
        return rsv_no;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(name);
        dest.writeString(no);
        dest.writeString(parent_no);
        dest.writeString(message);
        dest.writeString(city_logo);
        dest.writeString(code_name);
        dest.writeString(code_no);
        // order_no goes before file_url, unlike their declaration order, and the Parcel
        // constructor reads them in this same order.
        dest.writeString(order_no);
        dest.writeString(file_url);
        dest.writeString(on_off_yn);
        dest.writeString(on_off_name);
        dest.writeString(rsv_no);
        dest.writeString(thumb_url);
        dest.writeString(photo_url);
    }
}
