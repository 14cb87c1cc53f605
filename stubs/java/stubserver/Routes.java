// Part of the backend stand-in (see BackendServer): registers the request_ids and answers the calls that are not
// plain JSON (GET /check, Baidu OCR, multipart uploads). GET /check always refuses; each call is kept in table "check".
//
// Baidu OCR stand-in (aip.baidubce.com): /oauth/2.0/token hands out an access_token for the client credentials;
// /rest/2.0/ocr/v1/idcard and /rest/2.0/ocr/v1/business_license answer in that service's JSON for a valid token and a
// Base64 image. No recognition runs: the words are this stand-in's own fixed placeholders (ID card front: 姓名 "测试用户",
// 性别 "男", 民族 "汉", 出生 "19900101", 住址 "测试省测试市测试路1号", 公民身份号码 "110101199001010000"; back: 签发机关
// "测试市公安局", 签发日期 "20200101", 失效日期 "20400101"; licence: 单位名称 "测试有限公司", 法人 "测试法人",
// 社会信用代码 "91110000000000000X", 地址 "测试省测试市测试路2号"), and image_status is "normal". A test's own call may put
// in table "next" the answer for the next call of an api ("idcard", "business_license"), such as a licence read as "无".
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Routes {
    private Routes() {
    }

    static void register(BackendServer s) {
        AccountRoutes.register(s);
        UserRoutes.register(s);
        JobRoutes.register(s);
        WalletRoutes.register(s);
        CompanyRoutes.register(s);
    }

    /** A copy of the row's fields named by keys (absent ones left out). */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (row != null && row.has(k)) {
                o.add(k, row.get(k));
            }
        }
        return o;
    }

    /** Answers a call that is not a plain JSON backend call, or null. */
    static String other(BackendServer s, String method, String path, String query, String contentType, byte[] body) throws Exception {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (path.equals("/check")) {
            JsonObject data = new JsonObject(), out = new JsonObject();
            s.table("check").put(String.valueOf(s.table("check").size() + 1), data);
            data.addProperty("isUserd", -1);
            data.addProperty("content", "未获授权");
            out.addProperty("code", 0);
            out.add("data", data);
            return out.toString();
        }
        if (path.equals("/oauth/2.0/token")) {
            Map<String, String> p = form(query);
            JsonObject out = new JsonObject();
            // Any client_id and client_secret are accepted here, unlike Baidu, which refuses
            // credentials it does not know.
            if (!"client_credentials".equals(p.get("grant_type")) || p.get("client_id") == null || p.get("client_secret") == null) {
                out.addProperty("error", "invalid_client");
                out.addProperty("error_description", "unknown client id");
                return out.toString();
            }
            // Nothing here enforces expires_in, so a token stays valid while it is in the table,
            // whereas Baidu's tokens lapse.
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            s.table("ocr_token").put(token, new JsonObject());
            out.addProperty("access_token", token);
            out.addProperty("expires_in", 2592000);
            out.addProperty("scope", "vis-ocr_ocr");
            return out.toString();
        }
        if (path.startsWith("/rest/2.0/ocr/v1/")) {
            return ocr(s, path.substring("/rest/2.0/ocr/v1/".length()), form(query).get("access_token"),
                    form(new String(body, StandardCharsets.UTF_8))).toString();
        }
        if (type.startsWith("multipart/form-data")) {
            String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            Map<String, byte[]> files = new LinkedHashMap<>();
            String json = null;
            // ISO-8859-1 keeps each byte as one char, so file parts come back unchanged.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int cut = part.indexOf("\r\n\r\n");
                if (cut < 0) {
                    continue;
                }
                String head = part.substring(0, cut), data = part.substring(cut + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=\"")) {
                    files.put(name + "/" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), bytes);
                } else if (name.equals("data")) {
                    json = new String(bytes, StandardCharsets.UTF_8);
                }
            }
            return json == null ? BackendServer.answer(-1, "缺少请求数据").toString() : s.api(json, files).toString();
        }
        return null;
    }

    static Map<String, String> form(String text) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String kv : text == null ? new String[0] : text.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    static JsonObject ocr(BackendServer s, String api, String token, Map<String, String> p) {
        JsonObject out = new JsonObject();
        if (token == null || !s.table("ocr_token").containsKey(token)) {
            out.addProperty("error_code", 110);
            out.addProperty("error_msg", "Access token invalid or no longer valid");
            return out;
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(p.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        // Only empty or non-Base64 input counts as an image format error here, while Baidu also
        // rejects bytes that are not a supported image.
        if (image.length == 0) {
            out.addProperty("error_code", 216201);
            out.addProperty("error_msg", "image format error");
            return out;
        }
        JsonObject next = s.table("next").remove(api);
        if (next != null) {
            return next;
        }
        String[] words;
        if (api.equals("idcard") && "front".equals(p.get("id_card_side"))) {
            words = new String[]{"姓名", "测试用户", "性别", "男", "民族", "汉", "出生", "19900101", "住址", "测试省测试市测试路1号",
                    "公民身份号码", "110101199001010000"};
        } else if (api.equals("idcard") && "back".equals(p.get("id_card_side"))) {
            words = new String[]{"签发机关", "测试市公安局", "签发日期", "20200101", "失效日期", "20400101"};
        } else if (api.equals("business_license")) {
            words = new String[]{"单位名称", "测试有限公司", "法人", "测试法人", "社会信用代码", "91110000000000000X", "地址", "测试省测试市测试路2号"};
        } else {
            out.addProperty("error_code", 216100);
            out.addProperty("error_msg", "invalid param");
            return out;
        }
        JsonObject result = new JsonObject();
        for (int k = 0; k < words.length; k += 2) {
            JsonObject w = new JsonObject();
            w.addProperty("words", words[k + 1]);
            result.add(words[k], w);
        }
        out.addProperty("log_id", System.currentTimeMillis());
        out.addProperty("words_result_num", result.size());
        if (api.equals("idcard")) {
            out.addProperty("image_status", "normal");
        }
        out.add("words_result", result);
        return out;
    }
}
