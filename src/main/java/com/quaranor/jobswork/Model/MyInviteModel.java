/*
 * Holds a decoded invitation page: page count, status id, person and company totals, and the
 * page's entries. Each entry's type has a setter, so its value can change after decoding, unlike
 * every other field here.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_invitation_list: one page of people or companies the user invited, with both
 * totals.
 */
public class MyInviteModel {

    /**
     * PageCount comes with each page, so a pager can compare its page number against it.
     */
    private int PageCount;
    private int response_id;
    /**
     * response_msg has no getter, so it cannot be read outside this class.
     */
    private String response_msg;
    private int PersonNum;
    private int CompanyNum;
    private List<InvitationListBean> invitationList;

    public int getPageCount() {
        return PageCount;
    }

    public int getResponse_id() {
        return response_id;
    }

    public int getPersonNum() {
        return PersonNum;
    }

    public int getCompanyNum() {
        return CompanyNum;
    }

    public List<InvitationListBean> getInvitationList() {
        return invitationList;
    }

    public static class InvitationListBean {

        private String SrcUserName;
        private String SrcRealName;
        private int type;

        public String getSrcUserName() {
            return SrcUserName;
        }

        public String getSrcRealName() {
            return SrcRealName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
