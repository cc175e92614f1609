/*
 * Wraps a server reply with an int code, a message that defaults to empty, and a LoginItem result
 * that stays null unless it is set.
 */
package com.seldafen.surf.adapter.item;

public class LoginResponse {
    private int code;
    private String message = "";
    private LoginItem result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginItem getResult() {
        return result;
    }
}
