// Stand-in for TinyPinyin's word dictionary type (TinyPinyin is not served here).
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
