/*
 * Holds one response record: an integer status code, a message string and a nested InvoiceInfoBean
 * of plain fields, each read and written through a paired getter and setter. Nothing here
 * validates, copies or derives data. Each getter returns whatever its setter last stored. Any
 * field never set keeps the Java default: 0 for int, null for String and Object.
 */
package com.quaranor.jobswork.Model;

public class InvoiceInfoModel
{

    /**
     * Stays null until setInvoiceInfo is called, so a caller of getInvoiceInfo must handle a
     * missing bean before reading its fields.
     */
    private InvoiceInfoBean invoiceInfo;
    /**
     * As an int, an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int response_id;
    private String response_msg;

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

    /**
     * Static nested, so instances need no enclosing InvoiceInfoModel. It declares no constructor
     * and relies on the implicit no-argument one.
     */
    public static class InvoiceInfoBean {

        private int InvoiceSettingId;
        private int UserId;
        /**
         * Typed as Object, unlike the int UserId, so it may hold null or a value of any type. A
         * reader must check the runtime type and cast before any numeric use.
         */
        private Object CompanyId;
        private String TaxpayerId;
        private String Receiver;
        private String Mobile;
        private String Address;
        private String BankName;
        /**
         * Kept as a String, so leading zeros and digit runs longer than an int or long can hold
         * survive unchanged.
         */
        private String BankCardNo;
        private String Note;
        private int CreateUserId;
        /**
         * Stored as raw text. No parsing or format check happens here, so comparing two times
         * needs the caller's own parsing.
         */
        private String CreateTime;
        private String CreateIP;
        /**
         * The modify fields are Object while their create counterparts are int and String. They
         * default to null, so a record that was never modified reads as null here rather than 0 or
         * an empty string.
         */
        private Object ModifyUserId;
        private Object ModifyTime;
        private Object ModifyIP;

        public int getInvoiceSettingId() {
            return InvoiceSettingId;
        }

        public void setInvoiceSettingId(int InvoiceSettingId) {
            this.InvoiceSettingId = InvoiceSettingId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public Object getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(Object CompanyId) {
            this.CompanyId = CompanyId;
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

        public int getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(int CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateIP() {
            return CreateIP;
        }

        public void setCreateIP(String CreateIP) {
            this.CreateIP = CreateIP;
        }

        public Object getModifyUserId() {
            return ModifyUserId;
        }

        public void setModifyUserId(Object ModifyUserId) {
            this.ModifyUserId = ModifyUserId;
        }

        public Object getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(Object ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public Object getModifyIP() {
            return ModifyIP;
        }

        public void setModifyIP(Object ModifyIP) {
            this.ModifyIP = ModifyIP;
        }
    }
}
