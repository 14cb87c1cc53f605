/*
 * Bundles one detail response: a JobDetailBean record plus an apply count, two picture strings, a
 * favorite id, and the status code and message. Many JobDetailBean fields come in pairs, an int
 * code beside a String name, such as Gender and GenderName or JobStatus and JobStatusName. Each
 * half is set independently and nothing keeps the pair consistent. Every accessor only stores or
 * returns its field, and unset fields read as Java defaults.
 */
package com.quaranor.jobswork.Model;

public class OddJobsDetailModel
{

    /**
     * Null until setJobDetail is called. Callers must check it before reading any job field, or
     * they will get a NullPointerException.
     */
    private JobDetailBean jobDetail;
    /**
     * Kept separately from RequireNum inside JobDetailBean. Nothing here compares the two or stops
     * applyNum from exceeding it.
     */
    private int applyNum;
    /**
     * A single String, as is jobPicsView. If it carries several pictures, the caller must split
     * it, since no parsing happens here.
     */
    private String jobPics;
    private String jobPicsView;
    /**
     * As an int, an unset id reads as 0, the same as an explicit 0.
     */
    private int favoriteId;
    private int response_id;
    private String response_msg;

    public JobDetailBean getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(JobDetailBean jobDetail) {
        this.jobDetail = jobDetail;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getJobPics() {
        return jobPics;
    }

    public void setJobPics(String jobPics) {
        this.jobPics = jobPics;
    }

    public String getJobPicsView() {
        return jobPicsView;
    }

    public void setJobPicsView(String jobPicsView) {
        this.jobPicsView = jobPicsView;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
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
     * Static nested with only the implicit no-argument constructor. Every field starts at its Java
     * default until a setter runs.
     */
    public static class JobDetailBean
    {

        private int JobId;
        private int UserId;
        private String UserName;
        private int CompanyId;
        private int JobProperty;
        private String JobPropertyName;
        private String PubName;
        private String PubAvatar;
        private String JobTitle;
        private int JobType;
        private String JobTypeName;
        /**
         * Gender and GenderName are stored independently. Setting one does not update the other,
         * so a caller changing the code must also set the name.
         */
        private int Gender;
        private String GenderName;
        private int RequireNum;
        /**
         * SettType sits beside two prices, PriceByTime and PriceByNum. Nothing here chooses
         * between them by SettType, so both can hold values at once and the caller picks which to
         * use.
         */
        private int SettType;
        private String SettTypeName;
        /**
         * Held as double, a binary floating-point type, so a value like 0.1 is not stored exactly.
         * Totals shown to users should be rounded or computed with BigDecimal.
         */
        private double PriceByTime;
        private double PriceByNum;
        /**
         * TimeUnit and TimeUnitName form another independently set code-and-name pair.
         */
        private int TimeUnit;
        private String TimeUnitName;
        /**
         * BeginTime, EndTime and WorkTime are unparsed strings. Nothing checks their format or
         * that BeginTime comes before EndTime.
         */
        private String BeginTime;
        private String EndTime;
        private String WorkTime;
        /**
         * Province, city and area each keep an id and a name. No check ties an area to its city or
         * a city to its province, so mismatched combinations are accepted.
         */
        private int ProvinceId;
        private String ProvinceName;
        private int CityId;
        private String CityName;
        private int AreaId;
        private String AreaName;
        private String JobAddress;
        /**
         * Lon and Lat default to 0.0 when unset. That is itself a valid coordinate, so a missing
         * location cannot be told apart from a real one at 0.0.
         */
        private double Lon;
        private double Lat;
        private String LinkMan;
        private String Phone;
        private String Email;
        private String Requirement;
        private String JobContent;
        /**
         * Typed as Object, so it may hold null or any type. Readers must check the runtime type
         * before casting.
         */
        private Object Other;
        /**
         * SCType and SCTypeName are set separately, and nothing here keeps them in step.
         */
        private int SCType;
        private String SCTypeName;
        private String JobTime;
        private String Remark;
        /**
         * JobStatus and JobStatusName are likewise independent. Changing the code leaves the
         * stored name as it was.
         */
        private int JobStatus;
        private String JobStatusName;
        /**
         * IsPutOn is an int rather than a boolean, with its display text held separately in
         * IsPutOnName.
         */
        private int IsPutOn;
        private String IsPutOnName;
        /**
         * IsBuyInsurance and InsurancePrice are independent. A price can remain set when the flag
         * is 0, and the price getter does not consult the flag.
         */
        private int IsBuyInsurance;
        private String IsBuyInsuranceName;
        private double InsurancePrice;
        public int getJobId() {
            return JobId;
        }

        public void setJobId(int JobId) {
            this.JobId = JobId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(int CompanyId) {
            this.CompanyId = CompanyId;
        }

        public int getJobProperty() {
            return JobProperty;
        }

        public void setJobProperty(int JobProperty) {
            this.JobProperty = JobProperty;
        }

        public String getJobPropertyName() {
            return JobPropertyName;
        }

        public void setJobPropertyName(String JobPropertyName) {
            this.JobPropertyName = JobPropertyName;
        }

        public String getPubName() {
            return PubName;
        }

        public void setPubName(String PubName) {
            this.PubName = PubName;
        }

        public String getPubAvatar() {
            return PubAvatar;
        }

        public void setPubAvatar(String PubAvatar) {
            this.PubAvatar = PubAvatar;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String JobTitle) {
            this.JobTitle = JobTitle;
        }

        public int getJobType() {
            return JobType;
        }

        public void setJobType(int JobType) {
            this.JobType = JobType;
        }

        public String getJobTypeName() {
            return JobTypeName;
        }

        public void setJobTypeName(String JobTypeName) {
            this.JobTypeName = JobTypeName;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public String getGenderName() {
            return GenderName;
        }

        public void setGenderName(String GenderName) {
            this.GenderName = GenderName;
        }

        public int getRequireNum() {
            return RequireNum;
        }

        public void setRequireNum(int RequireNum) {
            this.RequireNum = RequireNum;
        }

        public int getSettType() {
            return SettType;
        }

        public void setSettType(int SettType) {
            this.SettType = SettType;
        }

        public String getSettTypeName() {
            return SettTypeName;
        }

        public void setSettTypeName(String SettTypeName) {
            this.SettTypeName = SettTypeName;
        }

        public double getPriceByTime() {
            return PriceByTime;
        }

        public void setPriceByTime(double PriceByTime) {
            this.PriceByTime = PriceByTime;
        }

        public double getPriceByNum() {
            return PriceByNum;
        }

        public void setPriceByNum(double PriceByNum) {
            this.PriceByNum = PriceByNum;
        }

        public int getTimeUnit() {
            return TimeUnit;
        }

        public void setTimeUnit(int TimeUnit) {
            this.TimeUnit = TimeUnit;
        }

        public String getTimeUnitName() {
            return TimeUnitName;
        }

        public void setTimeUnitName(String TimeUnitName) {
            this.TimeUnitName = TimeUnitName;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(int ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public int getAreaId() {
            return AreaId;
        }

        public void setAreaId(int AreaId) {
            this.AreaId = AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getJobAddress() {
            return JobAddress;
        }

        public void setJobAddress(String JobAddress) {
            this.JobAddress = JobAddress;
        }

        public double getLon() {
            return Lon;
        }

        public void setLon(double Lon) {
            this.Lon = Lon;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public String getLinkMan() {
            return LinkMan;
        }

        public void setLinkMan(String LinkMan) {
            this.LinkMan = LinkMan;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getRequirement() {
            return Requirement;
        }

        public void setRequirement(String Requirement) {
            this.Requirement = Requirement;
        }

        public String getJobContent() {
            return JobContent;
        }

        public void setJobContent(String JobContent) {
            this.JobContent = JobContent;
        }

        public Object getOther() {
            return Other;
        }

        public void setOther(Object Other) {
            this.Other = Other;
        }

        public int getSCType() {
            return SCType;
        }

        public void setSCType(int SCType) {
            this.SCType = SCType;
        }

        public String getSCTypeName() {
            return SCTypeName;
        }

        public void setSCTypeName(String SCTypeName) {
            this.SCTypeName = SCTypeName;
        }

        public String getJobTime() {
            return JobTime;
        }

        public void setJobTime(String JobTime) {
            this.JobTime = JobTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(int JobStatus) {
            this.JobStatus = JobStatus;
        }

        public String getJobStatusName() {
            return JobStatusName;
        }

        public void setJobStatusName(String JobStatusName) {
            this.JobStatusName = JobStatusName;
        }

        public int getIsPutOn() {
            return IsPutOn;
        }

        public void setIsPutOn(int IsPutOn) {
            this.IsPutOn = IsPutOn;
        }

        public String getIsPutOnName() {
            return IsPutOnName;
        }

        public void setIsPutOnName(String IsPutOnName) {
            this.IsPutOnName = IsPutOnName;
        }

        public int getIsBuyInsurance() {
            return IsBuyInsurance;
        }

        public void setIsBuyInsurance(int IsBuyInsurance) {
            this.IsBuyInsurance = IsBuyInsurance;
        }

        public String getIsBuyInsuranceName() {
            return IsBuyInsuranceName;
        }

        public void setIsBuyInsuranceName(String IsBuyInsuranceName) {
            this.IsBuyInsuranceName = IsBuyInsuranceName;
        }

        /**
         * Returns the stored price unchanged, with no rounding and no dependence on
         * IsBuyInsurance. An unset price reads as 0.0.
         */
        public double getInsurancePrice() {
            return InsurancePrice;
        }

        public void setInsurancePrice(double InsurancePrice) {
            this.InsurancePrice = InsurancePrice;
        }
    }
}
