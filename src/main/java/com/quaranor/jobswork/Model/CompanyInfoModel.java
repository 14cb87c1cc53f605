/*
 * Holds a decoded company-profile answer: one company record plus two lists of Text/Value pairs
 * offering industry and property choices. The record keeps its chosen industry and property as
 * Strings, the same type as each choice's Value, so the two are compared with equals rather than
 * as numbers. The location comes as int ids, each paired with a display name, for province, city
 * and district.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_companyinfo: the company's profile plus the industry and property choices.
 */
public class CompanyInfoModel {

    /**
     * The status id and message have no getters, so they are stored but cannot be read outside
     * this class.
     */
    private int response_id;
    private String response_msg;
    /**
     * A single profile object rather than a list.
     */
    private CompanyInfoBean companyInfo;
    private List<IndustryBean> industry;
    private List<PropertyBean> property;

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public List<IndustryBean> getIndustry() {
        return industry;
    }

    public List<PropertyBean> getProperty() {
        return property;
    }

    public static class CompanyInfoBean {

        private String ShortName;
        private String CompanyIntro;
        private String CompanyLogo;
        /**
         * IndustryId and PropertyId are Strings while the region ids below are ints, so matching
         * them against list entries needs equals, not ==.
         */
        private String IndustryId;
        private String PropertyId;
        private String LinkMan;
        private String LinkPhone;
        private String Email;
        /**
         * Each region level keeps both an int id and its name; a change to one without the other
         * leaves them out of step.
         */
        private int ProvinceId;
        private String ProvinceName;
        private int CityId;
        private String CityName;
        private int AreaId;
        private String AreaName;
        private String Address;

        public String getShortName() {
            return ShortName;
        }

        public String getCompanyIntro() {
            return CompanyIntro;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }

        public String getIndustryId() {
            return IndustryId;
        }

        public String getPropertyId() {
            return PropertyId;
        }

        public String getLinkMan() {
            return LinkMan;
        }

        public String getLinkPhone() {
            return LinkPhone;
        }

        public String getEmail() {
            return Email;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public int getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public int getAreaId() {
            return AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }

        public String getAddress() {
            return Address;
        }
    }

    /**
     * IndustryBean and PropertyBean have the same Text/Value shape but are separate types, so a
     * list of one cannot be passed where a list of the other is expected.
     */
    public static class IndustryBean {

        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }
    }

    public static class PropertyBean {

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
