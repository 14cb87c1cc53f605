/*
 * Gives OkGoOnlistener empty onError, onFinish and onStart bodies, so a subclass supplies only
 * onSuccess, which stays abstract.
 */
package com.quaranor.jobswork.Abstract;

import com.quaranor.jobswork.Interface.OkGoOnlistener;

// 网络请求回调，页面只需重写 onSuccess
public abstract class ResultCallBack implements OkGoOnlistener {

    @Override
    public void onError(String result) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public abstract void onSuccess(String result);
}
