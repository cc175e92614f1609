/*
 * Holds one reservation status entry as read-only strings: code, reservation number, visit date
 * and time, place name, text and title.
 */
package com.seldafen.surf.adapter.item;

public class RsvStatusServiceItem {
    private String code;
    private String rsv_no;
    private String visit_date;
    private String visit_time;
    private String poi_name;
    private String txt;
    private String title;
    /**
     * No constructor or setter assigns any field, so an instance created here returns null from
     * every getter.
     */
    public RsvStatusServiceItem(){}

    public String getCode() {
        return code;
    }

    public String getRsv_no() {
        return rsv_no;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getTxt() {
        return txt;
    }

    public String getTitle() {
        return title;
    }
}
