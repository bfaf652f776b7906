/*
 * Orders BrandBean objects by code, placing the code "@" before all others and "#" after all
 * others, with any other codes in plain string order.
 */
package com.obbelio.qdzr.view;

import com.obbelio.qdzr.bean.BrandBean;

import java.util.Comparator;

public class BrandComparator implements Comparator {

    public int compareBrands(final BrandBean ci1, final BrandBean ci2) {
        if (ci1.getCode().equals(ci2.getCode())) {
            return 0;
        } else if (("@".equals(ci1.getCode()) || "#".equals(ci2.getCode()))) {
            return -1;
        } else if ("#".equals(ci1.getCode()) || "@".equals(ci2.getCode())) {
            return 1;
        }else {
            return ci1.getCode().compareTo(ci2.getCode());
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBrands((BrandBean) o1, (BrandBean) o2);
    }
}
