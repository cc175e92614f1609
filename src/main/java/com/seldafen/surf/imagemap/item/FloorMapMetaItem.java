/*
 * Carries header data for one floor map: a floor name, a version, four _cnt fields and the floor
 * image record. Every field starts as null and is filled only through its setter, and the class
 * does not implement Serializable.
 */
package com.seldafen.surf.imagemap.item;

import com.seldafen.surf.mall.adapter.item.FloorImgItem;

public class FloorMapMetaItem {
    private String floor_name;
    private String version;
    /**
     * The counts are held as text, so callers must parse them and handle null or non-numeric
     * values themselves.
     */
    private String poi_cnt;
    private String equip_cnt;
    private String item_cnt;
    private String unit_cnt;
    /**
     * Image record from the mall adapter package; null until setImage is called.
     */
    private FloorImgItem image;


    public String getFloor_name() {
        return floor_name;
    }
    public String getVersion() {
        return version;
    }
    public String getPoi_cnt() {
        return poi_cnt;
    }
    public String getEquip_cnt() {
        return equip_cnt;
    }
    public String getItem_cnt() {
        return item_cnt;
    }
    public String getUnit_cnt() {
        return unit_cnt;
    }
    public FloorImgItem getImage() {
        return image;
    }
    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public void setPoi_cnt(String poi_cnt) {
        this.poi_cnt = poi_cnt;
    }
    public void setEquip_cnt(String equip_cnt) {
        this.equip_cnt = equip_cnt;
    }
    public void setItem_cnt(String item_cnt) {
        this.item_cnt = item_cnt;
    }
    public void setUnit_cnt(String unit_cnt) {
        this.unit_cnt = unit_cnt;
    }
    public void setImage(FloorImgItem image) {
        this.image = image;
    }
}
