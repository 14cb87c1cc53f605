/*
 * Holds a decoded linked-accounts answer: a status id and message and a list of entries, each with
 * a login type, account name and avatar.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_third_account_list: linked third-party accounts (LoginType 1 QQ, 2 WeChat, 3
 * Weibo).
 */
public class GetThirdAccountListModel {

    private int response_id;
    private String response_msg;
    private List<ThirdAccountListBean> thirdAccountList;

    public int getResponse_id() {
        return response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public List<ThirdAccountListBean> getThirdAccountList() {
        return thirdAccountList;
    }

    public static class ThirdAccountListBean {

        /**
         * LoginType is a String, so checks against the numeric codes compare strings such as "1",
         * not ints.
         */
        private String LoginType;
        private String LoginName;
        private String Avatar;

        public String getLoginType() {
            return LoginType;
        }

        public String getLoginName() {
            return LoginName;
        }

        public String getAvatar() {
            return Avatar;
        }
    }
}
