/*
 * Holds the decoded choices for a job-post form: three lists of Text/Value pairs for gender, price
 * type and time unit, plus a status id and message. The three bean types share one shape but stay
 * separate classes, so a list of one cannot be passed where another is expected.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to pub_jobinit: the choices for gender, price type and time unit.
 */
public class PubJobInitModel {

    private int response_id;
    private String response_msg;
    /**
     * These gender choices come from the answer, while Constant holds its own fixed gender arrays;
     * the two are separate sources.
     */
    private List<GenderBean> gender;
    private List<PriceTypeBean> priceType;
    private List<TimeUnitBean> timeUnit;

    public int getResponse_id() {
        return response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public List<GenderBean> getGender() {
        return gender;
    }

    public List<PriceTypeBean> getPriceType() {
        return priceType;
    }

    public List<TimeUnitBean> getTimeUnit() {
        return timeUnit;
    }

    public static class GenderBean {

        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }
    }

    public static class PriceTypeBean {

        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }
    }

    public static class TimeUnitBean {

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
