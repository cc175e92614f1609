/*
 * Describes one picture slot: a local File, a server photo URL, or a thumbnail-only placeholder,
 * marked by is_empty and is_server flags. It implements Parcelable so an item can be passed
 * through an Android Parcel. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order. The file field is not part of the parcel.
 */
package com.seldafen.surf.buy.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class PictureItem implements Parcelable {

    public boolean is_empty;
    public boolean is_server;
    public String thumbnail_path;
    public String thumbnail_no;
    private String image_path;
    private String image_no;
    public File file;

    public String photoUrl;

    public PictureItem() {
        this.is_empty = false;
        this.is_server = false;

    }

    /**
     * Stores the path only as thumbnail_path and sets both flags true, whereas the no-argument
     * constructor sets both false.
     */
    public PictureItem(String path) {
        this.thumbnail_path = path;
        this.is_empty = true;
        this.is_server = true;
    }

    /**
     * Sets only file; both flags keep Java's default false and every string stays null.
     */
    public PictureItem(File file) {
        this.file = file;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later value. Because file is never written, a restored item always has
     * file null.
     */
    private PictureItem(Parcel in) {
        is_empty = in.readByte() != 0;
        is_server = in.readByte() != 0;
        thumbnail_path = in.readString();
        thumbnail_no = in.readString();
        image_path = in.readString();
        image_no = in.readString();

        photoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean travels as one byte, 1 or 0, and the constructor reads any nonzero byte
        // back as true.
        dest.writeByte((byte) (is_empty ? 1 : 0));
        dest.writeByte((byte) (is_server ? 1 : 0));
        dest.writeString(thumbnail_path);
        dest.writeString(thumbnail_no);
        dest.writeString(image_path);
        dest.writeString(image_no);
        dest.writeString(photoUrl);
    }

    /**
     * Android calls createFromParcel to rebuild an item from a Parcel. newArray allocates typed
     * arrays whose elements start null.
     */
    public static final Creator<PictureItem> CREATOR = new Creator<PictureItem>() {
        @Override
        public PictureItem createFromParcel(Parcel in) {
            return new PictureItem(in);
        }

        @Override
        public PictureItem[] newArray(int size) {
            return new PictureItem[size];
        }
    };

    public boolean isIs_empty() {
        return is_empty;
    }

    public boolean isIs_server() {
        return is_server;
    }

    public String getThumbnail_path() {
        return thumbnail_path;
    }

    public String getThumbnail_no() {
        return thumbnail_no;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getImage_no() {
        return image_no;
    }

    public File getFile() {
        return file;
    }

    public void setIs_empty(boolean is_empty) {
        this.is_empty = is_empty;
    }

    public void setIs_server(boolean is_server) {
        this.is_server = is_server;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    public void setThumbnail_no(String thumbnail_no) {
        this.thumbnail_no = thumbnail_no;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setImage_no(String image_no) {
        this.image_no = image_no;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
