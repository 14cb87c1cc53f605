/*
 * Declares one no-argument callback, AgainRequest, with no return value.
 */
package com.quaranor.jobswork.Interface;

public interface EmptyAgainRequestDataInterface {
    //读取空视图的页面的点击事件的点击重新加载
    void AgainRequest();
}
