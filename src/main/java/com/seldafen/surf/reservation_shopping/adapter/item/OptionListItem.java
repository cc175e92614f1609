/*
 * Read-only holder of three option strings; no setters exist, so a plain new instance returns null
 * from each getter.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

public class OptionListItem {

    private String option_sale;
    private String option_sale_p;
    private String option_sale_txt;

    public String getOption_sale() {
        return option_sale;
    }

    public String getOption_sale_p() {
        return option_sale_p;
    }

    public String getOption_sale_txt() {
        return option_sale_txt;
    }

}
