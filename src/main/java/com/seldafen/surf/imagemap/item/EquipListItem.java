/*
 * Holds one equipment entry of a floor image map: a name, an integer box given as x, y, width and
 * height, a link string and a separate coords string, all set through the constructor or per-field
 * setters. Instances can pass through Java serialization, and toString prints every field for
 * logging.
 */
package com.seldafen.surf.imagemap.item;

import java.io.Serializable;

public class EquipListItem implements Serializable {
    /**
     * Fixed stream id; changing it makes previously serialized instances unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 1L;

    private String equip_name;
    private int equip_x;
    private int equip_y;
    private int equip_width;
    private int equip_height;
    private String equip_url;
    /**
     * Kept apart from the integer box; no code here derives one from the other, so the two can
     * disagree.
     */
    private String coords;

    /**
     * Stores the arguments as given, with no range or null checks.
     */
    public EquipListItem(String equip_name, int equip_x, int equip_y, int equip_width, int equip_height, String equip_url, String coords) {
        this.equip_name = equip_name;
        this.equip_x = equip_x;
        this.equip_y = equip_y;
        this.equip_width = equip_width;
        this.equip_height = equip_height;
        this.equip_url = equip_url;
        this.coords = coords;
    }


    public String getEquip_name() {
        return equip_name;
    }
    public void setEquip_name(String equip_name) {
        this.equip_name = equip_name;
    }
    public int getEquip_x() {
        return equip_x;
    }
    public void setEquip_x(int equip_x) {
        this.equip_x = equip_x;
    }
    public int getEquip_y() {
        return equip_y;
    }
    public void setEquip_y(int equip_y) {
        this.equip_y = equip_y;
    }
    public int getEquip_width() {
        return equip_width;
    }
    public void setEquip_width(int equip_width) {
        this.equip_width = equip_width;
    }
    public int getEquip_height() {
        return equip_height;
    }
    public void setEquip_height(int equip_height) {
        this.equip_height = equip_height;
    }
    public String getEquip_url() {
        return equip_url;
    }
    public void setEquip_url(String equip_url) {
        this.equip_url = equip_url;
    }
    public String getCoords() {
        return coords;
    }
    public void setCoords(String coords) {
        this.coords = coords;
    }


    /**
     * Lists all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "EquipListItem [equip_name=" + equip_name + ", equip_x=" + equip_x + ", equip_y=" + equip_y + ", equip_width=" + equip_width + ", equip_height=" + equip_height + ", equip_url=" + equip_url + ", coords=" + coords + "]";
    }
}
