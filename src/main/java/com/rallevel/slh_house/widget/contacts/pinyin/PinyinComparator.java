package com.rallevel.slh_house.widget.contacts.pinyin;

import com.rallevel.slh_house.widget.contacts.model.ContactModel;

import java.util.Comparator;

/**
 * Orders contacts A to Z by their sort letter, with "#" last; within one letter by the pinyin of
 * the name.
 */
public class PinyinComparator implements Comparator<ContactModel> {

    @Override
    public int compare(ContactModel o1, ContactModel o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        // '#' sorts after every letter. Other letters use plain string order. Both sort letters
        // must be non-null.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = l1.compareTo(l2);
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Ties go case-insensitively by the pinyin of the names: "李四" (lisi) comes before "刘"
        // (liu).
        return parser.getSelling(o1.getUserName()).compareToIgnoreCase(parser.getSelling(o2.getUserName()));
    }
}
