/*
 * Holds a decoded page of favourite workers. Besides the received data, each entry carries select
 * and allVisible, the only fields with setters, so code can change them after decoding. Both are
 * ints and read 0 when the answer leaves them out.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_favoritelist with FavoriteType 1: one page of favourite workers.
 */
public class PersonalFavoriteListModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    private List<FavoriteListBean> favoriteList;

    public int getPageCount() {
        return PageCount;
    }

    public List<FavoriteListBean> getFavoriteList() {
        return favoriteList;
    }

    public static class FavoriteListBean {

        private int FavoriteId;
        private String RealName;
        /**
         * Gender is a String here, while UserInfoModel keeps it as an int.
         */
        private String Gender;
        private String Avatar;
        /**
         * doneNum is an int count, so it reads 0 when absent.
         */
        private int doneNum;
        /**
         * select is an int, not a boolean, so code marks it by storing a number.
         */
        private int select;
        private int allVisible;

        public int getFavoriteId() {
            return FavoriteId;
        }

        public String getRealName() {
            return RealName;
        }

        public String getGender() {
            return Gender;
        }

        public String getAvatar() {
            return Avatar;
        }

        public int getDoneNum() {
            return doneNum;
        }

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
    }
}
