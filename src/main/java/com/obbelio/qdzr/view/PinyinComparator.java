/*
 * Orders CarInfoBean objects by their sort letters. "@" goes first, "#" goes last, and other
 * values compare as strings, so a list sorted with it groups items by letter.
 */
package com.obbelio.qdzr.view;

import com.obbelio.qdzr.bean.CarInfoBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

    public int compareSortLetters(final CarInfoBean ci1, final CarInfoBean ci2) {
        if (ci1.getSortLetters().equals(ci2.getSortLetters())) {
            return 0;
        }
        // Equal values were handled above, so "@" against "#" gives -1 and "#" against "@" gives
        // 1.
        if (("@".equals(ci1.getSortLetters()) || "#".equals(ci2.getSortLetters()))) {
            return -1;
        } else if ("#".equals(ci1.getSortLetters()) || "@".equals(ci2.getSortLetters())) {
            return 1;
        }else {
            return ci1.getSortLetters().compareTo(ci2.getSortLetters());
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSortLetters((CarInfoBean) o1, (CarInfoBean) o2);
    }
}
