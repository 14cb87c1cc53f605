/*
 * Holds one page of invoice-application records: a page count, a response code and message, and a
 * list of InvoiceListBean entries. Each entry adds two int fields, select and allVisible, to its
 * record fields. All members are plain getter and setter pairs with no logic, so the ints read 0
 * and the Strings and the list read null until they are set.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class ApplyInvoiceModel {

    private int PageCount;
    private int response_id;
    private String response_msg;
    /**
     * The list reference is stored and returned as it is, with no copy.
     */
    private List<InvoiceListBean> invoiceList;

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

    public List<InvoiceListBean> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<InvoiceListBean> invoiceList) {
        this.invoiceList = invoiceList;
    }

    /**
     * This class is distinct from AlreadyInvoiceModel.InvoiceListBean despite having the same
     * simple name, so the outer class must be named when both are in use.
     */
    public static class InvoiceListBean {

        private String CreateTime;
        private String JobTitle;
        private String SN;
        /**
         * SignoutId is a String, while most other ids in these models are ints.
         */
        private String SignoutId;
        /**
         * TranAmount is a double, unlike the String fields around it.
         */
        private double TranAmount;
        /**
         * select and allVisible start at 0 and change only through their setters; nothing in this
         * class reads or combines them.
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

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSignoutId() {
            return SignoutId;
        }

        public void setSignoutId(String SignoutId) {
            this.SignoutId = SignoutId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String JobTitle) {
            this.JobTitle = JobTitle;
        }

        public double getTranAmount() {
            return TranAmount;
        }

        public void setTranAmount(double TranAmount) {
            this.TranAmount = TranAmount;
        }
    }
}
