/*
 * Carries one evaluation of a place (its text, time, author, like and reply counts, a total and
 * three partial scores, and attached files) and can move between Android components as a
 * Parcelable. Every scalar is a String, so counts and scores must be parsed before any arithmetic.
 * The only declared constructor reads from a Parcel and is reached through CREATOR. That
 * constructor and writeToParcel must handle fields in the identical sequence.
 */
package com.seldafen.surf.shop.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.ArrayList;

public class EvalListItem implements Parcelable{
    private String eval_no;             // 평가 번호
    private String poi_name;            // 장소 이름
    private String de_no;               // 구분 번호
    private String de_name;             // 구분 이름
    private String comment;             // 평가 글 내용
    private String hour_format;         // 평가 시간
    private String reg_date;            // 평가 날짜
    private String user_name;           // 평가 유저 닉네임
    private String like_cnt;            // 평가 좋아요 건수
    private String comment_cnt;         // 평가 댓글 건수
    private String category_md_no;      // 평가 업종 번호
    private String category_md_name;    // 평가 업종 이름
    private String country_name;        // 평가 국가 이름
    private String score;               // 평가 총 점
    private String goods_score;         // 상품 점수
    private String clerk_score;         // 직원 점수
    private String interior_score;      // 시설 및 환경 점수
    private String user_no;             // 유저 번호
    private String poi_no;              // 장소 번호
    private String user_file;           // 유저 프로필 파일
    private String like_ok;             // 평가 좋아요 여부
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with the list that
     * createTypedArrayList builds, so a reader gets whatever the writer sent.
     */
    private ArrayList<FileListItem> file_url = new ArrayList<>();    // 평가 파일

    /**
     * Parcel values carry no names, so this must read in exactly the sequence writeToParcel wrote,
     * not the declaration sequence; one step out of place shifts every later value into the wrong
     * field.
     */
    protected EvalListItem(Parcel in) {
        eval_no = in.readString();
        poi_name = in.readString();
        de_no = in.readString();
        de_name = in.readString();
        comment = in.readString();
        hour_format = in.readString();
        reg_date = in.readString();
        user_name = in.readString();
        like_cnt = in.readString();
        comment_cnt = in.readString();
        // Here user_no, poi_no, user_file, country_name and like_ok follow comment_cnt, and the
        // category and score fields come last; writeToParcel mirrors this.
        user_no = in.readString();
        poi_no = in.readString();
        user_file = in.readString();
        country_name = in.readString();
        like_ok = in.readString();
        category_md_no = in.readString();
        category_md_name = in.readString();
        score = in.readString();
        goods_score = in.readString();
        clerk_score = in.readString();
        interior_score = in.readString();
        // Rebuilds each FileListItem through its CREATOR, and must stay the last read because
        // writeTypedList is the last write.
        file_url = in.createTypedArrayList(FileListItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eval_no);
        dest.writeString(poi_name);
        dest.writeString(de_no);
        dest.writeString(de_name);
        dest.writeString(comment);
        dest.writeString(hour_format);
        dest.writeString(reg_date);
        dest.writeString(user_name);
        dest.writeString(like_cnt);
        dest.writeString(comment_cnt);
        dest.writeString(user_no);
        dest.writeString(poi_no);
        dest.writeString(user_file);
        dest.writeString(country_name);
        dest.writeString(like_ok);
        dest.writeString(category_md_no);
        dest.writeString(category_md_name);
        dest.writeString(score);
        dest.writeString(goods_score);
        dest.writeString(clerk_score);
        dest.writeString(interior_score);
        // Writes the list length followed by each FileListItem, the form createTypedArrayList
        // reads back.
        dest.writeTypedList(file_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that Android's Parcel machinery uses to rebuild single EvalListItem objects
     * and arrays of them.
     */
    public static final Creator<EvalListItem> CREATOR = new Creator<EvalListItem>() {
        @Override
        public EvalListItem createFromParcel(Parcel in) {
            return new EvalListItem(in);
        }

        @Override
        public EvalListItem[] newArray(int size) {
            return new EvalListItem[size];
        }
    };

    public String getEval_no() {
        return eval_no;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getDe_no() {
        return de_no;
    }

    public String getDe_name() {
        return de_name;
    }

    public String getComment() {
        return comment;
    }

    public String getHour_format() {
        return hour_format;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getPoi_no() {
        return poi_no;
    }

    public String getUser_file() {
        return user_file;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getLike_ok() {
        return like_ok;
    }

    public String getCategory_md_no() {
        return category_md_no;
    }

    public String getCategory_md_name() {
        return category_md_name;
    }

    public String getScore() {
        return score;
    }

    public String getGoods_score() {
        return goods_score;
    }

    public String getClerk_score() {
        return clerk_score;
    }

    public String getInterior_score() {
        return interior_score;
    }

    /**
     * Returns the held list itself, so changes made by a caller show up in this item.
     */
    public ArrayList<FileListItem> getFile_url() {
        return file_url;
    }
}
