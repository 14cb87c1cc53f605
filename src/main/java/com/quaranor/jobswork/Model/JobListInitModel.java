/*
 * Holds a decoded job-type list as one flat list of entries, each with an int Code, a ParentId and
 * a Name; building the two levels means grouping entries by ParentId.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_joblistinit: the job categories (ParentId 0) and their types.
 */
public class JobListInitModel {

    private int response_id;
    private String response_msg;
    private List<JobTypeBean> JobType;

    public List<JobTypeBean> getJobType() {
        return JobType;
    }

    public static class JobTypeBean {

        private int Code;
        private int ParentId;
        private String Name;

        public int getCode() {
            return Code;
        }

        public int getParentId() {
            return ParentId;
        }

        public String getName() {
            return Name;
        }
    }
}
