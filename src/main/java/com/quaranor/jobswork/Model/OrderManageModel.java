/*
 * Holds one decoded page of settled jobs; only the list is exposed, so PageCount, the status id
 * and message are stored but unread from outside.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_settlejoblist: one page of the user's settled jobs.
 */
public class OrderManageModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    private List<SettleJobListBean> settleJobList;

    public List<SettleJobListBean> getSettleJobList() {
        return settleJobList;
    }

    public static class SettleJobListBean {

        /**
         * UserJobId is the only int per entry; the rest, price included, are Strings shown as
         * received.
         */
        private int UserJobId;
        private String JobTitle;
        private String StatusName;
        private String WorkTime;
        private String JobPrice;

        public int getUserJobId() {
            return UserJobId;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public String getStatusName() {
            return StatusName;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public String getJobPrice() {
            return JobPrice;
        }
    }
}
