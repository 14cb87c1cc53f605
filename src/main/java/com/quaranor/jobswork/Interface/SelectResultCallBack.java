/*
 * Declares two callbacks: one receives a list of strings, the other a single string key.
 */
package com.quaranor.jobswork.Interface;

import java.util.List;

public interface SelectResultCallBack {
    void selectedList(List<String> selectedList);
    void selectedKey(String selectedKey);
}
