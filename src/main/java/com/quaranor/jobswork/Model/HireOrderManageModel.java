/*
 * Holds one page of orders for management as a list of OrdersListBean rows, plus a page count and
 * a numeric and a text response field. Each row stores a user's identity and avatar, the
 * settlement type, and list and signed prices and quantities for time-based and count-based pay.
 * It also holds an amount, an apply count, and a status code with its name. Two extra int fields,
 * select and allVisible, sit beside the other row data. Nothing is computed, and rows are read and
 * written through their getters and setters in any order.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class HireOrderManageModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    /**
     * The list is held by reference and is null until setOrdersList is called; getOrdersList
     * returns that same list, so edits made to it, such as changing a row's select value, persist
     * in this model.
     */
    private List<OrdersListBean> ordersList;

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

    public List<OrdersListBean> getOrdersList() {
        return ordersList;
    }

    public void setOrdersList(List<OrdersListBean> ordersList) {
        this.ordersList = ordersList;
    }

    /**
     * Static nested and without equals or hashCode, so rows are matched by identity; two rows with
     * the same UserId are different entries.
     */
    public static class OrdersListBean {

        private int UserId;
        private int SignoutId;

        public int getSignoutId() {
            return SignoutId;
        }

        public void setSignoutId(int signoutId) {
            SignoutId = signoutId;
        }

        private String UserName;
        private String RealName;
        private String Gender;
        private String Avatar;
        private int SettleType;
        private double PriceByTime;
        /**
         * Each pay mode has a list price and a separate signed price, PriceByTime with
         * SignPriceByTime and PriceByNum with SignPriceByNum; nothing copies one into the other,
         * so a row given only PriceByTime = 20.0 reports SignPriceByTime as 0.0.
         */
        private double SignPriceByTime;
        private double SignNumByTime;
        private double PriceByNum;
        private double SignPriceByNum;
        private double SignNum;
        private int TimeUnit;
        private String WorkTime;
        private String TimeUnitName;
        private double Amount;
        private int ApplyNum;
        /**
         * Status and StatusName are stored independently; setting Status does not update
         * StatusName, so the two agree only if both are set.
         */
        private int Status;
        private String StatusName;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public double getPriceByTime() {
            return PriceByTime;
        }

        public void setPriceByTime(double priceByTime) {
            PriceByTime = priceByTime;
        }

        public double getPriceByNum() {
            return PriceByNum;
        }

        public void setPriceByNum(double priceByNum) {
            PriceByNum = priceByNum;
        }

        /**
         * These two ints are declared among the methods but are ordinary instance fields that
         * default to 0 and accept any int through their setters.
         */
        private int select;
        private int allVisible;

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

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            // The this prefix matters here because the parameter shares the field's exact name;
            // the earlier setters drop it only because their parameters differ in case.
            this.Gender = Gender;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public int getSettleType() {
            return SettleType;
        }

        public void setSettleType(int SettleType) {
            this.SettleType = SettleType;
        }

        public double getSignPriceByTime() {
            return SignPriceByTime;
        }

        public void setSignPriceByTime(double SignPriceByTime) {
            this.SignPriceByTime = SignPriceByTime;
        }

        public double getSignNumByTime() {
            return SignNumByTime;
        }

        public void setSignNumByTime(double SignNumByTime) {
            this.SignNumByTime = SignNumByTime;
        }

        public double getSignPriceByNum() {
            return SignPriceByNum;
        }

        public void setSignPriceByNum(double SignPriceByNum) {
            this.SignPriceByNum = SignPriceByNum;
        }

        public double getSignNum() {
            return SignNum;
        }

        public void setSignNum(double SignNum) {
            this.SignNum = SignNum;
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

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public int getApplyNum() {
            return ApplyNum;
        }

        public void setApplyNum(int ApplyNum) {
            this.ApplyNum = ApplyNum;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
        }
    }
}
