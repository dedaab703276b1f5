package com.garledor.optvision.model;

/**
 * One message of User/Msg/getPushMsg, shown as sent.
 */
public class PushMsgModel {
    private String msg_title;
    private String msg_time;
    private String msg_content;

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getMsg_content() {
        return msg_content;
    }
}
