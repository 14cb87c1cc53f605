/*
 * Holds a response made of a status code, a message, a token string and a nested UserInfoBean of
 * user fields. All members are plain stored values with no checks. An unset token or user stays
 * null, and unset ints stay 0.
 */
package com.quaranor.jobswork.Model;

public class LoginModel
{

    private UserInfoBean UserInfo;
    /**
     * Kept exactly as given. Nothing here checks that it is non-null or non-empty, and it is tied
     * to UserInfo only by sitting in the same object.
     */
    private String token;
    private int response_id;
    private String response_msg;

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoBean UserInfo) {
        this.UserInfo = UserInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public static class UserInfoBean
    {

        private int UserId;
        private String UserName;
        private int UserType;
        /**
         * An int here, whereas InvoiceInfoBean stores its CompanyId as Object, so moving a value
         * between the two needs a cast or conversion.
         */
        private int CompanyId;
        private String RealName;
        private int IsAudit;
        private String Email;
        private String ShareKey;
        /**
         * Unlike the int IsAudit, this is a String. Any check on it is therefore a text
         * comparison, since no conversion to boolean or int happens here.
         */
        private String IsSetPayPwd;

        public String getIsSetPayPwd() {
            return IsSetPayPwd;
        }

        /**
         * The parameter differs in case from the field, so the bare assignment writes the field
         * without needing this.
         */
        public void setIsSetPayPwd(String isSetPayPwd) {
            IsSetPayPwd = isSetPayPwd;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public int getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(int CompanyId) {
            this.CompanyId = CompanyId;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(int IsAudit) {
            this.IsAudit = IsAudit;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getShareKey() {
            return ShareKey;
        }

        public void setShareKey(String ShareKey) {
            this.ShareKey = ShareKey;
        }
    }
}
