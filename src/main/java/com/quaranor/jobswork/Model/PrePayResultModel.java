/*
 * A plain holder for a response_id, a response_msg and a prePayData String. It has only direct
 * getters and setters, and its Strings default to null.
 */
package com.quaranor.jobswork.Model;

public class PrePayResultModel {

    private int response_id;
    /**
     * Stored as an opaque String; this class neither parses nor checks its contents.
     */
    private String prePayData;
    private String response_msg;

    public int getResponse_id() {
        return response_id;
    }

    public void setResponse_id(int response_id) {
        this.response_id = response_id;
    }

    public String getPrePayData() {
        return prePayData;
    }

    public void setPrePayData(String prePayData) {
        this.prePayData = prePayData;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public void setResponse_msg(String response_msg) {
        this.response_msg = response_msg;
    }
}
