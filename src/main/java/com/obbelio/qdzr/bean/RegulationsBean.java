/*
 * Violation totals for one vehicle, count, points and fine, all kept as strings.
 */
package com.obbelio.qdzr.bean;

/**
 * 单车违章汇总（GetViolationGeneral / CheckViolationByInfo 的 General）：条数、扣分、罚款
 */
public class RegulationsBean {

    /**
     * Strings, so adding totals across vehicles needs parsing first.
     */
    private String Count;
    private String Fen;
    private String Money;

    public String getCount() {
        return Count;
    }

    public String getFen() {
        return Fen;
    }

    public String getMoney() {
        return Money;
    }
}
