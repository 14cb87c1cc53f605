/*
 * Holds one page of favorite company entries: a page count, a response code and message, and a
 * list of FavoriteListBean items. Each item carries a favorite id, a logo, a short name, a count,
 * a creation time and two int fields, select and allVisible. Only getters and setters exist; there
 * are no checks or derived values.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class CompanyFavoriteListModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    /**
     * Returned and stored by reference; a null list stays null.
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
     * Shares its simple name with FavoriteListModel.FavoriteListBean in the same package, so the
     * two must be told apart by their outer class.
     */
    public static class FavoriteListBean {

        private String CreateTime;
        private String CompanyLogo;
        private int FavoriteId;
        private String ShortName;
        /**
         * doneNum begins with a lower-case letter, unlike DoneNum in the detail models, while its
         * accessors still read getDoneNum and setDoneNum.
         */
        private int doneNum;
        /**
         * Both ints default to 0 and are changed only by their setters; no code here reads them
         * together.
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

        public int getFavoriteId() {
            return FavoriteId;
        }

        public void setFavoriteId(int FavoriteId) {
            this.FavoriteId = FavoriteId;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }

        public void setCompanyLogo(String CompanyLogo) {
            this.CompanyLogo = CompanyLogo;
        }

        public int getDoneNum() {
            return doneNum;
        }

        public void setDoneNum(int doneNum) {
            this.doneNum = doneNum;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
