/*
 * Holds paging and total figures as strings: a page total, an item total, a total price and a
 * symbol.
 */
package com.seldafen.surf.adapter.item;

public class MetaItem {
    /**
     * All four values are strings, so callers must parse them before doing arithmetic or comparing
     * sizes.
     */
    private String page_total;
    private String total;
    private String total_price;
    private String symbol;

    public String getPage_total() {
        return page_total;
    }
    public String getTotal() {
        return total;
    }
    public void setPage_total(String page_total) {
        this.page_total = page_total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
    /**
     * total_price and symbol have getters but no setters here.
     */
    public String getTotal_price() {
        return total_price;
    }
    public String getSymbol() {
        return symbol;
    }
}
