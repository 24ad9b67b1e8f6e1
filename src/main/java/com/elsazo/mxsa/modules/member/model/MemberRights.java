/*
 * Serializable data for one membership level: its type, growth range, right counts and texts, plus
 * rights grouped by category. Each Rights entry keeps its flags as raw ints or a string, and its
 * helpers turn them into booleans.
 */
package com.elsazo.mxsa.modules.member.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class MemberRights implements Serializable {

    public int levelType;
    public int growthValueMin;
    public int growthValueMax;
    public int currentLevelRightsNum;
    public int levelUnlockRightsNum;
    public List<CategoryRights> categoryRights;
    public int nextLevelRightsNum;
    public String levelName;
    public String nextLevelTxt;
    public String currentLevelTxt;

    public static class CategoryRights implements Serializable {

        public String categoryName;
        public int category;
        public List<Rights> rights;

        public static class Rights implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int category;
            public String id;
            public String rightName;
            public String rightDesc;
            public String assistDesc;
            public String imgs;
            public String isHasRight;
            public int receivedStatus;
            public int needPop;
            public int receiveType;
            public String jumpUrl;
            public boolean isMore;

            /**
             * True only when needPop is exactly 1; 0 or any other value gives false.
             */
            public boolean needPop() {
                return needPop == 1;
            }

            /**
             * True only for receivedStatus 0; every other status counts as taken.
             */
            public boolean notTake() {
                return receivedStatus == 0;
            }

            public boolean needShowLock() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2846, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                // isHasRight is a string that must hold a decimal integer: "0" gives true and "1"
                // gives false. Null or non-numeric text makes parseInt throw
                // NumberFormatException.
                return Integer.parseInt(isHasRight) == 0;
            }
        }
    }
}
