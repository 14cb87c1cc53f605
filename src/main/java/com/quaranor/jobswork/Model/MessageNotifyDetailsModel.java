/*
 * Holds one decoded notice; only msgDetail is exposed, and its time and content are Strings passed
 * on as received.
 */
package com.quaranor.jobswork.Model;

/**
 * Answer to get_msgdetail: one notice.
 */
public class MessageNotifyDetailsModel {

    private int response_id;
    private String response_msg;
    private MsgDetailBean msgDetail;

    public MsgDetailBean getMsgDetail() {
        return msgDetail;
    }

    public static class MsgDetailBean {

        private String CreateTime;
        private String Content;

        public String getCreateTime() {
            return CreateTime;
        }

        public String getContent() {
            return Content;
        }
    }
}
