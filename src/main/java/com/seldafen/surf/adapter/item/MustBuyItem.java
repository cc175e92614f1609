/*
 * Describes one category by its number, name, logo and description, plus a selection flag that is
 * kept apart from the category data.
 */
package com.seldafen.surf.adapter.item;

public class MustBuyItem {
    private String cate_no;
    private String cate_name;
    private String cate_logo;
    private String cate_desc;
    /**
     * Starts false because the constructor does not set it; only setSelect changes it.
     */
    private boolean isSelect;

    /**
     * Takes the four category strings in the order number, name, logo, description; swapped
     * arguments of the same type still compile, so check the order at each call.
     */
    public MustBuyItem(String cate_no, String cate_name, String cate_logo, String cate_desc) {
        this.cate_no = cate_no;
        this.cate_name = cate_name;
        this.cate_logo = cate_logo;
        this.cate_desc = cate_desc;
    }

    public String getCate_no() {
        return cate_no;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCate_logo() {
        return cate_logo;
    }

    public String getCate_desc() {
        return cate_desc;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setCate_no(String cate_no) {
        this.cate_no = cate_no;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setCate_logo(String cate_logo) {
        this.cate_logo = cate_logo;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }



}
