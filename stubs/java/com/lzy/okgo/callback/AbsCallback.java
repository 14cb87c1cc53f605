// Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback): onStart, then onSuccess or onError, then onFinish, on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;

public abstract class AbsCallback<T> {
    private Handler main;
    private Call call;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Runs on OkHttp's thread and turns the HTTP response into the body. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void bind(Handler main, Call call) {
        this.main = main;
        this.call = call;
    }

    protected void postProgress(long current, long total, float fraction) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        progress.fraction = fraction;
        main.post(() -> {
            if (!call.isCanceled()) downloadProgress(progress);
        });
    }
}
