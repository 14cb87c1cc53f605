/*
 * Posts a URL-encoded form body to an OCR endpoint with the access token as a query parameter and
 * returns the response text. The call blocks and network errors reach the caller, while the
 * finally block closes the response once the body is read.
 */
package com.quaranor.jobswork.Uitls;

import com.lzy.okgo.OkGo;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// 百度 OCR 接口请求（同步，须在子线程调用）
public class HttpUtil {

    // POST 表单参数到 requestUrl?access_token=accessToken，返回应答文字
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        Request request = new Request.Builder()
                .url(requestUrl + "?access_token=" + accessToken)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params))
                .build();
        Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
