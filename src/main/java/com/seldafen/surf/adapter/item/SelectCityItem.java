/*
 * Groups a nara entry, made up of its number, a base name and names in en, jp, cn and cn2 forms,
 * with the list of CityItem objects under it. The constructor takes all seven values at once, and
 * every field also has its own getter and setter for later changes.
 */
package com.seldafen.surf.adapter.item;

import com.seldafen.surf.dialog.adapter.item.CityItem;

import java.util.ArrayList;

public class SelectCityItem {
    private String nara_no;
    private String nara_name;
    private String nara_name_en;
    private String nara_name_jp;
    private String nara_name_cn;
    private String nara_name_cn2;
    /**
     * Stored as passed, so the caller's list and the one returned by getArrCity are the same
     * instance; an edit made through either one shows in the other.
     */
    private ArrayList<CityItem> arrCity;

    /**
     * Six of the seven arguments are plain strings, so a swapped name order compiles and only
     * shows up as the wrong text on screen.
     */
    public SelectCityItem(String nara_no, String nara_name, String nara_name_en, String nara_name_jp, String nara_name_cn,String nara_name_cn2,ArrayList<CityItem> arrCity) {
        this.nara_no = nara_no;
        this.nara_name = nara_name;
        this.nara_name_en = nara_name_en;
        this.nara_name_jp = nara_name_jp;
        this.nara_name_cn = nara_name_cn;
        this.nara_name_cn2 = nara_name_cn2;
        this.arrCity = arrCity;
    }


    public String getNara_no() {
        return nara_no;
    }

    public String getNara_name() {
        return nara_name;
    }

    public String getNara_name_en() {
        return nara_name_en;
    }

    public String getNara_name_jp() {
        return nara_name_jp;
    }

    public String getNara_name_cn() {
        return nara_name_cn;
    }

    public String getNara_name_cn2(){ return nara_name_cn2;}

    public ArrayList<CityItem> getArrCity() {
        return arrCity;
    }

    public void setNara_no(String nara_no) {
        this.nara_no = nara_no;
    }

    public void setNara_name(String nara_name) {
        this.nara_name = nara_name;
    }

    public void setNara_name_en(String nara_name_en) {
        this.nara_name_en = nara_name_en;
    }

    public void setNara_name_jp(String nara_name_jp) {
        this.nara_name_jp = nara_name_jp;
    }

    public void setNara_name_cn(String nara_name_cn) {
        this.nara_name_cn = nara_name_cn;
    }

    public void setNara_name_cn2(String nara_name_cn2){ this.nara_name_cn2 = nara_name_cn2;}

    /**
     * Replaces the whole list reference; the previous list object is left unchanged.
     */
    public void setArrCity(ArrayList<CityItem> arrCity) {
        this.arrCity = arrCity;
    }
}
