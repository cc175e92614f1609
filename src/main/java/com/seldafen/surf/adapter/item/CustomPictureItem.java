/*
 * Describes one photo for picking and display: its file identity and path, date, GPS coordinates,
 * orientation, album name, size, MIME type, dimensions, an optional File, a remote URL, an
 * in-memory Bitmap, and selection state. It implements Parcelable: writeToParcel and the Parcel
 * constructor move seventeen values in one fixed order, and the File is the one field left out.
 * Public constructors build a remote photo from a URL, a local file, or a full record with bitmap
 * and selection state, and any field a constructor skips keeps its default. getGPSPosition turns
 * the stored coordinates into a LatLng, or null when none are usable.
 */
package com.seldafen.surf.adapter.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;

public class CustomPictureItem implements Parcelable {
    // 사진 아이디
    private String id = "";
    // 파일명
    private String fileName;
    // 파일 경로
    private String filePath;
    // 작성 일시
    private String date;
    // 위도
    private double lat;
    // 경도
    private double lng;
    // 사진의 회전 정도
    private String orientation;
    // 앨범명
    private String bucketDisplayName;
    // 사진 용량
    private long size;
    // 사진 MIME 타입
    private String mine_type;
    // 사진 용량
    private String fileSize;
    // 가로 길이
    private String width;
    // 세로 길이
    private String height;
    // 파일
    private File file;

    /**
     * Of the constructors, only the URL one and the Parcel one set this, so photos built from a
     * file leave it null unless setPhotoUrl is called.
     */
    private String photoUrl;
    /**
     * Parcelled with writeParcelable and read back with Bitmap's class loader, and both calls
     * allow null, so an item with no bitmap survives the round trip.
     */
    private Bitmap bitmap;

    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean isSelect;
    /**
     * Stored and parcelled as given; nothing in the class keeps it consistent with isSelect.
     */
    private int selectPos;

    /**
     * Reads values in the exact order writeToParcel writes them. The File field is not in the
     * Parcel, so it is null after this constructor even if the source item had one.
     */
    protected CustomPictureItem(Parcel in) {
        id = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        date = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        orientation = in.readString();
        bucketDisplayName = in.readString();
        size = in.readLong();
        mine_type = in.readString();
        fileSize = in.readString();
        width = in.readString();
        height = in.readString();
        photoUrl = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // Any non-zero byte reads as true, which matches the 1 or 0 written for isSelect.
        isSelect = in.readByte() != 0;
        selectPos = in.readInt();
    }

    /**
     * Sets only photoUrl. id stays "", the other strings stay null, numbers stay 0 and isSelect
     * stays false.
     */
    public CustomPictureItem(String url) {
        photoUrl = url;
    }

    /**
     * For a local file: sets the name, path and File. lat and lng stay 0, so getGPSPosition
     * returns null for such an item.
     */
    public CustomPictureItem(String fileName, String filePath, File file) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.file = file;
    }

    /**
     * 사진 / 이미지 비트맵 추가에 따른 생성자
     *
     * @param id                the id
     * @param fileName          the file name
     * @param filePath          the file path
     * @param file              the file
     * @param date              the date
     * @param lat               the lat
     * @param lng               the lng
     * @param orientation       the orientation
     * @param bucketDisplayName the bucket display name
     * @param size              the size
     * @param mine_type         the mine type
     * @param width             the width
     * @param height            the height
     * @param bitmap            the bitmap
     * @param isSelect          the is select
     * @param selectPos         the select position
     */
    public CustomPictureItem(String id, String fileName, String filePath, File file, String date, double lat, double lng, String orientation, String bucketDisplayName, long size, String mine_type, String width, String height, Bitmap bitmap, boolean isSelect, int selectPos) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.file = file;
        this.date = date;
        this.lat = lat;
        this.lng = lng;
        this.orientation = orientation;
        this.bucketDisplayName = bucketDisplayName;
        this.size = size;
        this.mine_type = mine_type;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.isSelect = isSelect;
        this.selectPos = selectPos;
    }

    /**
     * 사진의 GPS 정보를 얻는다.
     *
     * @return GPS 정보를 리턴한다. 좌표가 0에 가까우면 null.
     */
    public LatLng getGPSPosition() {

        // A point counts as missing only when both coordinates are within 0.0001 of zero. For
        // example, lat 0.00005 with lng 0 gives null, while lat 37.5 with lng 0 still gives a
        // LatLng. This check also catches the 0 defaults left by constructors that never set
        // coordinates.
        if (Math.abs(lat) < 0.0001 && Math.abs(lng) < 0.0001) {
            return null;
        } else {
            return new LatLng(lat, lng);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeString(date);
        parcel.writeDouble(lat);
        parcel.writeDouble(lng);
        parcel.writeString(orientation);
        parcel.writeString(bucketDisplayName);
        parcel.writeLong(size);
        parcel.writeString(mine_type);
        parcel.writeString(fileSize);
        parcel.writeString(width);
        parcel.writeString(height);
        parcel.writeString(photoUrl);
        parcel.writeParcelable(bitmap, i);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeInt(selectPos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static field; the platform finds it by name to rebuild items
     * from a Parcel.
     */
    public static final Creator<CustomPictureItem> CREATOR = new Creator<CustomPictureItem>() {
        @Override
        public CustomPictureItem createFromParcel(Parcel in) {
            return new CustomPictureItem(in);
        }

        @Override
        public CustomPictureItem[] newArray(int size) {
            return new CustomPictureItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDate() {
        return date;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    /**
     * Numeric size as a long, kept apart from the string fileSize; the two are never derived from
     * each other.
     */
    public long getSize() {
        return size;
    }

    public String getMine_type() {
        return mine_type;
    }

    /**
     * A string kept apart from size. None of the public constructors set it, but it is still
     * parcelled, so it survives only when setFileSize was called.
     */
    public String getFileSize() {
        return fileSize;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMine_type(String mine_type) {
        this.mine_type = mine_type;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Changes the flag only; selectPos keeps its value.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
