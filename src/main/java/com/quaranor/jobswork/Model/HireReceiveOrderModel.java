/*
 * Holds one page of applicants as a list of ApplyUserListBean entries, plus a page count and a
 * numeric and a text response field. Each entry records one applicant's job link id, name, gender,
 * avatar, phone, apply count, job status code and name, and work time. It also carries two int
 * fields, allVisible and select. Everything is plain storage, with default values until set.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class HireReceiveOrderModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    /**
     * Returned by reference from getApplyUserList and null until set; a caller that modifies
     * entries through it, for example with setSelect, changes this model's data.
     */
    private List<ApplyUserListBean> applyUserList;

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

    public List<ApplyUserListBean> getApplyUserList() {
        return applyUserList;
    }

    public void setApplyUserList(List<ApplyUserListBean> applyUserList) {
        this.applyUserList = applyUserList;
    }

    /**
     * Static nested, so it can be built on its own; identity equality applies, so entries with the
     * same UserJobId are kept as separate items in a list.
     */
    public static class ApplyUserListBean {

        private int UserJobId;
        private String RealName;
        private String Gender;
        private String Avatar;
        private String MobilePhone;
        private int ApplyNum;
        private int JobStatus;
        /**
         * JobStatus and JobStatusName are separate fields; neither setter touches the other, so
         * they match only when both are set.
         */
        private String JobStatusName;
        private String WorkTime;
        /**
         * These two ints start at 0 and take any int value; no range is checked.
         */
        private int allVisible;
        private int select;

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getAllVisible() {
            return allVisible;
        }

        public void setAllVisible(int allVisible) {
            this.allVisible = allVisible;
        }

        public int getUserJobId() {
            return UserJobId;
        }

        public void setUserJobId(int UserJobId) {
            this.UserJobId = UserJobId;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public int getApplyNum() {
            return ApplyNum;
        }

        public void setApplyNum(int ApplyNum) {
            this.ApplyNum = ApplyNum;
        }

        public int getJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(int JobStatus) {
            this.JobStatus = JobStatus;
        }

        public String getJobStatusName() {
            return JobStatusName;
        }

        public void setJobStatusName(String JobStatusName) {
            this.JobStatusName = JobStatusName;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
        }
    }
}
