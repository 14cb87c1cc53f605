/*
 * NO_WRAP keeps the Base64 output on one line, so it can be URL-encoded into a form field.
 */
package com.quaranor.jobswork.Uitls;

import android.util.Base64;

// Base64 编码
public class Base64Util {

    public static String encode(byte[] from) {
        return Base64.encodeToString(from, Base64.NO_WRAP);
    }
}
