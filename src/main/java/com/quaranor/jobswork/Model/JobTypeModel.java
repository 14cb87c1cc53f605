/*
 * Carries a status code, a message and a list of JobTypeBean entries, each a flat record of ids,
 * display text and flags. The list reference is stored and returned exactly as given, with no
 * copy. A caller who changes the returned list therefore changes the model itself. Nothing here
 * sorts or filters the entries, by DisplayOrder, IsDel or anything else, so any ordering or hiding
 * must be done by the caller.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class JobTypeModel
{

    private int response_id;
    private String response_msg;
    /**
     * Null until setJobType is called. A null list and an empty list are distinct states, so
     * iterating the getter's result needs a null check first.
     */
    private List<JobTypeBean> JobType;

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

    public List<JobTypeBean> getJobType() {
        return JobType;
    }

    public void setJobType(List<JobTypeBean> JobType) {
        this.JobType = JobType;
    }

    public static class JobTypeBean
    {

        private int JobTypeId;
        private int CategoryId;
        private String JobTypeName;
        /**
         * A plain int with no link to the list. No code here resolves it against another entry's
         * JobTypeId, so any hierarchy must be built by the caller.
         */
        private int ParentId;
        private int UnitId;
        private String UnitName;
        private String TypeColor;
        private String TypeLogo;
        /**
         * IsEnabled is an int while IsDel below is a boolean. The two flags are tested
         * differently: one by comparing numbers, the other directly as a truth value.
         */
        private int IsEnabled;
        private int DisplayOrder;
        private boolean IsDel;
        private int CreateUserId;
        private String CreateTime;
        private int ModifyUserId;
        private String ModifyTime;

        public int getJobTypeId() {
            return JobTypeId;
        }


        public void setJobTypeId(int JobTypeId) {
            this.JobTypeId = JobTypeId;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * assignment already targets the field without this. setUnitId follows the same pattern.
         */
        public void setCategoryId(int categoryId) {
            CategoryId = categoryId;
        }

        public String getJobTypeName() {
            return JobTypeName;
        }

        public void setJobTypeName(String JobTypeName) {
            this.JobTypeName = JobTypeName;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public int getUnitId() {
            return UnitId;
        }

        public void setUnitId(int unitId) {
            UnitId = unitId;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public String getTypeColor() {
            return TypeColor;
        }

        public void setTypeColor(String TypeColor) {
            this.TypeColor = TypeColor;
        }

        public String getTypeLogo() {
            return TypeLogo;
        }

        public void setTypeLogo(String TypeLogo) {
            this.TypeLogo = TypeLogo;
        }

        public int getIsEnabled() {
            return IsEnabled;
        }

        public void setIsEnabled(int IsEnabled) {
            this.IsEnabled = IsEnabled;
        }

        public int getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(int DisplayOrder) {
            this.DisplayOrder = DisplayOrder;
        }

        /**
         * Boolean accessors take the is prefix, which joined to the field name IsDel gives the
         * doubled name. setIsDel is its matching setter.
         */
        public boolean isIsDel() {
            return IsDel;
        }

        public void setIsDel(boolean IsDel) {
            this.IsDel = IsDel;
        }

        public int getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(int CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getModifyUserId() {
            return ModifyUserId;
        }

        public void setModifyUserId(int ModifyUserId) {
            this.ModifyUserId = ModifyUserId;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }
    }
}
