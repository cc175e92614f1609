/*
 * Bundles a floor map's metadata with its point and equipment lists.
 */
package com.seldafen.surf.imagemap.item;

import java.util.ArrayList;

public class MallFloorMapViewResponse {
    private FloorMapMetaItem meta;
    /**
     * A freshly built response returns empty lists, not null, while meta starts null and has no
     * setter.
     */
    private ArrayList<PointItem> poi_list = new ArrayList<>();
    private ArrayList<EquipListItem> equip_list = new ArrayList<>();

    public FloorMapMetaItem getMeta() {
        return meta;
    }

    public ArrayList<PointItem> getPoi_list() {
        return poi_list;
    }

    public ArrayList<EquipListItem> getEquip_list() {
        return equip_list;
    }
}
