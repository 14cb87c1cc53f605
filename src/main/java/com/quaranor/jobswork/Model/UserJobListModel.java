/*
 * Holds one decoded page of the user's applications as groups, each with its own key and value
 * labels and a list of rows. Each row carries job data plus its own mKey and mValue; these, with
 * JobStatus and JobStatusName, have setters, so code can rewrite them after decoding. Group
 * getters are getMKey and getMValue while row getters are getmKey and getmValue, and the differing
 * case matters when calling them.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_userjoblist: one page of the user's applications, grouped by day (mKey) and month
 * (mValue).
 */
public class UserJobListModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    private List<UserJobListBean> userJobList;

    public int getPageCount() {
        return PageCount;
    }

    public List<UserJobListBean> getUserJobList() {
        return userJobList;
    }

    public static class UserJobListBean {

        /**
         * The group's labels are read-only here, unlike the row's same-named fields, which have
         * setters.
         */
        private String mKey;
        private String mValue;
        private List<RowsBean> rows;

        public String getMKey() {
            return mKey;
        }

        public String getMValue() {
            return mValue;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            /**
             * Row-level mKey and mValue are separate from the group's and start as whatever the
             * answer holds for each row.
             */
            private String mKey;
            private String mValue;
            private int UserJobId;
            private String JobTitle;
            /**
             * Two prices are kept side by side as doubles; nothing here says which applies, so the
             * caller decides.
             */
            private double PriceByTime;
            private double PriceByNum;
            private String TimeUnitName;
            private String CreateTime;
            /**
             * JobStatus is an int code with a setter, so a row's status can be changed in place
             * without refetching the page.
             */
            private int JobStatus;
            private String JobStatusName;

            public String getmKey() {
                return mKey;
            }

            public void setmKey(String mKey) {
                this.mKey = mKey;
            }

            public String getmValue() {
                return mValue;
            }

            public void setmValue(String mValue) {
                this.mValue = mValue;
            }

            public int getUserJobId() {
                return UserJobId;
            }

            public String getJobTitle() {
                return JobTitle;
            }

            public double getPriceByTime() {
                return PriceByTime;
            }

            public double getPriceByNum() {
                return PriceByNum;
            }

            public String getTimeUnitName() {
                return TimeUnitName;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public int getJobStatus() {
                return JobStatus;
            }

            public void setJobStatus(int JobStatus) {
                this.JobStatus = JobStatus;
            }

            public void setJobStatusName(String JobStatusName) {
                this.JobStatusName = JobStatusName;
            }
        }
    }
}
