package com.obbelio.qdzr.view;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于品牌列表按字母排序。
 * Each Chinese character becomes the upper-case initial of its pinyin; letters and digits stay as
 * they are. The initial is found from the character's GB2312 code: the first-level characters
 * (zones 16-55) are ordered by pinyin, so a table of the first code of each initial is enough.
 * Characters outside that range (second-level or not in GB2312) are kept unchanged, and callers
 * put them under "#".
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /** First zone/position code (zone * 100 + position) of each initial, and the end of level one. */
    private static final int[] BOUNDARIES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    private static CharacterParser instance;

    public CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * "奔驰" gives "BC", "Jeep" stays "Jeep". A null name gives "".
     */
    public String getPinyin(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            sb.append(initialOf(chinese.charAt(i)));
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
