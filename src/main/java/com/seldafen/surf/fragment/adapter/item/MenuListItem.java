/*
 * Holds one menu entry's number, name, sort key and selected flag as mutable fields with getters
 * and setters; each string starts null and the flag false.
 */
package com.seldafen.surf.fragment.adapter.item;

public class MenuListItem {
    private String pick_no;
    private String menu_name;
    /**
     * Kept as a String, so ordering by it as text puts "10" before "9"; numeric ordering needs a
     * parse first.
     */
    private String sort;
    private boolean isSelect;

    public MenuListItem() {

    }

    public String getPick_no() {
        return pick_no;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public String getSort() {
        return sort;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPick_no(String pick_no) {
        this.pick_no = pick_no;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
