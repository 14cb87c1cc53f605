/*
 * Holds a decoded invoice-setup answer: status id and message, two fee rates, the saved invoice
 * details and a list of invoice types as Text/Value pairs. Rates are doubles while every invoice
 * detail, phone and bank card number included, is a String, so leading zeros survive.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to invoice_applyinit: fee rates, invoice types and the saved invoice details.
 */
public class InvoiceApplyinitModel {

    private int response_id;
    private String response_msg;
    /**
     * Two rates are kept side by side; nothing here picks between them, so the caller must.
     */
    private double FeeRate;
    /**
     * As doubles, rates such as 0.1 are not exact in binary, so fees computed from them may need
     * rounding before display.
     */
    private double FeeRate_Special;
    private InvoiceInfoBean invoiceInfo;
    private List<InvoiceTypeListBean> invoiceTypeList;

    public int getResponse_id() {
        return response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public double getFeeRate() {
        return FeeRate;
    }

    public double getFeeRate_Special() {
        return FeeRate_Special;
    }

    public InvoiceInfoBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public List<InvoiceTypeListBean> getInvoiceTypeList() {
        return invoiceTypeList;
    }

    public static class InvoiceInfoBean {

        private String TaxpayerId;
        private String Receiver;
        private String Mobile;
        private String Address;
        private String BankName;
        /**
         * BankCardNo stays a String, so a long card number cannot overflow a numeric type or lose
         * leading zeros.
         */
        private String BankCardNo;
        private String Note;

        public String getTaxpayerId() {
            return TaxpayerId;
        }

        public String getReceiver() {
            return Receiver;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getAddress() {
            return Address;
        }

        public String getBankName() {
            return BankName;
        }

        public String getBankCardNo() {
            return BankCardNo;
        }

        public String getNote() {
            return Note;
        }
    }

    /**
     * Value is a String, so a chosen type is matched with equals.
     */
    public static class InvoiceTypeListBean {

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
