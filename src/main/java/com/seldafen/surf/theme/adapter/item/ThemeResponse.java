/*
 * Holds a response's ThemeListItem entries in one list, which getTheme_list hands out directly.
 */
package com.seldafen.surf.theme.adapter.item;

import com.seldafen.surf.fragment.adapter.item.ThemeListItem;

import java.util.ArrayList;

/**
 * @class  ThemeResponse
 * @brief  테마 요청 응답 아이템
 */

public class ThemeResponse {

    /**
     * Starts as an empty list.
     */
    ArrayList<ThemeListItem> theme_list = new ArrayList<ThemeListItem>();

    /**
     * Returns the field itself, so callers' edits change this response's list.
     */
    public ArrayList<ThemeListItem> getTheme_list() {
        return theme_list;
    }
}
