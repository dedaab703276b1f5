package com.garledor.optvision.api;

/**
 * The fields every server reply shares. status carries the endpoint's result code ("1" is success)
 * that the Action classes switch on; state and referer are kept as the server sends them.
 */
public class SimpleResponse {
    private String state;
    private String status;
    private String referer;

    public SimpleResponse() {

    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
