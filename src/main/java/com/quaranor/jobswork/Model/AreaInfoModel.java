package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_areainfo: every province, city and district, each under its parent (0 for
 * provinces).
 */
public class AreaInfoModel {

    private int response_id;
    private String response_msg;
    private List<AreaInfoBean> areaInfo;

    public List<AreaInfoBean> getAreaInfo() {
        return areaInfo;
    }

    public static class AreaInfoBean {

        private int AreaId;
        /**
         * 0 marks a province; a city points at its province and a district at its city, so the
         * tree is rebuilt from this flat list.
         */
        private int ParentId;
        private String AreaName;

        public int getAreaId() {
            return AreaId;
        }

        public int getParentId() {
            return ParentId;
        }

        public String getAreaName() {
            return AreaName;
        }
    }
}
