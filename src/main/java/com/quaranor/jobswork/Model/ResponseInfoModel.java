/*
 * The smallest response holder, with just an int response_id (default 0) and a String response_msg
 * (default null). Each is read and written only through direct getters and setters.
 */
package com.quaranor.jobswork.Model;

public class ResponseInfoModel {



    private int response_id;
    private String response_msg;

    public int getResponse_id() {
        return response_id;
    }

    public void setResponse_id(int response_id) {
        this.response_id = response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public void setResponse_msg(String response_msg) {
        this.response_msg = response_msg;
    }
}
