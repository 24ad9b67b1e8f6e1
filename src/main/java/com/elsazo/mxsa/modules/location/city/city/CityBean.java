/*
 * A serializable city record with read-only accessors, used for the city list and its letter
 * index.
 */
package com.elsazo.mxsa.modules.location.city.city;

import java.io.Serializable;

/**
 * One city of the city list, with its province, the first letters of its pinyin and whether
 * another province has a city of the same name.
 */
public class CityBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after the class
     * changes.
     */
    public static final long serialVersionUID = 1L;

    public String id;
    public String code;
    public String name;
    public String pid;
    public String province;
    public String firstAlphabets;
    public boolean multiple;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getProvince() {
        return province;
    }

    public String getFirstAlphabets() {
        return firstAlphabets;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
