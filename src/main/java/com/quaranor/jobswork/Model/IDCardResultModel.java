/*
 * Holds a decoded ID-card recognition answer: an image status string and a result object whose
 * three fields each wrap the read text in a WordsBean. Reaching a value takes two getter calls,
 * and either step may return null when that part is absent.
 */
package com.quaranor.jobswork.Model;

/**
 * Baidu OCR ID-card answer: image_status (normal, reversed_side, blurred, ...) and the fields
 * read, keyed by their Chinese names.
 */
public class IDCardResultModel {

    private String image_status;
    private WordsResultBean words_result;

    public String getImage_status() {
        return image_status;
    }

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {

        /**
         * Field names are the answer's keys, so they cannot be renamed to ASCII without breaking
         * the mapping.
         */
        private WordsBean 姓名;
        private WordsBean 公民身份号码;
        private WordsBean 住址;

        public WordsBean get姓名() {
            return 姓名;
        }

        public WordsBean get公民身份号码() {
            return 公民身份号码;
        }

        public WordsBean get住址() {
            return 住址;
        }
    }

    public static class WordsBean {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
