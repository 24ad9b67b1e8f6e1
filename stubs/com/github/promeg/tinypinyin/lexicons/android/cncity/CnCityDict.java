// Stand-in for TinyPinyin's Chinese city word list (not served here): the city names of the app's
// city list whose characters read otherwise than alone.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

public class CnCityDict extends PinyinMapDict {
    private static volatile CnCityDict instance;
    private final Map<String, String[]> mapping = new HashMap<>();

    private CnCityDict() {
        mapping.put("重庆", new String[]{"CHONG", "QING"});
        mapping.put("厦门", new String[]{"XIA", "MEN"});
        mapping.put("蚌埠", new String[]{"BENG", "BU"});
        mapping.put("朝阳", new String[]{"CHAO", "YANG"});
        mapping.put("成都", new String[]{"CHENG", "DU"});
        mapping.put("长沙", new String[]{"CHANG", "SHA"});
        mapping.put("长春", new String[]{"CHANG", "CHUN"});
        mapping.put("东莞", new String[]{"DONG", "GUAN"});
    }

    /**
     * The context is unused here; TinyPinyin's city dictionary reads its much longer word list
     * through it.
     */
    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return mapping;
    }
}
