/*
 * A mutable holder for response_id, response_msg and a List of SeqListBean rows. Getters return
 * the stored references unchanged, so the list is shared with whoever set it. Until set, SeqList
 * is null and response_id is 0.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class SeqListModel {



    private int response_id;
    private String response_msg;

    /**
     * Null until setSeqList is called, so callers must guard iteration against null.
     */
    private List<SeqListBean> SeqList;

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

    public List<SeqListBean> getSeqList() {
        return SeqList;
    }

    public void setSeqList(List<SeqListBean> SeqList) {
        this.SeqList = SeqList;
    }

    /**
     * Static nested row type with direct accessors only. Its identifiers and Create_Time are
     * Strings, so sorting or comparing them as numbers or times requires parsing by the caller.
     */
    public static class SeqListBean {
        private String Cust_Id;
        private String Cust_UserName;
        private String Cust_TrueName;
        private String TransTypeName;
        /**
         * A binary floating-point double, so decimal values are approximate. Sums across rows can
         * differ slightly from exact decimal totals.
         */
        private double TransAmount;
        private String Create_Time;

        public String getCust_Id() {
            return Cust_Id;
        }

        public void setCust_Id(String Cust_Id) {
            this.Cust_Id = Cust_Id;
        }

        public String getCust_UserName() {
            return Cust_UserName;
        }

        public void setCust_UserName(String Cust_UserName) {
            this.Cust_UserName = Cust_UserName;
        }

        public String getCust_TrueName() {
            return Cust_TrueName;
        }

        public void setCust_TrueName(String Cust_TrueName) {
            this.Cust_TrueName = Cust_TrueName;
        }

        public String getTransTypeName() {
            return TransTypeName;
        }

        public void setTransTypeName(String TransTypeName) {
            this.TransTypeName = TransTypeName;
        }

        public double getTransAmount() {
            return TransAmount;
        }

        public void setTransAmount(double TransAmount) {
            this.TransAmount = TransAmount;
        }

        public String getCreate_Time() {
            return Create_Time;
        }

        public void setCreate_Time(String Create_Time) {
            this.Create_Time = Create_Time;
        }
    }
}
