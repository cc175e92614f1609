/*
 * Holds one string for each of the keys KR, EN, JP, CN and CN2, each with its own getter and
 * setter.
 */
package com.seldafen.surf.adapter.item;

public class MustBuyNoItem {
    /**
     * No constructor sets any of these fields, so every getter returns null until its setter has
     * been called.
     */
    private String KR;
    private String EN;
    private String JP;
    private String CN;
    private String CN2;

    public String getKR() {
        return KR;
    }

    public String getEN() {
        return EN;
    }

    public String getJP() {
        return JP;
    }

    public String getCN() {
        return CN;
    }

    public String getCN2() {
        return CN2;
    }

    public void setKR(String KR) {
        this.KR = KR;
    }

    public void setEN(String EN) {
        this.EN = EN;
    }

    public void setJP(String JP) {
        this.JP = JP;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }

    public void setCN2(String CN2) { this.CN2 = CN2;}
}
