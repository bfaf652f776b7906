/*
 * Pairs an engine number with a frame number as two Strings, null until set, and implements
 * Serializable so it can pass through Java object streams.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class CodeFrame implements Serializable {

    private String EngineNo;
    private String FrameNo;

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String EngineNo) {
        this.EngineNo = EngineNo;
    }

    public String getFrameNo() {
        return FrameNo;
    }

    public void setFrameNo(String FrameNo) {
        this.FrameNo = FrameNo;
    }
}
