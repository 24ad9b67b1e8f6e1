/*
 * Serializable description of one membership level. It holds a level name and type, minimum and
 * next-level growth values, and two lists of rights: those held at this level and those not yet
 * reached. Each right is a LevelRightsListBean carrying ids, names, icons, a link and status
 * flags. UserInfo keeps one of these and takes its level number from levelType. Apart from
 * accessors there is no logic, and the lists stay null until set.
 */
package com.elsazo.mxsa.modules.common.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class UserLevel implements Serializable {

    /**
     * Static, so it is shared by all instances and not written by Java serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed id keeps Java serialization accepting streams written under this same value.
     */
    public static final long serialVersionUID = -3567399249370829983L;
    //级别名称
    public String levelName;
    //升级所需最低成长值
    public int growthValueMin;
    //到下一级所需成长值
    public int growthValueMax;
    //当前级别所拥有的权益
    public List<LevelRightsListBean> levelRightsList;
    //用户等级（ -1普通会员 1-银卡 2-金卡 3-铂金 4-钻石）
    public int levelType;

    /**
     * Returns the stored list itself, not a copy, so callers who edit it change this object.
     */
    public List<LevelRightsListBean> getUnreachedLevelRightsList() {
        return unreachedLevelRightsList;
    }

    public void setUnreachedLevelRightsList(List<LevelRightsListBean> unreachedLevelRightsList) {
        this.unreachedLevelRightsList = unreachedLevelRightsList;
    }

    /**
     * Kept apart from levelRightsList; nothing here stops one right from appearing in both lists.
     */
    public List<LevelRightsListBean> unreachedLevelRightsList;

    /**
     * Stored as given; no check ties it to growthValueMin, so min and max are only as ordered as
     * the data that set them.
     */
    public int getGrowthValueMax() {
        return growthValueMax;
    }

    public int getGrowthValueMin() {
        return growthValueMin;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<LevelRightsListBean> getLevelRightsList() {
        return levelRightsList;
    }

    /**
     * When this level is attached to a UserInfo, this value overrides that user's flat
     * customerLevel in getCustomerLevel.
     */
    public int getLevelType() {
        return levelType;
    }

    public void setGrowthValueMax(int growthValueMax) {
        this.growthValueMax = growthValueMax;
    }

    public void setGrowthValueMin(int growthValueMin) {
        this.growthValueMin = growthValueMin;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelRightsList(List<LevelRightsListBean> levelRightsList) {
        this.levelRightsList = levelRightsList;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }


    /**
     * Must be Serializable because UserLevel's two lists hold it, and Java serialization of a
     * UserLevel, or of a UserInfo carrying one, writes each list element. A non-serializable
     * element makes that write fail with NotSerializableException.
     */
    public static class LevelRightsListBean implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A fixed id keeps Java serialization accepting streams written under this same value.
         */
        public static final long serialVersionUID = -4386741789633764294L;

        public String rightsId;
        public int rightsType;
        public String rightsName;
        public String rightsIcon;
        public String rightsDesc;
        public boolean isMore;
        /**
         * isOnline and isReceive are plain ints with no range enforced here, unlike the boolean
         * isMore.
         */
        public int isOnline;
        public int isReceive;
        public String rightsUrl;
        /**
         * Independent of rightsIcon; setting one icon field never changes the other.
         */
        public String rightsIconV2;


        public String getRightsIconV2() {
            return rightsIconV2;
        }

        public void setRightsIconV2(String rightsIconV2) {
            this.rightsIconV2 = rightsIconV2;
        }

        public String getRightsId() {
            return rightsId;
        }

        public void setRightsId(String rightsId) {
            this.rightsId = rightsId;
        }

        public int getRightsType() {
            return rightsType;
        }

        public void setRightsType(int rightsType) {
            this.rightsType = rightsType;
        }

        public String getRightsName() {
            return rightsName;
        }

        public void setRightsName(String rightsName) {
            this.rightsName = rightsName;
        }

        public String getRightsIcon() {
            return rightsIcon;
        }

        public void setRightsIcon(String rightsIcon) {
            this.rightsIcon = rightsIcon;
        }

        public String getRightsDesc() {
            return rightsDesc;
        }

        public void setRightsDesc(String rightsDesc) {
            this.rightsDesc = rightsDesc;
        }

        public boolean getIsMore() {
            return isMore;
        }

        public void setIsMore(boolean isMore) {
            this.isMore = isMore;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }

        public String getRightsUrl() {
            return rightsUrl;
        }

        public void setRightsUrl(String rightsUrl) {
            this.rightsUrl = rightsUrl;
        }
    }
}
