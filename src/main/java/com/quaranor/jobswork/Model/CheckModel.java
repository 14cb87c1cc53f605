package com.quaranor.jobswork.Model;

/**
 * Answer to GET /check: code 0 carries data, whose isUserd -1 means refused.
 */
public class CheckModel {

    private int code;
    /**
     * Read data only when code is 0. Nothing here assigns it, so it may be null otherwise.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * -1 means refused; content is the text that goes with it.
         */
        private int isUserd;
        private String content;

        public int getIsUserd() {
            return isUserd;
        }

        public String getContent() {
            return content;
        }
    }
}
