/*
 * Holds the detail of a single order as one OrderDetailBean plus a numeric and a text response
 * field, and computes nothing. The bean bundles who applied (id, name, avatar, phone) and who
 * published. It also holds where and when the work is, how many workers are required and done, and
 * the settlement type with its per-time and per-count prices and signed quantities. The amount
 * fields, order number and creation time complete it. getOrderDetail returns null until
 * setOrderDetail has been called, so callers must set or check it before reading nested fields.
 */
package com.quaranor.jobswork.Model;

public class HireOrderDetailModel {

    /**
     * The detail is stored by reference; getOrderDetail hands back the same bean, so changes made
     * through it are seen by every holder of this model.
     */
    private OrderDetailBean orderDetail;
    private int response_id;
    private String response_msg;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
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
     * Static nested, so it needs no HireOrderDetailModel instance to be built; equals and hashCode
     * are not overridden, so comparisons are by identity, not by JobId or OrderNo.
     */
    public static class OrderDetailBean {

        private int DoneNum;
        private int ApplyUserId;
        private String ApplyUserName;
        private String ApplyAvatar;
        private String ApplyPhone;
        private String PubName;
        private String ProvinceName;
        private String CityName;
        private String AreaName;
        private String JobAddress;
        private String WorkTime;
        private String StartWorkTime;
        private int RequireNum;
        private int JobCategory;
        private String JobCategoryName;
        private int JobId;
        private String JobTitle;
        /**
         * SettleType is a plain int with no check or constant set here; any value, including 0
         * when unset, is stored and returned as is, and nothing in this class picks between the
         * per-time and per-count fields based on it.
         */
        private int SettleType;
        private double PriceByTime;
        private double SignNumByTime;
        private double PriceByNum;
        private double SignNum;
        /**
         * JobPrice is a separate String alongside the numeric price fields; no code here converts
         * between them, so setting PriceByTime leaves JobPrice unchanged and the two can disagree.
         */
        private String JobPrice;
        private int TimeUnit;
        private String TimeUnitName;
        private double InsuranceAmount;
        private double SCAmount;
        /**
         * InsuranceAmount, SCAmount and Amount are independent doubles; none is computed from the
         * others or from the prices, so Amount stays 0.0 even after PriceByTime is set to 50.0 and
         * SignNumByTime to 2.0.
         */
        private double Amount;
        /**
         * Times are kept as Strings and never parsed here, so no format is enforced and any
         * ordering by them is textual unless a caller parses them first.
         */
        private String CreateTime;
        private String OrderNo;
        private int SignoutId;

        public int getSignoutId() {
            return SignoutId;
        }

        public void setSignoutId(int signoutId) {
            // Unlike most setters in this class, this one assigns without this because the
            // parameter differs from the field in case (signoutId vs SignoutId) and Java names are
            // case-sensitive; renaming the parameter to SignoutId would turn the line into a
            // self-assignment.
            SignoutId = signoutId;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        /**
         * Declared among the methods rather than with the other fields, but it is an ordinary
         * instance field like them and starts at 0.0.
         */
        private double PayAmount;

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double payAmount) {
            PayAmount = payAmount;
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

        public String getPubName() {
            return PubName;
        }

        public void setPubName(String PubName) {
            this.PubName = PubName;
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

        public String getStartWorkTime() {
            return StartWorkTime;
        }

        public void setStartWorkTime(String StartWorkTime) {
            this.StartWorkTime = StartWorkTime;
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

        public double getPriceByTime() {
            return PriceByTime;
        }

        public void setPriceByTime(double PriceByTime) {
            this.PriceByTime = PriceByTime;
        }

        public double getSignNumByTime() {
            return SignNumByTime;
        }

        public void setSignNumByTime(double SignNumByTime) {
            this.SignNumByTime = SignNumByTime;
        }

        public double getPriceByNum() {
            return PriceByNum;
        }

        public void setPriceByNum(double PriceByNum) {
            this.PriceByNum = PriceByNum;
        }

        public double getSignNum() {
            return SignNum;
        }

        public void setSignNum(double SignNum) {
            this.SignNum = SignNum;
        }

        public String getJobPrice() {
            return JobPrice;
        }

        public void setJobPrice(String JobPrice) {
            this.JobPrice = JobPrice;
        }

        public int getTimeUnit() {
            return TimeUnit;
        }

        public void setTimeUnit(int TimeUnit) {
            this.TimeUnit = TimeUnit;
        }

        public String getTimeUnitName() {
            return TimeUnitName;
        }

        public void setTimeUnitName(String TimeUnitName) {
            this.TimeUnitName = TimeUnitName;
        }

        public double getInsuranceAmount() {
            return InsuranceAmount;
        }

        public void setInsuranceAmount(double InsuranceAmount) {
            this.InsuranceAmount = InsuranceAmount;
        }

        public double getSCAmount() {
            return SCAmount;
        }

        public void setSCAmount(double SCAmount) {
            this.SCAmount = SCAmount;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
