/*
 * Holds a decoded company page: status id and message, two counts, a favourite id, the company's
 * details and a list of its posted jobs. Each posted job keeps title, time and price as Strings,
 * so they are shown as received and not parsed here.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_com_orderinfo: a company's public page with its posted jobs.
 */
public class CompanyInfoOrderModel {

    private int response_id;
    private String response_msg;
    /**
     * employeeNum and pubNum arrive as plain counts next to the list; nothing here checks pubNum
     * against pubJobList's size.
     */
    private int employeeNum;
    private int pubNum;
    /**
     * favoriteId is an int, so it reads 0 when the answer leaves it out.
     */
    private int favoriteId;
    private ComInfoBean comInfo;
    private List<PubJobListBean> pubJobList;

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

    public ComInfoBean getComInfo() {
        return comInfo;
    }

    public List<PubJobListBean> getPubJobList() {
        return pubJobList;
    }

    public static class ComInfoBean {

        /**
         * CompanyId is the one int in the details; the other fields are Strings.
         */
        private int CompanyId;
        private String CompanyLogo;
        private String PropertyName;
        private String IndustryName;
        private String CompanyIntro;
        private String LinkMan;
        private String LinkPhone;
        private String Email;

        public int getCompanyId() {
            return CompanyId;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }

        public String getPropertyName() {
            return PropertyName;
        }

        public String getIndustryName() {
            return IndustryName;
        }

        public String getCompanyIntro() {
            return CompanyIntro;
        }

        public String getLinkMan() {
            return LinkMan;
        }

        public String getLinkPhone() {
            return LinkPhone;
        }

        public String getEmail() {
            return Email;
        }
    }

    public static class PubJobListBean {

        private String JobTitle;
        private String JobTime;
        /**
         * JobPrice is a String, so any arithmetic on it needs parsing first.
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
}
