// Stand-in for OkGo's POST request (com.lzy.okgo.request.PostRequest).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private String content = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upString(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder newBuilder() {
        return new okhttp3.Request.Builder().post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content));
    }
}
