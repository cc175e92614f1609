/*
 * Describes one pick entry with twelve string fields: identity and names, two file references, a
 * short and a detailed description, an item count and category values. The constructor fills every
 * field at once, and each field also has a getter and setter, so an entry can be built whole and
 * then adjusted one field at a time. Nothing here validates or cross-checks the values.
 */
package com.seldafen.surf.adapter.item;

public class SpecialPickItem {

    private String no;
    private String name;
    private String name_sort;
    /**
     * file_url and recent_item_file are two separate references; neither getter falls back to the
     * other when its own value is null.
     */
    private String file_url;
    private String recent_item_file;    // 최근 아이템 추가된 파일
    private String description;
    private String detail_description;
    /**
     * Kept as a string, so parse it before sorting or comparing: as text "10" sorts before "9".
     */
    private String item_cnt;
    /**
     * category is stored separately from the three numbered category fields, and nothing here
     * keeps them consistent with each other.
     */
    private String category;
    /**
     * The three category numbers are independent strings, and any of them may be null if null was
     * passed in.
     */
    private String category_lg_no;
    private String category_md_no;
    private String category_sm_no;

    /**
     * Takes all twelve fields in declaration order; every one is a String, so two swapped
     * arguments still compile and only show up as misplaced data.
     */
    public SpecialPickItem(String no, String name, String name_sort, String file_url, String recent_item_file, String description, String detail_description, String item_cnt, String category,String category_lg_no,String category_md_no,String category_sm_no) {
        this.no = no;
        this.name = name;
        this.name_sort = name_sort;
        this.file_url = file_url;
        this.recent_item_file = recent_item_file;
        this.description = description;
        this.detail_description = detail_description;
        this.item_cnt = item_cnt;
        this.category = category;
        this.category_lg_no = category_lg_no;
        this.category_md_no = category_md_no;
        this.category_sm_no = category_sm_no;

    }

    /**
     * Getters return the stored references unchanged, including null.
     */
    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getName_sort() {
        return name_sort;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getRecent_item_file() {
        return recent_item_file;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail_description() {
        return detail_description;
    }

    public String getItem_cnt() {
        return item_cnt;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory_lg_no() {
        return category_lg_no;
    }

    public String getCategory_md_no() {
        return category_md_no;
    }

    public String getCategory_sm_no() {
        return category_sm_no;
    }

    /**
     * Setters overwrite a single field and leave the others as they were.
     */
    public void setNo(String no) {
        this.no = no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_sort(String name_sort) {
        this.name_sort = name_sort;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setRecent_item_file(String recent_item_file) {
        this.recent_item_file = recent_item_file;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail_description(String detail_description) {
        this.detail_description = detail_description;
    }

    public void setItem_cnt(String item_cnt) {
        this.item_cnt = item_cnt;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_lg_no(String category_lg_no) {
        this.category_lg_no = category_lg_no;
    }

    public void setCategory_md_no(String category_md_no) {
        this.category_md_no = category_md_no;
    }

    public void setCategory_sm_no(String category_sm_no) {
        this.category_sm_no = category_sm_no;
    }
}
