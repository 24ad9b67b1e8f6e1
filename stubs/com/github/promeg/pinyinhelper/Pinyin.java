// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper, not served here): Chinese text to upper
// case pinyin, one syllable per character, with the words of the dictionaries given to init()
// read as whole words first (longest match from the left), as TinyPinyin does. Its character table
// holds the characters of the app's city list (assets/city.json); any other character is kept as
// it is.
package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pinyin {

    private static final Map<Character, String> CHARS = new HashMap<>();

    static {
        String[][] table = {
                {"上", "SHANG"}, {"丘", "QIU"}, {"东", "DONG"}, {"乡", "XIANG"}, {"京", "JING"}, {"北", "BEI"},
                {"南", "NAN"}, {"厦", "SHA"}, {"合", "HE"}, {"吉", "JI"}, {"商", "SHANG"}, {"圳", "ZHEN"},
                {"埠", "BU"}, {"宁", "NING"}, {"安", "AN"}, {"宜", "YI"}, {"家", "JIA"}, {"封", "FENG"},
                {"岛", "DAO"}, {"州", "ZHOU"}, {"市", "SHI"}, {"广", "GUANG"}, {"庄", "ZHUANG"}, {"庆", "QING"},
                {"开", "KAI"}, {"成", "CHENG"}, {"新", "XIN"}, {"无", "WU"}, {"昌", "CHANG"}, {"春", "CHUN"},
                {"朝", "ZHAO"}, {"杭", "HANG"}, {"林", "LIN"}, {"株", "ZHU"}, {"武", "WU"}, {"汉", "HAN"},
                {"沈", "SHEN"}, {"沙", "SHA"}, {"波", "BO"}, {"洛", "LUO"}, {"洲", "ZHOU"}, {"济", "JI"},
                {"海", "HAI"}, {"深", "SHEN"}, {"珠", "ZHU"}, {"石", "SHI"}, {"福", "FU"}, {"绵", "MIAN"},
                {"肥", "FEI"}, {"苏", "SU"}, {"莞", "GUAN"}, {"蚌", "BANG"}, {"西", "XI"}, {"郑", "ZHENG"},
                {"都", "DOU"}, {"重", "ZHONG"}, {"锡", "XI"}, {"长", "ZHANG"}, {"门", "MEN"}, {"阳", "YANG"},
                {"青", "QING"}, {"省", "SHENG"}, {"河", "HE"}, {"湖", "HU"}, {"江", "JIANG"}, {"浙", "ZHE"},
                {"四", "SI"}, {"川", "CHUAN"}, {"山", "SHAN"}, {"建", "JIAN"}, {"辽", "LIAO"}, {"陕", "SHAN"},
                {"徽", "HUI"},
        };
        for (String[] row : table) {
            CHARS.put(row[0].charAt(0), row[1]);
        }
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }

    private static Config config = new Config();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config newConfig) {
        config = newConfig == null ? new Config() : newConfig;
    }

    public static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /** Pinyin of one character; a character outside the table comes back as it is. */
    public static String toPinyin(char c) {
        // Only the characters in the table above get pinyin in this stub; any other Chinese
        // character comes back unchanged, whereas TinyPinyin returns the pinyin of any Chinese
        // character it covers.
        String p = CHARS.get(c);
        return p != null ? p : String.valueOf(c);
    }

    /** Pinyin of the text, syllables (and other characters) joined by the separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String word = null;
            String[] wordPinyin = null;
            for (PinyinDict dict : config.dicts) {
                for (String w : dict.words()) {
                    if (w.length() > 1 && str.startsWith(w, i) && (word == null || w.length() > word.length())) {
                        word = w;
                        wordPinyin = dict.toPinyin(w);
                    }
                }
            }
            if (word != null && wordPinyin != null) {
                for (String syllable : wordPinyin) {
                    parts.add(syllable);
                }
                i += word.length();
            } else {
                parts.add(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return String.join(separator, parts);
    }
}
