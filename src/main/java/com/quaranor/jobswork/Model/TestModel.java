/*
 * A minimal holder for a single String, str, that defaults to null.
 */
package com.quaranor.jobswork.Model;

public class TestModel {
    /**
     * Package-private rather than private, so classes in this package can read and write it
     * directly, bypassing the accessors.
     */
    String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
