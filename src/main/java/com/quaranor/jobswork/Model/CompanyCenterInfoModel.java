/*
 * Wraps one company record with a response code and message. ComInfoBean holds ids, a logo, names,
 * three money amounts and an audit code with its name, each behind a getter and setter. No method
 * derives or checks a value, so comInfo reads null and the numbers read 0 until they are set.
 */
package com.quaranor.jobswork.Model;

public class CompanyCenterInfoModel {

    private ComInfoBean comInfo;
    private int response_id;
    private String response_msg;

    public ComInfoBean getComInfo() {
        return comInfo;
    }

    public void setComInfo(ComInfoBean comInfo) {
        this.comInfo = comInfo;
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
     * Plain holder; reading any field before it is set gives 0, 0.0 or null.
     */
    public static class ComInfoBean {

        /**
         * UserId and CompanyId are separate ints; nothing here links a user to a company.
         */
        private int UserId;
        /**
         * This name field is declared apart from the IsAudit code at the end of the field list,
         * and the two are set independently.
         */
        private String IsAuditName;
        private int CompanyId;
        private String CompanyLogo;
        private String CompanyName;
        private String ShortName;
        /**
         * Amount, Cash_Amount and Freeze_Cash_Amount are three separate doubles; no method sums
         * them or derives one from the others.
         */
        private double Amount;
        private double Cash_Amount;
        private double Freeze_Cash_Amount;
        private int IsAudit;

        public String getIsAuditName() {
            return IsAuditName;
        }

        /**
         * The parameter begins with a lower-case letter, so the bare name on the left resolves to
         * the field. Renaming the parameter to IsAuditName would turn this line into an assignment
         * of the parameter to itself, and the field would not change.
         */
        public void setIsAuditName(String isAuditName) {
            IsAuditName = isAuditName;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(int CompanyId) {
            this.CompanyId = CompanyId;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }

        public void setCompanyLogo(String CompanyLogo) {
            this.CompanyLogo = CompanyLogo;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getCash_Amount() {
            return Cash_Amount;
        }

        public void setCash_Amount(double Cash_Amount) {
            this.Cash_Amount = Cash_Amount;
        }

        public double getFreeze_Cash_Amount() {
            return Freeze_Cash_Amount;
        }

        public void setFreeze_Cash_Amount(double Freeze_Cash_Amount) {
            this.Freeze_Cash_Amount = Freeze_Cash_Amount;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(int IsAudit) {
            this.IsAudit = IsAudit;
        }
    }
}
