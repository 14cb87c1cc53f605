/*
 * Holds the parsed answer to the wx_prepay request: a numeric result id, a message and a nested
 * block of the fields a WeChat pay call needs. Gson fills the private fields by name, so each
 * field name must match its JSON key; the getters only read the values back.
 */
package com.quaranor.jobswork.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to wx_prepay: the WeChat pay request parameters.
 */
public class WxPrePayResultModel {

    private int response_id;
    private String response_msg;
    private PrePayDataBean prePayData;

    public int getResponse_id() {
        return response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public PrePayDataBean getPrePayData() {
        return prePayData;
    }

    public static class PrePayDataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, which is a Java keyword, so the field takes another name and
         * this annotation maps the key onto it; without it packageX stays null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
