/*
 * Holds a decoded public page for a person: status id and message, two counts, a favourite id, the
 * person's details and two job lists, one posted and one taken. Both list entry types hold the
 * same three String fields but are distinct classes, so code written for one list cannot take the
 * other without conversion.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_user_orderinfo: a person's public page with posted and taken jobs.
 */
public class UserInfoOrderModel {

    private int response_id;
    private String response_msg;
    private int employeeNum;
    private int pubNum;
    /**
     * favoriteId is an int, so it reads 0 when the answer leaves it out.
     */
    private int favoriteId;
    private UserInfoBean UserInfo;
    private List<PubJobListBean> pubJobList;
    private List<TakeOrderListBean> takeOrderList;

    public int getResponse_id() {
        return response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public int getEmployeeNum() {
        return employeeNum;
    }

    public int getPubNum() {
        return pubNum;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public List<PubJobListBean> getPubJobList() {
        return pubJobList;
    }

    public List<TakeOrderListBean> getTakeOrderList() {
        return takeOrderList;
    }

    public static class UserInfoBean {

        /**
         * UserId is the one int in the details; the rest, Height included, are Strings.
         */
        private int UserId;
        private String Avatar;
        private String UserAlias;
        /**
         * Both UserAlias and RealName are kept, so a caller picks which to show.
         */
        private String RealName;
        private String PostName;
        private String Height;
        private String Address;
        private String Email;

        public int getUserId() {
            return UserId;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getUserAlias() {
            return UserAlias;
        }

        public String getRealName() {
            return RealName;
        }

        public String getPostName() {
            return PostName;
        }

        public String getHeight() {
            return Height;
        }

        public String getAddress() {
            return Address;
        }

        public String getEmail() {
            return Email;
        }
    }

    public static class PubJobListBean {

        private String JobTitle;
        private String JobTime;
        /**
         * JobTime and JobPrice are Strings shown as received, not parsed here.
         */
        private String JobPrice;

        public String getJobTitle() {
            return JobTitle;
        }

        public String getJobTime() {
            return JobTime;
        }

        public String getJobPrice() {
            return JobPrice;
        }
    }

    public static class TakeOrderListBean {

        private String JobTitle;
        private String JobTime;
        private String JobPrice;

        public String getJobTitle() {
            return JobTitle;
        }

        public String getJobTime() {
            return JobTime;
        }

        public String getJobPrice() {
            return JobPrice;
        }
    }
}
