/*
 * Holds one page of invoice records: an outer object with a page count, a response code and
 * message, and a list of InvoiceListBean entries. Each member is a private field reached through a
 * getter and setter pair, with no checks, conversions or links between fields. Until a setter
 * runs, ints read 0, the amount reads 0.0, and the strings and the list read null.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class AlreadyInvoiceModel {

    /**
     * Nothing here ties PageCount to the size of invoiceList; each is set on its own.
     */
    private int PageCount;
    private int response_id;
    private String response_msg;
    /**
     * The getter and setter pass this list reference straight through with no copy, so edits made
     * through one side show through the other; null is stored as given.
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
     * This nested class shares its simple name with ApplyInvoiceModel.InvoiceListBean in the same
     * package, so code that uses both must qualify it with the outer class.
     */
    public static class InvoiceListBean {

        private String CreateTime;
        /**
         * The amount is a double, while the creation time and the text fields are Strings.
         */
        private double InvoiceAmount;
        private String InvoiceHead;
        private int InvoiceId;
        /**
         * The state is held twice, as an int code and as a name string; they are set separately
         * and nothing here keeps them in step.
         */
        private int InvoiceState;
        private String InvoiceStateName;
        private String InvoiceTypeName;

        public int getInvoiceId() {
            return InvoiceId;
        }

        public void setInvoiceId(int InvoiceId) {
            this.InvoiceId = InvoiceId;
        }

        public double getInvoiceAmount() {
            return InvoiceAmount;
        }

        public void setInvoiceAmount(double InvoiceAmount) {
            this.InvoiceAmount = InvoiceAmount;
        }

        public int getInvoiceState() {
            return InvoiceState;
        }

        public void setInvoiceState(int InvoiceState) {
            this.InvoiceState = InvoiceState;
        }

        public String getInvoiceStateName() {
            return InvoiceStateName;
        }

        public void setInvoiceStateName(String InvoiceStateName) {
            this.InvoiceStateName = InvoiceStateName;
        }

        public String getInvoiceTypeName() {
            return InvoiceTypeName;
        }

        public void setInvoiceTypeName(String InvoiceTypeName) {
            this.InvoiceTypeName = InvoiceTypeName;
        }

        public String getInvoiceHead() {
            return InvoiceHead;
        }

        public void setInvoiceHead(String InvoiceHead) {
            this.InvoiceHead = InvoiceHead;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
