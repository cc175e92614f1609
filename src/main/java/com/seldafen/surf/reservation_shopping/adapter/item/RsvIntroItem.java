/*
 * Read-only holder of a sort value, a title and contents; with no setters, a plain new instance
 * returns null from every getter.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

public class RsvIntroItem {

    private String sort;
    private String title;
    private String contents;

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

}
