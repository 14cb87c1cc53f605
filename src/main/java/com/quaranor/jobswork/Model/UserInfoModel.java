/*
 * Holds a decoded profile-edit answer: the user's current values plus two lists of Text/Value
 * pairs offering post and education choices. The profile keeps PostId and EduId as Strings, the
 * same type as each choice's Value, so they match by equals. Gender is an int, unlike the String
 * gender in other models, while Age and Height are Strings.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_userinfo: the user's profile plus the post and education choices.
 */
public class UserInfoModel {

    private int response_id;
    private String response_msg;
    private UserInfoBean UserInfo;
    private List<PostInfoBean> postInfo;
    private List<EduInfoBean> eduInfo;

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public List<PostInfoBean> getPostInfo() {
        return postInfo;
    }

    public List<EduInfoBean> getEduInfo() {
        return eduInfo;
    }

    public static class UserInfoBean {

        private String Avatar;
        private String UserAlias;
        /**
         * An int gender lines up with Constant's arrays by index, so 1 selects GenderValue[1];
         * values other than 0 or 1 have no entry there.
         */
        private int Gender;
        private String PostId;
        /**
         * Age and Height are Strings, so numeric checks need parsing first.
         */
        private String Age;
        private String Height;
        private String EduId;
        private String Email;
        private String Remark;
        /**
         * Each region level is an int id beside its name, as in the address and company models.
         */
        private int ProvinceId;
        private String ProvinceName;
        private int CityId;
        private String CityName;
        private int AreaId;
        private String AreaName;
        private String Address;

        public String getAvatar() {
            return Avatar;
        }

        public String getUserAlias() {
            return UserAlias;
        }

        public int getGender() {
            return Gender;
        }

        public String getPostId() {
            return PostId;
        }

        public String getAge() {
            return Age;
        }

        public String getHeight() {
            return Height;
        }

        public String getEduId() {
            return EduId;
        }

        public String getEmail() {
            return Email;
        }

        public String getRemark() {
            return Remark;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public int getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public int getAreaId() {
            return AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }

        public String getAddress() {
            return Address;
        }
    }

    /**
     * PostInfoBean and EduInfoBean share one shape but are separate types, so their lists are not
     * interchangeable.
     */
    public static class PostInfoBean {

        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }
    }

    public static class EduInfoBean {

        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }
    }
}
