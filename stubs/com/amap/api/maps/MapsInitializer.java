// Stand-in for AMap's privacy-consent setup (renderer): keeps the two flags.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static boolean privacyShow, privacyAgree;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShow = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return privacyShow && privacyAgree;
    }
}
