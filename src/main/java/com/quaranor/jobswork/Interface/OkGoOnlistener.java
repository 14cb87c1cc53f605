/*
 * Declares four callbacks: onStart, onSuccess with a string, onError with a string, and onFinish.
 */
package com.quaranor.jobswork.Interface;

public interface OkGoOnlistener {

    void onError(String result);

    void onFinish();

    void onStart();

    void onSuccess(String result);
}
