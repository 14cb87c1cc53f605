/*
 * Holds a decoded notice list; only msgList has a getter, so the status id and message are stored
 * but unreadable from outside.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_msglist: system notices of one TypeId.
 */
public class HomeMsgListModel {

    private int response_id;
    private String response_msg;
    private List<MsgListBean> msgList;

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public static class MsgListBean {

        private String Title;
        private String NewsImage;
        /**
         * CreateTime stays a String and is not parsed into a date here.
         */
        private String CreateTime;

        public String getTitle() {
            return Title;
        }

        public String getNewsImage() {
            return NewsImage;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
