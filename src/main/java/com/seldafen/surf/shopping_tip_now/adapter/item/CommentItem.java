/*
 * Holds one comment as plain String fields with getters and setters and no logic. Every value,
 * including the number and date fields, stays the String it was set to, so any parsing or
 * formatting is left to the code that reads it.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

public class CommentItem {

    /**
     * Identifiers such as comment_no and user_no are Strings, so comparing them needs equals
     * rather than ==.
     */
    private String comment_no;
    private String user_name;
    private String user_file;
    private String user_no;
    private String val;
    private String reg_date;
    private String hour_format;
    private String file_url;

    public String getComment_no() {
        return comment_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_file() {
        return user_file;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getVal() {
        return val;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getHour_format() {
        return hour_format;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setComment_no(String comment_no) {
        this.comment_no = comment_no;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_file(String user_file) {
        this.user_file = user_file;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setHour_format(String hour_format) {
        this.hour_format = hour_format;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
