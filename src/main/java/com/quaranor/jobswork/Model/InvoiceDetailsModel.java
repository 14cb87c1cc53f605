/*
 * Holds one invoice's header in an InvoiceInfoBean and the orders it covers as a list of
 * DetailListBean rows, plus a numeric and a text response field. The header keeps the invoice id
 * and state, the amount figures, the item text, type, head, taxpayer id, receiver contact, bank
 * details and a note. Each row keeps an SN string, an order id, the order amount and its creation
 * time. Values are only stored and returned, so the header's amounts match the rows' amounts only
 * if whatever fills the model makes them match.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

public class InvoiceDetailsModel {

    /**
     * Both invoiceInfo and detailList are null until their setters run, and the getters return the
     * stored references, so callers must check for null before reading nested fields, and their
     * edits are shared with this model.
     */
    private InvoiceInfoBean invoiceInfo;
    private int response_id;
    private String response_msg;
    private List<DetailListBean> detailList;

    public InvoiceInfoBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfoBean invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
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

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Static nested and without equals or hashCode, so two headers with the same InvoiceId are
     * still distinct objects.
     */
    public static class InvoiceInfoBean {

        private int InvoiceId;
        private int InvoiceState;
        private String InvoiceStateName;
        private double Amount;
        /**
         * FeeRate, Fee and InvoiceAmount are not derived here; with Amount = 100.0 and FeeRate =
         * 0.06 set, getFee still returns 0.0 until setFee is called.
         */
        private double FeeRate;
        private double Fee;
        private double InvoiceAmount;
        private String InvoiceItems;
        private int InvoiceType;
        private String InvoiceTypeName;
        private String InvoiceHead;
        private String TaxpayerId;
        private String Receiver;
        private String Mobile;
        private String Address;
        private String BankName;
        /**
         * Bank card number, taxpayer id and mobile are kept as Strings, so leading zeros and long
         * digit runs keep their exact text; no format check is made on them.
         */
        private String BankCardNo;
        private String Note;

        public int getInvoiceId() {
            return InvoiceId;
        }

        public void setInvoiceId(int InvoiceId) {
            this.InvoiceId = InvoiceId;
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

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getFeeRate() {
            return FeeRate;
        }

        public void setFeeRate(double FeeRate) {
            this.FeeRate = FeeRate;
        }

        public double getFee() {
            return Fee;
        }

        public void setFee(double Fee) {
            this.Fee = Fee;
        }

        public double getInvoiceAmount() {
            return InvoiceAmount;
        }

        public void setInvoiceAmount(double InvoiceAmount) {
            this.InvoiceAmount = InvoiceAmount;
        }

        public String getInvoiceItems() {
            return InvoiceItems;
        }

        public void setInvoiceItems(String InvoiceItems) {
            this.InvoiceItems = InvoiceItems;
        }

        public int getInvoiceType() {
            return InvoiceType;
        }

        public void setInvoiceType(int InvoiceType) {
            this.InvoiceType = InvoiceType;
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

        public String getTaxpayerId() {
            return TaxpayerId;
        }

        public void setTaxpayerId(String TaxpayerId) {
            this.TaxpayerId = TaxpayerId;
        }

        public String getReceiver() {
            return Receiver;
        }

        public void setReceiver(String Receiver) {
            this.Receiver = Receiver;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getBankCardNo() {
            return BankCardNo;
        }

        public void setBankCardNo(String BankCardNo) {
            this.BankCardNo = BankCardNo;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }
    }

    /**
     * Static nested row type; OrderAmount values are doubles, so summing rows such as 0.1 + 0.2
     * gives 0.30000000000000004, which needs rounding before any comparison with the header's
     * Amount.
     */
    public static class DetailListBean {

        private String SN;
        private int OrderId;
        private double OrderAmount;
        /**
         * The creation time is a String that this class never parses, so any ordering of rows by
         * it would be textual unless a caller parses it.
         */
        private String OrderCreateTime;

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public double getOrderAmount() {
            return OrderAmount;
        }

        public void setOrderAmount(double OrderAmount) {
            this.OrderAmount = OrderAmount;
        }

        public String getOrderCreateTime() {
            return OrderCreateTime;
        }

        public void setOrderCreateTime(String OrderCreateTime) {
            this.OrderCreateTime = OrderCreateTime;
        }
    }
}
