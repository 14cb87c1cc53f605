/*
 * Wraps one employ detail record with a response code and message. The outer class keeps a single
 * EmployDetailBean, and the bean holds order, applicant, location, job, price and status values as
 * plain fields with getters and setters. No method computes or validates anything, so each rule
 * about these values belongs to the code that fills or reads them. Until set, employDetail and
 * every String read null and every int reads 0, so a caller must check for a null bean before
 * reading its fields.
 */
package com.quaranor.jobswork.Model;

public class EmployDetailModel {

    /**
     * getEmployDetail returns exactly the bean passed to setEmployDetail, or null if none was
     * passed.
     */
    private EmployDetailBean employDetail;
    private int response_id;
    private String response_msg;

    public EmployDetailBean getEmployDetail() {
        return employDetail;
    }

    public void setEmployDetail(EmployDetailBean employDetail) {
        this.employDetail = employDetail;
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

    /**
     * Matches ApplyDetailModel.ApplyDetailBean field for field, except that ApplyUserId,
     * ApplyUserName, ApplyAvatar and ApplyPhone stand where PubUserId, PubName, Avatar and Phone
     * are there. The classes are independent, so renaming or adding a field in one leaves the
     * other unchanged.
     */
    public static class EmployDetailBean {

        /**
         * The order number is kept as a String, not as an int like the ids that follow.
         */
        private String OrderNo;
        /**
         * UserJobId and JobId are two unrelated ints as far as this class goes; neither is derived
         * from the other.
         */
        private int UserJobId;
        /**
         * DoneNum and RequireNum are stored apart; no method here compares them or computes what
         * is still open.
         */
        private int DoneNum;
        /**
         * The four ApplyUser fields are filled one at a time, and nothing checks that they
         * describe the same person record.
         */
        private int ApplyUserId;
        private String ApplyUserName;
        private String ApplyAvatar;
        private String ApplyPhone;
        /**
         * The address comes in four String parts (province, city, area and JobAddress); this class
         * never joins them.
         */
        private String ProvinceName;
        private String CityName;
        private String AreaName;
        private String JobAddress;
        private String WorkTime;
        private int RequireNum;
        /**
         * The category appears as an int code and again as a name, with no mapping between them
         * here.
         */
        private int JobCategory;
        private String JobCategoryName;
        private int JobId;
        private String JobTitle;
        /**
         * SettleType is an int code with no matching name field in this bean.
         */
        private int SettleType;
        /**
         * The price is a String rather than a number, so totals or comparisons need a parse step
         * outside this class.
         */
        private String JobPrice;
        private String CreateTime;
        /**
         * JobStatus and JobStatusName are set separately; changing the code does not update the
         * name.
         */
        private int JobStatus;
        private String JobStatusName;

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public int getUserJobId() {
            return UserJobId;
        }

        public void setUserJobId(int UserJobId) {
            this.UserJobId = UserJobId;
        }

        public int getDoneNum() {
            return DoneNum;
        }

        public void setDoneNum(int DoneNum) {
            this.DoneNum = DoneNum;
        }

        public int getApplyUserId() {
            return ApplyUserId;
        }

        public void setApplyUserId(int ApplyUserId) {
            this.ApplyUserId = ApplyUserId;
        }

        public String getApplyUserName() {
            return ApplyUserName;
        }

        public void setApplyUserName(String ApplyUserName) {
            this.ApplyUserName = ApplyUserName;
        }

        public String getApplyAvatar() {
            return ApplyAvatar;
        }

        public void setApplyAvatar(String ApplyAvatar) {
            this.ApplyAvatar = ApplyAvatar;
        }

        public String getApplyPhone() {
            return ApplyPhone;
        }

        public void setApplyPhone(String ApplyPhone) {
            this.ApplyPhone = ApplyPhone;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getJobAddress() {
            return JobAddress;
        }

        public void setJobAddress(String JobAddress) {
            this.JobAddress = JobAddress;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
        }

        public int getRequireNum() {
            return RequireNum;
        }

        public void setRequireNum(int RequireNum) {
            this.RequireNum = RequireNum;
        }

        public int getJobCategory() {
            return JobCategory;
        }

        public void setJobCategory(int JobCategory) {
            this.JobCategory = JobCategory;
        }

        public String getJobCategoryName() {
            return JobCategoryName;
        }

        public void setJobCategoryName(String JobCategoryName) {
            this.JobCategoryName = JobCategoryName;
        }

        public int getJobId() {
            return JobId;
        }

        public void setJobId(int JobId) {
            this.JobId = JobId;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String JobTitle) {
            this.JobTitle = JobTitle;
        }

        public int getSettleType() {
            return SettleType;
        }

        public void setSettleType(int SettleType) {
            this.SettleType = SettleType;
        }

        public String getJobPrice() {
            return JobPrice;
        }

        public void setJobPrice(String JobPrice) {
            this.JobPrice = JobPrice;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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
    }
}
