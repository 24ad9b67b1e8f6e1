/*
 * Mutable holder for one menu option's code, description, title, subtitle, a total count and a
 * position, with a getter and setter for each. The fields are also public, so callers can read or
 * write them without the accessors. The two int fields start at 0 until set.
 */
package com.elsazo.mxsa.modules.order.menu.model;

/**
 * 菜单选项信息
 */
public class MenuOptionInfo {
    public String code;
    public String desc;
    public String title;
    public String subtitle;
    public int total;
    public int position;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPosition() {
        return position;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }
}
