/*
 * A mutable data holder that pairs one nested OrderDetailBean with an integer response_id and a
 * String response_msg. Each getter returns its field as stored, and each setter overwrites it,
 * with no validation, conversion or copying. Nothing is computed here, so every value comes from
 * setter calls. Until set, int and double fields read as 0 and 0.0, while String fields and
 * orderDetail read as null. Callers must therefore null-check orderDetail before reading its
 * members.
 */
package com.quaranor.jobswork.Model;

public class OrderDetailModel {



    /**
     * Held by reference: getOrderDetail returns this same bean instance, so changes made through
     * the returned bean are visible through this model.
     */
    private OrderDetailBean orderDetail;
    /**
     * Defaults to 0 when never set; nothing here tells an unset id apart from an explicit 0.
     */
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
     * Static nested class, so a bean can be created and filled without an enclosing
     * OrderDetailModel instance. None of its fields has an initializer, so a fresh bean holds only
     * Java defaults.
     */
    public static class OrderDetailBean {

        private String OrderNo;
        private String CreateTime;
        private int JobId;
        private String JobTitle;
        /**
         * Kept as a String, unlike the double fields Amount, PriceByTime and PriceByNum. Any
         * numeric use of it needs parsing by the caller, since this class does none.
         */
        private String JobPrice;
        private String JobAddress;
        private String AreaName;
        private String CityName;
        private int JobCategory;
        private String JobCategoryName;
        private String ProvinceName;
        private int RequireNum;
        private String PubName;
        private String Avatar;
        private String Phone;
        private String WorkTime;
        /**
         * A binary floating-point double, so decimal values such as 0.1 are stored approximately.
         * Code that sums or compares these amounts must allow for rounding.
         */
        private double Amount;
        private int SettleType;
        private double PriceByTime;
        /**
         * SignNumByTime and SignNum are doubles while RequireNum and DoneNum are ints, so only the
         * former can hold fractional values.
         */
        private double SignNumByTime;
        private double SignNum;
        private double PriceByNum;

        public void setPriceByNum(double priceByNum) {
            // The parameter name differs in case from the field, so the bare assignment writes the
            // field without needing "this.".
            PriceByNum = priceByNum;
        }

        public double getPriceByNum() {
            return PriceByNum;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        /**
         * These fields are declared after some accessors. Java gives them the same per-instance
         * defaults regardless of where they sit in the class body.
         */
        private String StartWorkTime;
        private double InsuranceAmount;
        private int DoneNum;
        private String ApplyUserName;

        public void setSCAmount(double SCAmount) {
            this.SCAmount = SCAmount;
        }

        public double getSCAmount() {
            return SCAmount;
        }

        /**
         * Declared after the accessors that use it; Java resolves field references regardless of
         * declaration position.
         */
        private double SCAmount;
        private int SignoutId;

        public int getSignoutId() {
            return SignoutId;
        }

        public void setSignoutId(int signoutId) {
            SignoutId = signoutId;
        }

        public void setSignNum(double signNum) {
            SignNum = signNum;
        }

        public double getSignNum() {
            return SignNum;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        /**
         * The parameter has exactly the field's name, so "this." is required here. Without it, the
         * parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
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

        public String getJobPrice() {
            return JobPrice;
        }

        public void setJobPrice(String JobPrice) {
            this.JobPrice = JobPrice;
        }

        public String getJobAddress() {
            return JobAddress;
        }

        public void setJobAddress(String JobAddress) {
            this.JobAddress = JobAddress;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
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

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public int getRequireNum() {
            return RequireNum;
        }

        public void setRequireNum(int RequireNum) {
            this.RequireNum = RequireNum;
        }

        public String getPubName() {
            return PubName;
        }

        public void setPubName(String PubName) {
            this.PubName = PubName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
        }



        public int getSettleType() {
            return SettleType;
        }

        /**
         * Any int is accepted; no set of allowed values is checked here.
         */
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

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getStartWorkTime() {
            return StartWorkTime;
        }

        public void setStartWorkTime(String StartWorkTime) {
            this.StartWorkTime = StartWorkTime;
        }

        public double getInsuranceAmount() {
            return InsuranceAmount;
        }

        public void setInsuranceAmount(double InsuranceAmount) {
            this.InsuranceAmount = InsuranceAmount;
        }

        public int getDoneNum() {
            return DoneNum;
        }

        public void setDoneNum(int DoneNum) {
            this.DoneNum = DoneNum;
        }

        public String getApplyUserName() {
            return ApplyUserName;
        }

        public void setApplyUserName(String ApplyUserName) {
            this.ApplyUserName = ApplyUserName;
        }
    }
}
