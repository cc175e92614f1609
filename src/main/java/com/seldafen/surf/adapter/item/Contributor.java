/*
 * Holds a login, a contribution count and a URL; toString gives for example "dev (12)".
 */
package com.seldafen.surf.adapter.item;

public class Contributor {
    String login;
    int contributions;
    String html_url;

    @Override
    public String toString() {
        return login + " (" + contributions + ")";
    }
}
