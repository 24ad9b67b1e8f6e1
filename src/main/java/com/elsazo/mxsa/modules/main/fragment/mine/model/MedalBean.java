/*
 * Serializable holder for a user's medal summary: a list of medals, the total medal count and how
 * many the user has lit. The nested MedalItemBean describes each medal. The getters and setters
 * only read or assign fields and check nothing, so the list may be null, and neither count is
 * compared with the list size.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import java.io.Serializable;
import java.util.List;

public class MedalBean implements Serializable {
    public static final long serialVersionUID = 8362668397269428218L;

    /**
     * The getter returns this same list reference, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<MedalItemBean> medalList;
    public int medalTotalNumber;
    public int userLightNumber;

    public List<MedalItemBean> getMedalList() {
        return medalList;
    }

    public int getMedalTotalNumber() {
        return medalTotalNumber;
    }

    public int getUserLightNumber() {
        return userLightNumber;
    }

    public void setMedalList(List<MedalItemBean> medalList) {
        this.medalList = medalList;
    }

    public void setMedalTotalNumber(int medalTotalNumber) {
        this.medalTotalNumber = medalTotalNumber;
    }

    public void setUserLightNumber(int userLightNumber) {
        this.userLightNumber = userLightNumber;
    }

    public static class MedalItemBean implements Serializable {
        public static final long serialVersionUID = 6036888722350095475L;

        public String id;

        public String imageUrl;

        public String name;

        /**
         * Stores each medal's lit state; nothing here keeps the count of lit items in step with
         * userLightNumber.
         */
        public boolean lightFlag;

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public boolean isLightFlag() {
            return lightFlag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLightFlag(boolean lightFlag) {
            this.lightFlag = lightFlag;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
