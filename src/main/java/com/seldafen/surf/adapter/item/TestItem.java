/*
 * Holds five strings, cntntsId, adiFieldId, adiFieldNm, adiFieldValue and vudtDt, set all together
 * by the constructor or one at a time through setters.
 */
package com.seldafen.surf.adapter.item;

public class TestItem {
    private String cntntsId;
    private String adiFieldId;
    private String adiFieldNm;
    private String adiFieldValue;
    private String vudtDt;

    /**
     * Takes the five values in declaration order; since all of them are String, a swapped argument
     * compiles without any warning.
     */
    public TestItem(String cntntsId, String adiFieldId, String adiFieldNm, String adiFieldValue, String vudtDt) {
        this.cntntsId = cntntsId;
        this.adiFieldId = adiFieldId;
        this.adiFieldNm = adiFieldNm;
        this.adiFieldValue = adiFieldValue;
        this.vudtDt = vudtDt;
    }

    /**
     * Getters return the stored values exactly as given, so a null passed to the constructor comes
     * back as null.
     */
    public String getCntntsId() {
        return cntntsId;
    }

    public String getAdiFieldId() {
        return adiFieldId;
    }

    public String getAdiFieldNm() {
        return adiFieldNm;
    }

    public String getAdiFieldValue() {
        return adiFieldValue;
    }

    public String getVudtDt() {
        return vudtDt;
    }

    /**
     * Each setter replaces one field and leaves the other four untouched.
     */
    public void setCntntsId(String cntntsId) {
        this.cntntsId = cntntsId;
    }

    public void setAdiFieldId(String adiFieldId) {
        this.adiFieldId = adiFieldId;
    }

    public void setAdiFieldNm(String adiFieldNm) {
        this.adiFieldNm = adiFieldNm;
    }

    public void setAdiFieldValue(String adiFieldValue) {
        this.adiFieldValue = adiFieldValue;
    }

    public void setVudtDt(String vudtDt) {
        this.vudtDt = vudtDt;
    }
}
