/*
 * Declares one callback, clickType, which hands the implementer an int type.
 */
package com.quaranor.jobswork.Interface;

public interface FragmentCallBack {
    void clickType(int type);
}
