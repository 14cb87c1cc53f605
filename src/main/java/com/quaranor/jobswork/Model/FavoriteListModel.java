/*
 * Holds one page of favorite job entries: a page count, a response code and message, and a list of
 * FavoriteListBean items. Each item keeps a favorite id, a user id, a title, begin, end and work
 * times, a price and a creation time, plus two int fields, select and allVisible. The members are
 * plain getter and setter pairs with no logic, so ints read 0 and Strings and the list read null
 * until they are set.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class FavoriteListModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    /**
     * The same list object is handed in and out with no copy; null is allowed and kept.
     */
    private List<FavoriteListBean> favoriteList;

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

    public List<FavoriteListBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<FavoriteListBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    /**
     * This class differs from CompanyFavoriteListModel.FavoriteListBean even though both have the
     * same simple name, so code using both must name the outer class.
     */
    public static class FavoriteListBean {
        /**
         * Both ints are declared ahead of the record fields, start at 0 and change only through
         * their setters; nothing in this class reads them.
         */
        private int select;
        private int allVisible;
        private int FavoriteId;
        /**
         * UserId is the only int id besides FavoriteId; nothing relates the two.
         */
        private int UserId;
        private String JobTitle;
        /**
         * BeginTime, EndTime and WorkTime are independent Strings; no method checks their order or
         * parses them.
         */
        private String BeginTime;
        private String EndTime;
        private String WorkTime;
        /**
         * The price is a String here too, so numeric use needs parsing first.
         */
        private String JobPrice;
        private String CreateTime;

        public int getAllVisible() {
            return allVisible;
        }

        public void setAllVisible(int allVisible) {
            this.allVisible = allVisible;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }


        public int getFavoriteId() {
            return FavoriteId;
        }

        public void setFavoriteId(int FavoriteId) {
            this.FavoriteId = FavoriteId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String JobTitle) {
            this.JobTitle = JobTitle;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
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
    }
}
