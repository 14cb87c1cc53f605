/*
 * A mutable holder for response_id, response_msg and a List of WalletListBean entries. All
 * accessors pass fields through without copying, so the stored list is shared by reference. Until
 * set, WalletList is null and response_id is 0.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class WalletListModel {



    private int response_id;
    private String response_msg;

    /**
     * Null until setWalletList is called, so callers must guard iteration against null.
     */
    private List<WalletListBean> WalletList;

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

    public List<WalletListBean> getWalletList() {
        return WalletList;
    }

    public void setWalletList(List<WalletListBean> WalletList) {
        this.WalletList = WalletList;
    }

    /**
     * Static nested entry type. WalletType and WalletName are set separately, and nothing keeps
     * them consistent with each other; any int is accepted for Id and WalletType.
     */
    public static class WalletListBean {
        private int Id;
        private int WalletType;
        private String WalletName;
        private String PayAccount;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getWalletType() {
            return WalletType;
        }

        public void setWalletType(int WalletType) {
            this.WalletType = WalletType;
        }

        public String getWalletName() {
            return WalletName;
        }

        public void setWalletName(String WalletName) {
            this.WalletName = WalletName;
        }

        public String getPayAccount() {
            return PayAccount;
        }

        public void setPayAccount(String PayAccount) {
            this.PayAccount = PayAccount;
        }
    }
}
