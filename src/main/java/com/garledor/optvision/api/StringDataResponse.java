/*
 * Adds a string data field to a SimpleResponse. The copy constructor takes state, status and
 * referer from an existing response, but leaves data null.
 */
package com.garledor.optvision.api;

public class StringDataResponse extends SimpleResponse {
    private String data;


    public StringDataResponse() {

    }

    public StringDataResponse(SimpleResponse response) {
        this.setState(response.getState());
        this.setStatus(response.getStatus());
        this.setReferer(response.getReferer());
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
