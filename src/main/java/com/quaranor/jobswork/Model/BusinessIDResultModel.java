package com.quaranor.jobswork.Model;

/**
 * Baidu OCR business-licence answer; words_result is keyed by the licence's Chinese field names.
 */
public class BusinessIDResultModel {

    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {

        /**
         * Only the company name and the legal person are read. Other keys of words_result have no
         * field here.
         */
        private WordsBean 单位名称;
        private WordsBean 法人;

        public WordsBean get单位名称() {
            return 单位名称;
        }

        public WordsBean get法人() {
            return 法人;
        }
    }

    public static class WordsBean {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
