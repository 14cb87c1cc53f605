/*
 * Holds the decoded user-centre answer; only UserInfo is exposed. Balances are doubles and the
 * audit state comes twice, as an int code and as a display name.
 */
package com.quaranor.jobswork.Model;

/**
 * Answer to get_usercenterinfo: the user's name, audit state and balances.
 */
public class UserInfoCenterModel {

    private int response_id;
    private String response_msg;
    private UserInfoBean UserInfo;

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public static class UserInfoBean {

        private String UserName;
        private String RealName;
        private String Gender;
        private String Avatar;
        /**
         * CardNum is a String, keeping any leading zeros.
         */
        private String CardNum;
        /**
         * Cash_Amount and Freeze_Cash_Amount are doubles, so amounts such as 0.1 are not exact and
         * sums may need rounding before display.
         */
        private double Cash_Amount;
        private double Freeze_Cash_Amount;
        /**
         * IsAudit is the int to branch on; IsAuditName is its text, and the two are separate
         * fields.
         */
        private int IsAudit;
        private String IsAuditName;

        public String getUserName() {
            return UserName;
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

        public String getCardNum() {
            return CardNum;
        }

        public double getCash_Amount() {
            return Cash_Amount;
        }

        public double getFreeze_Cash_Amount() {
            return Freeze_Cash_Amount;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public String getIsAuditName() {
            return IsAuditName;
        }
    }
}
