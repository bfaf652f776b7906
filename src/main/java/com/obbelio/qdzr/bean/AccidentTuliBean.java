/*
 * Mutable holder pairing an int id with a text string; until set, the id reads 0 and the text
 * null.
 */
package com.obbelio.qdzr.bean;

public class AccidentTuliBean {
    private int tuliid;
    private String tulitext;

    public int getTuliid() {
        return tuliid;
    }

    public String getTulitext() {
        return tulitext;
    }

    public void setTuliid(int tuliid) {
        this.tuliid = tuliid;
    }

    public void setTulitext(String tulitext) {
        this.tulitext = tulitext;
    }
}
