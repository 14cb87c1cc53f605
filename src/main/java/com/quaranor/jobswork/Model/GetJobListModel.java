/*
 * Holds one page of job listings, a page count, and a numeric and a text response field, and
 * computes nothing. The outer class carries the page-level fields and a list of JobListBean
 * entries. Each entry is a flat record of one job's ids, prices, time unit, location names and
 * distance. Values go in through the setters and come back out through the getters, with no
 * required order of calls. Any field that is never set keeps the Java default of 0, 0.0 or null.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its default.
 */
public class GetJobListModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    /**
     * The list is kept by reference: getJobList returns the same object that was passed to
     * setJobList, so adding to or clearing it through either side changes what this model holds,
     * and it stays null until set.
     */
    private List<JobListBean> JobList;

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        // The this prefix is needed because the parameter has the same name as the field; without
        // it the parameter would be assigned to itself and getPageCount would keep returning 0.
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

    public List<JobListBean> getJobList() {
        return JobList;
    }

    public void setJobList(List<JobListBean> JobList) {
        this.JobList = JobList;
    }

    /**
     * Declared static so it can be created with new GetJobListModel.JobListBean() without an outer
     * instance; equals and hashCode are not overridden, so two entries with the same JobId are
     * still distinct in a list or set.
     */
    public static class JobListBean {
        private int leftNum;

        public int getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(int leftNum) {
            this.leftNum = leftNum;
        }

        private int JobId;
        private int JobProperty;
        private String JobPropertyName;
        private int IsAudit;
        private String JobTitle;
        /**
         * Both prices and Distance are doubles holding binary approximations, so a sum such as 0.1
         * + 0.2 yields 0.30000000000000004; round before display or comparison.
         */
        private double PriceByTime;
        private double PriceByNum;
        private int TimeUnit;
        private String TimeUnitName;
        private String WorkTime;
        private String ProvinceName;
        private String CityName;
        private String AreaName;
        private double Distance;

        public int getJobId() {
            return JobId;
        }

        public void setJobId(int JobId) {
            this.JobId = JobId;
        }

        public int getJobProperty() {
            return JobProperty;
        }

        public void setJobProperty(int JobProperty) {
            this.JobProperty = JobProperty;
        }

        public String getJobPropertyName() {
            return JobPropertyName;
        }

        public void setJobPropertyName(String JobPropertyName) {
            this.JobPropertyName = JobPropertyName;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(int IsAudit) {
            this.IsAudit = IsAudit;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String JobTitle) {
            this.JobTitle = JobTitle;
        }

        public double getPriceByTime() {
            return PriceByTime;
        }

        public void setPriceByTime(double PriceByTime) {
            this.PriceByTime = PriceByTime;
        }

        public double getPriceByNum() {
            return PriceByNum;
        }

        public void setPriceByNum(double PriceByNum) {
            this.PriceByNum = PriceByNum;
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

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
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

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double Distance) {
            this.Distance = Distance;
        }
    }
}
