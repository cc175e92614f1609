/*
 * Groups a folder name with its list of CustomPictureItem entries and a selected flag, all read
 * and replaced through plain getters and setters.
 */
package com.seldafen.surf.fragment.adapter.item;

import com.seldafen.surf.adapter.item.CustomPictureItem;

import java.util.ArrayList;

public class AlbumItem {
    private String folderName;
    private boolean isSelect;
    /**
     * Starts as an empty list, so the no-argument constructor gives an album with zero pictures
     * rather than null; the other constructors and setArrPicture replace it with the given list,
     * which may be null.
     */
    private ArrayList<CustomPictureItem> arrPicture = new ArrayList<>();

    public AlbumItem() {
    }

    public AlbumItem(String folderName,
                     ArrayList<CustomPictureItem> arrPicture) {
        super();
        this.folderName = folderName;
        this.arrPicture = arrPicture;
    }

    public AlbumItem(String folderName, boolean isCheck,
                     ArrayList<CustomPictureItem> arrPicture) {
        super();
        this.folderName = folderName;
        this.isSelect = isCheck;
        this.arrPicture = arrPicture;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this album.
     */
    public ArrayList<CustomPictureItem> getArrPicture() {
        return arrPicture;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setArrPicture(ArrayList<CustomPictureItem> arrPicture) {
        this.arrPicture = arrPicture;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }


}
