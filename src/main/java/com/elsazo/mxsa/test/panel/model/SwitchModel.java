/*
 * Toggle item for the test panel (item type 2) that pairs a display name with a preference key and
 * an enabled flag. The flag is read once in the constructor, and setEnabled only changes the field
 * without writing anything back to preferences.
 */
package com.elsazo.mxsa.test.panel.model;

import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.network.ApiConfig;

public class SwitchModel extends BaseItemModel {

    public static final String switchMockData = "switch_mock_data";
    public static final String switchTest = "switch_test";
    public static final String switchQaTest = "switch_qa_test";
    public static final String feimaTest = "feima_test";
    public static final String switchNetRecord = "switch_net_record";
    @Deprecated
    public static final String switchWechatPreviewPay = "switch_wechat_preview_pay";
    public static final String switchShowOverlay = "switch_show_overlay";


    public String key;
    public String name;
    public boolean enabled;

    public SwitchModel(String name, String key) {
        this.name = name;
        this.key = key;
        // The feima_test key ignores preferences and mirrors the current API environment; every
        // other key reads its stored boolean, which defaults to true when nothing was ever saved.
        if(feimaTest.equals(key)){
            enabled = ApiConfig.isTestEnvironment();
        }else {
            enabled = PreferenceUtils.getInstance().getBoolean(key, true);
        }
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }
}
