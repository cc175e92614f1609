/*
 * Plain data holder for one region entry from the region list request, with a getter and a setter
 * for each field. Every field, including the counts and the sort value, is kept as a String, so
 * callers must parse any number they need.
 */
package com.seldafen.surf.region.item;

public class RegionListItem {
    private String region_no;
    private String region_name;
    private String sort;
    private String file_url;
    /**
     * The shop and tip counts stay null until set, for example when a response leaves them out.
     */
    private String shop_cnt;
    private String tip_cnt;

    public String getRegion_no() {
        return region_no;
    }
    public String getRegion_name() {
        return region_name;
    }
    public String getSort() {
        return sort;
    }
    public String getFile_url() {
        return file_url;
    }
    public String getShop_cnt() {
        return shop_cnt;
    }
    public String getTip_cnt() {
        return tip_cnt;
    }

    public void setRegion_no(String region_no) {
        this.region_no = region_no;
    }
    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }
    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
    public void setShop_cnt(String shop_cnt) {
        this.shop_cnt = shop_cnt;
    }
    public void setTip_cnt(String tip_cnt) {
        this.tip_cnt = tip_cnt;
    }
}
