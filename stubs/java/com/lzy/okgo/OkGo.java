// Stand-in for OkGo (com.lzy.okgo 3.x), which no registry here serves; requests go through OkHttp.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    /** System property "host:port": when set, every request goes to http://host:port with its path and query kept. */
    public static final String REDIRECT_PROPERTY = "okgo.redirect";

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                okhttp3.Request request = chain.request();
                String target = System.getProperty(REDIRECT_PROPERTY);
                if (target != null && !target.isEmpty()) {
                    int colon = target.lastIndexOf(':');
                    HttpUrl url = request.url().newBuilder().scheme("http")
                            .host(target.substring(0, colon))
                            .port(Integer.parseInt(target.substring(colon + 1)))
                            .build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();
    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Nothing here needs the application; kept so the app's init call reads as before. */
    public OkGo init(Application app) {
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
