/*
 * Declares one callback, onClick, which passes a single int type to the implementer.
 */
package com.quaranor.jobswork.Interface;

public interface OnClickCallBack {
    void onClick(int type);
}
