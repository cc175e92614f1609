/*
 * Holds one menu entry as a mutable bean: mostly String fields, nested lists of prices, images,
 * child entries, names and service values, and two booleans for selection and header state.
 * Entries nest through sub, so one instance can carry a tree of child entries of the same type.
 * The class implements Parcelable. writeToParcel emits every field in a fixed order, the protected
 * Parcel constructor reads them back in that same order, and CREATOR connects that constructor to
 * the Android framework. A field added to the class must go into both methods at the same
 * position, or every later value is read into the wrong field.
 */
package com.seldafen.surf.gourmet.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.FileListItem;

import java.util.ArrayList;

/**
 * Values that look numeric, such as amount, cnt, sort and img_cnt, are kept as String, and no
 * method here parses or checks them.
 */
public class MenuPanItem implements Parcelable
{
    private String no;
    private String owner_name;
    private String owner_no;
    private String bank_name;
    private String bank_no;
    private String parent_no;
    private String sort;
    private String best;
    private String menuname;
    private String menuname2;
    private String text;
    private String bank_text;
    private String menuname_kr;
    private String menuname_en;
    private String menuname_jp;
    private String menuname_cn;
    private String menuname_cn2;
    private String gubun2;
    private String order_yn;
    /**
     * Both public constructors start with "1" here, because field initializers run before each
     * constructor body. The Parcel constructor overwrites it with whatever was written, which can
     * be null if setAmount(null) was called before writing.
     */
    private String amount="1";
    private String order_no;
    private String order_date;
    private String poi_no;
    private String poi_name;
    private String sort_no;
    private String local_poi_name;
    private String group_no;
    private String group_name;
    private String best_sort_no;
    private String distance_txt;

    private String menu_gubun;
    private String cnt;
    private String reserve_yn;
    private String reserve_method;
    private String reserve_impossible;
    private String reserve_method_code;
    private String img_cnt;


    /**
     * These five lists start as null and stay null until a setter or the Parcel constructor
     * assigns them. Getters return the stored list itself, so changes a caller makes to it show up
     * in this item.
     */
    private ArrayList<MenuPanPriceItem> price;
    private ArrayList<FileListItem> image;
    /**
     * Child entries of the same type. Writing and reading go through MenuPanItem itself for each
     * child, so a whole tree is written and rebuilt.
     */
    private ArrayList<MenuPanItem> sub;
    private ArrayList<CommItem> menuname_arr;
    private ArrayList<ServiceListItem> service_list;
    /**
     * Both flags default to false. Unlike the String fields, each one is written to a Parcel as a
     * single byte.
     */
    private boolean isSelect = false;
    private boolean isHeader = false;

    /**
     * Leaves every reference field null and both flags false, while amount keeps "1".
     */
    public MenuPanItem()
    {
    }

    /**
     * Stores the given values and list references as they are, without copying the lists.
     * menuname2, menuname_kr, gubun2, the order, place, group, reservation and count fields,
     * menuname_arr and service_list are not assigned and stay null, amount keeps "1", and both
     * flags stay false.
     */
    public MenuPanItem(String no, String owner_name, String owner_no, String bank_name, String bank_no, String parent_no,
                       String sort, String best, String menuname, String text, String bank_text, String menuname_en, String menuname_jp,
                       String menuname_cn, String menuname_cn2, ArrayList<MenuPanPriceItem> price,
                       ArrayList<FileListItem> image, ArrayList<MenuPanItem> sub)
    {
        this.no=no;
        this.owner_name=owner_name;
        this.owner_no=owner_no;
        this.bank_name=bank_name;
        this.bank_no=bank_no;
        this.parent_no=parent_no;
        this.sort=sort;
        this.best=best;
        this.menuname=menuname;
        this.text=text;
        this.bank_text=bank_text;
        this.menuname_en=menuname_en;
        this.menuname_jp=menuname_jp;
        this.menuname_cn=menuname_cn;
        this.menuname_cn2=menuname_cn2;
        this.price=price;
        this.image=image;
        this.sub=sub;

    }

