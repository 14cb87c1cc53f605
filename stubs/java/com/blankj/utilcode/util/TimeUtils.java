// Stand-in for utilcode's TimeUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class TimeUtils {
    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    /** The time in milliseconds, or -1 when the text does not match the format. */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
