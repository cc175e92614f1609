/*
 * Carries one board notice (number, title, content and image URL) and can be written to and read
 * from a Parcel, so a list of notices can travel in an intent extra.
 */
package com.seldafen.surf.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

/** 공지사항 (CityHomeResponse.board_list, BoardPopup 의 BOARD_LIST) */
public class BoardListItem implements Parcelable {
    private String no;
    private String title;
    private String content;
    private String img_url;

    /**
     * Reads the four strings in the same order writeToParcel writes them; adding a field means
     * changing both methods together.
     */
    protected BoardListItem(Parcel in) {
        no = in.readString();
        title = in.readString();
        content = in.readString();
        img_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(img_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by getParcelableArrayListExtra and similar calls to rebuild items from a Parcel, one at
     * a time or as a sized array.
     */
    public static final Creator<BoardListItem> CREATOR = new Creator<BoardListItem>() {
        @Override
        public BoardListItem createFromParcel(Parcel in) {
            return new BoardListItem(in);
        }

        @Override
        public BoardListItem[] newArray(int size) {
            return new BoardListItem[size];
        }
    };

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }
}