    /**
     * Builds a simple selectable entry. The one name goes into menuname_kr and, through the
     * setters, into the en, jp, cn and cn2 fields, so every language getter returns the same text.
     * Example: new MenuPanItem("3", "Noodles", g, true) gives "Noodles" from getMenuname_kr() and
     * getMenuname_en(), getMenuname() still returns null, and amount is "1".
     */
    public MenuPanItem(String no, String menuname, String menuGubun, boolean isSelect)
    {
        this.no=no;
        this.menuname_kr=menuname;
        this.menu_gubun=menuGubun;
        this.isSelect=isSelect;

        this.setMenuname_en(menuname);
        this.setMenuname_jp(menuname);
        this.setMenuname_cn(menuname);
        this.setMenuname_cn2(menuname);
    }

    public String getNo()
    {
        return no;
    }

    public String getOwner_name()
    {
        return owner_name;
    }

    public String getOwner_no()
    {
        return owner_no;
    }

    public String getBank_name()
    {
        return bank_name;
    }

    public String getBank_no()
    {
        return bank_no;
    }

    public String getParent_no()
    {
        return parent_no;
    }

    public String getSort()
    {
        return sort;
    }

    public String getBest()
    {
        return best;
    }

    public String getMenuname()
    {
        return menuname;
    }

    public String getMenuname2()
    {
        return menuname2;
    }

    public String getText()
    {
        return text;
    }

    public String getBank_text()
    {
        return bank_text;
    }

    public String getMenuname_kr()
    {
        return menuname_kr;
    }

    public String getMenuname_en()
    {
        return menuname_en;
    }

    public String getMenuname_jp()
    {
        return menuname_jp;
    }

    public String getMenuname_cn()
    {
        return menuname_cn;
    }

    public String getMenuname_cn2()
    {
        return menuname_cn2;
    }

    public String getGubun2()
    {
        return gubun2;
    }

