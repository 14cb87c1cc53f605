/*
 * A mutable paged-list holder that carries PageCount, response_id, response_msg and a List of
 * MsgListBean entries. The accessors pass fields through unchanged, and the list is shared by
 * reference rather than copied. Until set, msgList is null and the int fields are 0.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class PushMessageModel {



    private int PageCount;
    private int response_id;
    private String response_msg;

    /**
     * Null until setMsgList runs. Callers must check for null before iterating, since an empty
     * list and an unset list are different states here.
     */
    private List<MsgListBean> msgList;

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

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

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    /**
     * Static nested row type with only direct accessors.
     */
    public static class MsgListBean {
        private int MessageId;
        /**
         * ObjectId and CreateTime are Strings while MessageId is an int, so only MessageId can be
         * compared numerically without parsing.
         */
        private String ObjectId;
        private String PushType;
        private String PushContent;
        private String CreateTime;

        public int getMessageId() {
            return MessageId;
        }

        public void setMessageId(int MessageId) {
            this.MessageId = MessageId;
        }

        public String getObjectId() {
            return ObjectId;
        }

        public void setObjectId(String ObjectId) {
            this.ObjectId = ObjectId;
        }

        public String getPushType() {
            return PushType;
        }

        public void setPushType(String PushType) {
            this.PushType = PushType;
        }

        public String getPushContent() {
            return PushContent;
        }

        public void setPushContent(String PushContent) {
            this.PushContent = PushContent;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
