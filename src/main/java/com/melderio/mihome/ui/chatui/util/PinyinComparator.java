package com.melderio.mihome.ui.chatui.util;

import com.melderio.mihome.bean.ContactsBean;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter: "@" first, "#" last, the letters A-Z in between.
 */
public class PinyinComparator implements Comparator<ContactsBean> {

    @Override
    public int compare(ContactsBean o1, ContactsBean o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
