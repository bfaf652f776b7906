/*
 * One message with its text and send time as strings; there are no setters.
 */
package com.obbelio.qdzr.bean;

/**
 * 我的消息（Message/GetAllMessage）
 */
public class MyMessage {

    private String Message;
    private String SentAt;

    public String getMessage() {
        return Message;
    }

    public String getSentAt() {
        return SentAt;
    }
}
