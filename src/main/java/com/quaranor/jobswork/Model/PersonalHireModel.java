/*
 * A mutable paged-list holder that carries PageCount, response_id, response_msg and a List of
 * JobListBean entries. All accessors store or return fields directly. The list is neither copied
 * nor wrapped, so the caller and this model share one list. Until set, JobList is null and the
 * numeric fields are 0.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class PersonalHireModel {



    private int PageCount;
    private int response_id;
    private String response_msg;

    /**
     * Null until setJobList is called, so code that iterates getJobList must handle null as well
     * as an empty list.
     */
    private List<JobListBean> JobList;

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

    public List<JobListBean> getJobList() {
        return JobList;
    }

    public void setJobList(List<JobListBean> JobList) {
        this.JobList = JobList;
    }

    /**
     * Static nested row type. Several of its values come in int/String pairs
     * (SettType/SettTypeName, TimeUnit/TimeUnitName, JobStatus/JobStatusName,
     * IsPutOn/IsPutOnName). Each half is set independently, and nothing keeps the two halves of a
     * pair consistent.
     */
    public static class JobListBean {
        private int JobId;
        private String JobTitle;
        private int SettType;
        private String SettTypeName;
        private double PriceByTime;

        public String getSettTypeName() {
            return SettTypeName;
        }

        public void setSettTypeName(String settTypeName) {
            SettTypeName = settTypeName;
        }

        private double PriceByNum;
        private int TimeUnit;
        private String TimeUnitName;

        public void setTimeUnitName(String timeUnitName) {
            TimeUnitName = timeUnitName;
        }

        public String getTimeUnitName() {
            return TimeUnitName;
        }

        private String WorkTime;
        private int JobStatus;
        private String JobStatusName;

        public int getIsPutOn() {
            return IsPutOn;
        }

        public void setIsPutOn(int isPutOn) {
            IsPutOn = isPutOn;
        }

        /**
         * Declared after its accessors; position in the class body does not affect initialization,
         * and it defaults to 0.
         */
        private int IsPutOn;

        public String getIsPutOnName() {
            return IsPutOnName;
        }

        public void setIsPutOnName(String isPutOnName) {
            IsPutOnName = isPutOnName;
        }

        private String IsPutOnName;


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

        public int getSettType() {
            return SettType;
        }

        /**
         * The parameter shadows the field of the same name, so "this." is what makes the
         * assignment reach the field.
         */
        public void setSettType(int SettType) {
            this.SettType = SettType;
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

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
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

        public void setJobStatusName(String jobStatusName) {
            JobStatusName = jobStatusName;
        }
    }
}
