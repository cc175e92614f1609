/*
 * Holds a full-size image path paired with its thumbnail path as one gallery entry. Both paths can
 * be replaced after construction through the setters, and the code accepts null or empty paths
 * without checks.
 */
package com.seldafen.surf.buy.adapter.item;

public class PhotoGalleryItem {
    private String filePath;
    private String thumbnailFilePath;

    public PhotoGalleryItem(String filePath, String thumbnailFilePath) {
        super();
        this.filePath = filePath;
        this.thumbnailFilePath = thumbnailFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public void setThumbnailFilePath(String path) {
        this.thumbnailFilePath = path;
    }
}
