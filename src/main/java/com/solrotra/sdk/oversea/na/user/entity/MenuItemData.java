/*
 * Describes one menu entry: its display type, sort order, link, two icon addresses, tag, label,
 * side, and a local showTips flag. An entry is made empty or with just a label and then filled
 * through setters or deserialization; toString gives its Gson JSON.
 */
package com.solrotra.sdk.oversea.na.user.entity;

import com.google.gson.Gson;

public class MenuItemData {

    /**
     * Known tag values, matched against the tag field.
     */
    public static final String TAG_GIFT = "gift_display";
    public static final String TAG_SERVICE = "kefu_display";

    /**
     * Starts false and changes only through setShowTips.
     */
    private boolean showTips = false;
    private String display_type; // web | native
    /**
     * Sort key; reads 0 when not supplied.
     */
    private int order;
    private String url;
    private String ext_icon; // 后台传过来的(网络图片)
    private String ext_a_icon;
    private String tag; // 标示
    private String show_name;
    private String location; // 显示的位置(left,right)

    public MenuItemData() {}

    /**
     * Makes an entry with only a label, leaving every other reference field null, order 0 and
     * showTips false.
     */
    public MenuItemData(String show_name) {
        this.show_name = show_name;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getExt_a_icon() {
        return ext_a_icon;
    }

    public String getExt_icon() {
        return ext_icon;
    }

    public String getLocation() {
        return location;
    }

    public int getOrder() {
        return order;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setExt_a_icon(String ext_a_icon) {
        this.ext_a_icon = ext_a_icon;
    }

    public void setExt_icon(String ext_icon) {
        this.ext_icon = ext_icon;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Gson writes showTips alongside the other fields and leaves out the null ones.
        return new Gson().toJson(this);
    }
}
