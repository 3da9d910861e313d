package com.melderio.mihome.phone;

import com.melderio.mihome.util.CharacterParser;

/**
 * The A-Z index letter of a name, for the sorted contact lists and their side bar: the upper-case
 * first letter of its pinyin, or "#" when the name starts with no letter.
 */
public class SortLetterUtil {

    public static String getSortLetters(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        String sortString = CharacterParser.getInstance().toPinyin(name).substring(0, 1).toUpperCase();
        // 判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            return sortString;
        }
        return "#";
    }
}
