/*
 * Holds one currency's code, name, symbol and flag image URL, which are read-only here, plus a
 * selection flag for highlighting.
 */
package com.seldafen.surf.dialog.adapter.item;

/** 통화 (CurrencyResponse.list) */
public class CurrencyItem {
    private String code;
    private String name;
    private String symbol;
    /** 국기 이미지 url */
    private String flag;
    /**
     * The only field with a setter; it starts false.
     */
    private boolean select;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
