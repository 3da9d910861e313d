package com.melderio.mihome.util;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese names into their pinyin initials, for the A-Z index of the contact and member
 * lists. The common characters of GB2312 (area 16 to 55) are stored in pinyin order, so the area
 * and position code of a character tells its first letter; other characters are kept as they are.
 */
public class CharacterParser {
    /** GB2312 area-position codes where each initial starts (a b c d e f g h j k l m n o p q r s t w x y z). */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * One letter fewer than LETTER_START: its last entry only ends the z range.
     */
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The text with each common Chinese character replaced by its pinyin initial. */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(initialOf(c));
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        // ASCII, including Latin letters and digits, is returned unchanged.
        if (c < 0x80) {
            return c;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Only two-byte GB2312 results are looked up; anything else is kept as it is.
        if (bytes.length != 2) {
            return c;
        }
        // Area and position each count from 0xA0: bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
