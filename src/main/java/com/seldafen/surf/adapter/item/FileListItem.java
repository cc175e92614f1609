/*
 * Holds one file entry's URL, number, sort value and image as strings, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the four strings in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * must always change together.
 */
package com.seldafen.surf.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class FileListItem implements Parcelable{

    private String file_url;
    private String file_no;
    private String sort;
    private String img;

    public FileListItem(){}

    /**
     * Sets only the URL; file_no, sort and img stay null until they are set or read from a Parcel.
     */
    public FileListItem(String file_url){
        this.file_url = file_url;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side would
     * silently swap values between fields.
     */
    protected FileListItem(Parcel in) {
        file_url = in.readString();
        file_no = in.readString();
        sort = in.readString();
        img = in.readString();
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(file_url);
        parcel.writeString(file_no);
        parcel.writeString(sort);
        parcel.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileListItem> CREATOR = new Creator<FileListItem>() {
        @Override
        public FileListItem createFromParcel(Parcel in) {
            return new FileListItem(in);
        }

        @Override
        public FileListItem[] newArray(int size) {
            return new FileListItem[size];
        }
    };

    public String getFile_url() {
        return file_url;
    }

    public String getFile_no() {
        return file_no;
    }

    public String getSort() {
        return sort;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
