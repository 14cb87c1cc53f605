/*
 * Fetches an OCR access token with a client-credentials GET and returns the access_token field of
 * the JSON answer; the call blocks, so callers run it off the main thread.
 */
package com.quaranor.jobswork.Uitls;

import com.lzy.okgo.OkGo;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

// 获取百度 OCR 的 access_token（同步，须在子线程调用）
public class AuthService {

    // OCR 应用的 API Key 与 Secret Key
    private static final String clientId = "OCR_API_KEY";
    private static final String clientSecret = "OCR_SECRET_KEY";

    // 获取失败时返回空字符串
    public static String getAuth() {
        String authUrl = "https://aip.baidubce.com/oauth/2.0/token?"
                + "grant_type=client_credentials"
                + "&client_id=" + clientId
                + "&client_secret=" + clientSecret;
        try {
            Request request = new Request.Builder().url(authUrl).get().build();
            // Any failure, such as a network error or a body that is not JSON, ends in the catch
            // and yields an empty string, as does a JSON answer that lacks access_token.
            Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            String result = response.body().string();
            response.close();
            return new JSONObject(result).optString("access_token", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