    public String getOrder_yn()
    {
        return order_yn;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getOrder_no()
    {
        return order_no;
    }

    public String getOrder_date()
    {
        return order_date;
    }

    public String getPoi_no()
    {
        return poi_no;
    }

    public String getPoi_name()
    {
        return poi_name;
    }

    public String getLocal_poi_name()
    {
        return local_poi_name;
    }

    public String getSort_no()
    {
        return sort_no;
    }

    public String getGroup_no()
    {
        return group_no;
    }

    public String getGroup_name()
    {
        return group_name;
    }

    public String getBest_sort_no()
    {
        return best_sort_no;
    }

    public String getDistance_txt()
    {
        return distance_txt;
    }

    public String getMenu_gubun()
    {
        return menu_gubun;
    }

    public String getCnt()
    {
        return cnt;
    }

    public String getReserve_yn()
    {
        return reserve_yn;
    }

    public String getReserve_method()
    {
        return reserve_method;
    }

    public String getReserve_impossible()
    {
        return reserve_impossible;
    }

    public String getReserve_method_code()
    {
        return reserve_method_code;
    }

    public String getImg_cnt()
    {
        return img_cnt;
    }

    public ArrayList<ServiceListItem> getService_list()
    {
        return service_list;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public boolean isHeader()
    {
        return isHeader;
    }

    public ArrayList<MenuPanPriceItem> getPrice()
    {
        return price;
    }

    public ArrayList<FileListItem> getImage()
    {
        return image;
    }

    public ArrayList<MenuPanItem> getSub()
    {
        return sub;
    }

    public ArrayList<CommItem> getMenuname_arr()
    {
        return menuname_arr;
    }

    public void setOrder_yn(String order_yn)
    {
        this.order_yn=order_yn;
    }

    /**
     * Accepts any string, null or non-numeric text included, with no check.
     */
    public void setAmount(String amount)
    {
        this.amount=amount;
    }

    public void setNo(String no)
    {
        this.no=no;
    }

    public void setOwner_name(String owner_name)
    {
        this.owner_name=owner_name;
    }

    public void setOwner_no(String owner_no)
    {
        this.owner_no=owner_no;
    }

    public void setBank_name(String bank_name)
    {
        this.bank_name=bank_name;
    }

    public void setBank_no(String bank_no)
    {
        this.bank_no=bank_no;
    }

    public void setParent_no(String parent_no)
    {
        this.parent_no=parent_no;
    }

    public void setSort(String sort)
    {
        this.sort=sort;
    }

    public void setBest(String best)
    {
        this.best=best;
    }

    public void setMenuname(String menuname)
    {
        this.menuname=menuname;
    }

    public void setMenuname2(String menuname2)
    {
        this.menuname2=menuname2;
    }

    public void setText(String text)
    {
        this.text=text;
    }

    public void setBank_text(String bank_text)
    {
        this.bank_text=bank_text;
    }

    public void setMenuname_kr(String menuname_kr)
    {
        this.menuname_kr=menuname_kr;
    }

    public void setMenuname_en(String menuname_en)
    {
        this.menuname_en=menuname_en;
    }

    public void setMenuname_jp(String menuname_jp)
    {
        this.menuname_jp=menuname_jp;
    }

    public void setMenuname_cn(String menuname_cn)
    {
        this.menuname_cn=menuname_cn;
    }

    public void setMenuname_cn2(String menuname_cn2)
    {
        this.menuname_cn2=menuname_cn2;
    }

    public void setGubun2(String gubun2)
    {
        this.gubun2=gubun2;
    }

    public void setOrder_no(String order_no)
    {
        this.order_no=order_no;
    }

    public void setOrder_date(String order_date)
    {
        this.order_date=order_date;
    }

    public void setPoi_no(String poi_no)
    {
        this.poi_no=poi_no;
    }

    public void setPoi_name(String poi_name)
    {
        this.poi_name=poi_name;
    }

    public void setLocal_poi_name(String local_poi_name)
    {
        this.local_poi_name=local_poi_name;
    }

    public void setSort_no(String sort_no)
    {
        this.sort_no=sort_no;
    }

    public void setGroup_no(String group_no)
    {
        this.group_no=group_no;
    }

    public void setGroup_name(String group_name)
    {
        this.group_name=group_name;
    }

    public void setBest_sort_no(String best_sort_no)
    {
        this.best_sort_no=best_sort_no;
    }

    public void setDistance_txt(String distance_txt)
    {
        this.distance_txt=distance_txt;
    }

    public void setMenu_gubun(String menu_gubun)
    {
        this.menu_gubun=menu_gubun;
    }

    public void setCnt(String cnt)
    {
        this.cnt=cnt;
    }

    public void setReserve_yn(String reserve_yn)
    {
        this.reserve_yn=reserve_yn;
    }

    public void setReserve_method(String reserve_method)
    {
        this.reserve_method=reserve_method;
    }

    public void setReserve_impossible(String reserve_impossible)
    {
        this.reserve_impossible=reserve_impossible;
    }

    public void setReserve_method_code(String reserve_method_code)
    {
        this.reserve_method_code=reserve_method_code;
    }

    public void setImg_cnt(String img_cnt)
    {
        this.img_cnt=img_cnt;
    }

    /**
     * Changes only this item; entries in sub keep their own flag values.
     */
    public void setSelect(boolean isSelect)
    {
        this.isSelect=isSelect;
    }

    public void setHeader(boolean isHeader)
    {
        this.isHeader=isHeader;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear through getPrice() and
     * in the next writeToParcel.
     */
    public void setPrice(ArrayList<MenuPanPriceItem> price)
    {
        this.price=price;
    }

    public void setImage(ArrayList<FileListItem> image)
    {
        this.image=image;
    }

    /**
     * Keeps the caller's list reference. An entry can be placed in its own sub list, and writing
     * it would then recurse without end.
     */
    public void setSub(ArrayList<MenuPanItem> sub)
    {
        this.sub=sub;
    }

    public void setMenuname_arr(ArrayList<CommItem> menuname_arr)
    {
        this.menuname_arr=menuname_arr;
    }

    public void setService_list(ArrayList<ServiceListItem> service_list)
    {
        this.service_list = service_list;
    }

    /**
     * Returns 0 because none of the values written by writeToParcel below are file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes 37 strings, two flag bytes and five typed lists in a fixed order that the Parcel
     * constructor reads back one for one; flags is not used. writeString accepts null and the
     * matching readString returns null, so unset fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(no);
        dest.writeString(owner_name);
        dest.writeString(owner_no);
        dest.writeString(bank_name);
        dest.writeString(bank_no);
        dest.writeString(parent_no);
        dest.writeString(sort);
        dest.writeString(best);
        dest.writeString(menuname);
        dest.writeString(menuname2);
        dest.writeString(text);
        dest.writeString(bank_text);
        dest.writeString(menuname_kr);
        dest.writeString(menuname_en);
        dest.writeString(menuname_jp);
        dest.writeString(menuname_cn);
        dest.writeString(menuname_cn2);
        dest.writeString(gubun2);
        dest.writeString(order_yn);
        dest.writeString(amount);
        dest.writeString(order_no);
        dest.writeString(order_date);
        dest.writeString(poi_no);
        dest.writeString(poi_name);
        dest.writeString(sort_no);
        dest.writeString(local_poi_name);
        dest.writeString(group_no);
        dest.writeString(group_name);
        dest.writeString(best_sort_no);
        dest.writeString(distance_txt);
        dest.writeString(menu_gubun);
        dest.writeString(cnt);
        dest.writeString(reserve_yn);
        dest.writeString(reserve_method);
        dest.writeString(reserve_impossible);
        dest.writeString(reserve_method_code);
        dest.writeString(img_cnt);
        // Each boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (this.isSelect ? 1 : 0));
        dest.writeByte((byte) (this.isHeader ? 1 : 0));
        // writeTypedList writes the list size followed by each element through that element's own
        // writeToParcel. A null list is written as size -1 and read back as null, not as an empty
        // list.
        dest.writeTypedList(this.price);
        dest.writeTypedList(this.image);
        // Each child writes its own fields and its own sub list, so this call recurses through the
        // whole tree of entries.
        dest.writeTypedList(this.sub);
        dest.writeTypedList(this.menuname_arr);
        dest.writeTypedList(this.service_list);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reading one field out of place
     * shifts every later value into the wrong field, or makes a typed-list read fail. Because it
     * is protected, subclasses and classes in the same package can reach it as well as CREATOR.
     */
    protected MenuPanItem(Parcel in)
    {
        this.no = in.readString();
        this.owner_name = in.readString();
        this.owner_no = in.readString();
        this.bank_name = in.readString();
        this.bank_no = in.readString();
        this.parent_no = in.readString();
        this.sort = in.readString();
        this.best = in.readString();
        this.menuname = in.readString();
        this.menuname2 = in.readString();
        this.text = in.readString();
        this.bank_text = in.readString();
        this.menuname_kr = in.readString();
        this.menuname_en = in.readString();
        this.menuname_jp = in.readString();
        this.menuname_cn = in.readString();
        this.menuname_cn2 = in.readString();
        this.gubun2 = in.readString();
        this.order_yn = in.readString();
        // Replaces the "1" from the field initializer with the written value, so a round trip
        // keeps whatever amount was set, null included.
        this.amount = in.readString();
        this.order_no = in.readString();
        this.order_date = in.readString();
        this.poi_no = in.readString();
        this.poi_name = in.readString();
        this.sort_no = in.readString();
        this.local_poi_name = in.readString();
        this.group_no = in.readString();
        this.group_name = in.readString();
        this.best_sort_no = in.readString();
        this.distance_txt = in.readString();
        this.menu_gubun = in.readString();
        this.cnt = in.readString();
        this.reserve_yn = in.readString();
        this.reserve_method = in.readString();
        this.reserve_impossible = in.readString();
        this.reserve_method_code = in.readString();
        this.img_cnt = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        this.isSelect = in.readByte() != 0;
        this.isHeader = in.readByte() != 0;
        // Each list is rebuilt with its element type's CREATOR. The order of these calls must
        // match the writeTypedList calls, or bytes written by one type are parsed as another.
        this.price = in.createTypedArrayList(MenuPanPriceItem.CREATOR);
        this.image = in.createTypedArrayList(FileListItem.CREATOR);
        // MenuPanItem.CREATOR calls this constructor again for each child, so nested entries come
        // back with their own sub lists.
        this.sub = in.createTypedArrayList(MenuPanItem.CREATOR);
        this.menuname_arr = in.createTypedArrayList(CommItem.CREATOR);
        this.service_list = in.createTypedArrayList(ServiceListItem.CREATOR);
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel passes the Parcel
     * to the protected constructor, and newArray returns an array of the requested size with every
     * slot null.
     */
    public static final Parcelable.Creator<MenuPanItem> CREATOR = new Parcelable.Creator<MenuPanItem>()
    {
        @Override
        public MenuPanItem createFromParcel(Parcel source)
        {
            return new MenuPanItem(source);
        }

        @Override
        public MenuPanItem[] newArray(int size)
        {
            return new MenuPanItem[size];
        }
    };
}
