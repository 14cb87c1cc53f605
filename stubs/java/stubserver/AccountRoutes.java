// Part of the backend stand-in (see BackendServer): sign-up, login, SMS codes, passwords, third-party accounts,
// app version. Every failure answers response_id -1 with its message (the app passes only 1, 0, -1 and -3 on to the
// screens).
//
// Table "user", key = UserId (text), one row per account; fields under the app's JSON keys:
//   UserId (int), UserName (the phone number, also the login name), UserPwd, PayPwd ("" until set),
//   IsSetPayPwd ("1" once PayPwd is set, else ""), token (the latest login's; "" before any login),
//   UserType (int, 1 personal, 2 company), CompanyId (int, 0 = none), ShareKey (the user's invitation key),
//   InviterKey (the ShareKey a sign-up came with, "" = none), ClientId,
//   IsAudit (int: 0 not verified, 1 verified, 2 refused, 3 pending), IsAuditName (its text), RealName, CardNum,
//   CardPics (upload paths, comma-separated), Cash_Amount (double, the balance), Freeze_Cash_Amount (double),
//   Avatar (upload path, "" = none), UserAlias (nickname), Gender (-1 unset, else "0" female / "1" male), PostId,
//   Age, Height, EduId, Email, Remark, ProvinceId, ProvinceName, CityId, CityName, AreaId, AreaName, Address,
//   CreateTime.
// Table "third", key = LoginType + ":" + LoginName: UserId, LoginType ("1" QQ, "2" WeChat, "3" Weibo), LoginName,
//   NickName, Avatar, AppToken.
// Table "sms", key = phone: Code (6 digits, printed to the log), SendType (1 sign-up, 2 new password, 3 pay
//   password, 4 login). A code serves once.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import static stubserver.JobRoutes.fail;
import static stubserver.JobRoutes.i;
import static stubserver.JobRoutes.now;
import static stubserver.JobRoutes.ok;
import static stubserver.JobRoutes.t;

final class AccountRoutes {
    private AccountRoutes() {
    }

    private static final Random RANDOM = new Random();

    static final String[] AUDIT_NAMES = {"未认证", "已认证", "认证失败", "审核中"};

    /** The account whose login name is this phone number, or null. */
    static JsonObject byPhone(BackendServer s, String phone) {
        for (JsonObject u : s.table("user").values()) {
            if (t(u, "UserName").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Whether code is the phone's last SMS code; a matching code is used up. */
    static boolean code(BackendServer s, String phone, String code) {
        JsonObject c = s.table("sms").get(phone);
        if (c == null || code.isEmpty() || !t(c, "Code").equals(code)) {
            return false;
        }
        s.table("sms").remove(phone);
        return true;
    }

    static JsonObject newUser(BackendServer s, BackendServer.Req q) {
        JsonObject u = new JsonObject();
        String id = s.newId();
        u.addProperty("UserId", Integer.parseInt(id));
        u.addProperty("UserName", q.str("UserName"));
        u.addProperty("UserPwd", q.str("UserPwd"));
        u.addProperty("PayPwd", "");
        u.addProperty("IsSetPayPwd", "");
        u.addProperty("token", "");
        int type = i(q.body, "UserType") == 2 ? 2 : 1;
        u.addProperty("UserType", type);
        u.addProperty("CompanyId", type == 2 ? Integer.parseInt(s.newId()) : 0);
        u.addProperty("ShareKey", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        u.addProperty("InviterKey", q.str("ShareKey"));
        u.addProperty("ClientId", q.str("ClientId"));
        u.addProperty("IsAudit", 0);
        u.addProperty("IsAuditName", AUDIT_NAMES[0]);
        u.addProperty("Cash_Amount", 0.0);
        u.addProperty("Freeze_Cash_Amount", 0.0);
        u.addProperty("Gender", -1);
        for (String k : new String[]{"RealName", "CardNum", "CardPics", "Avatar", "UserAlias", "PostId", "Age", "Height",
                "EduId", "Email", "Remark", "ProvinceName", "CityName", "AreaName", "Address"}) {
            u.addProperty(k, "");
        }
        for (String k : new String[]{"ProvinceId", "CityId", "AreaId"}) {
            u.addProperty(k, 0);
        }
        u.addProperty("CreateTime", now());
        s.table("user").put(id, u);
        return u;
    }

    /** The login answer (LoginModel) with a fresh token, which makes the earlier one stale. */
    static JsonObject login(BackendServer.Req q, JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        if (!q.str("ClientId").isEmpty()) {
            u.addProperty("ClientId", q.str("ClientId"));
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"UserId", "UserName", "UserType", "CompanyId", "RealName", "IsAudit", "Email", "ShareKey", "IsSetPayPwd"}) {
            info.add(k, u.get(k));
        }
        JsonObject out = ok("登录成功");
        out.add("UserInfo", info);
        out.addProperty("token", t(u, "token"));
        return out;
    }

    /** Ties a third-party account to u, or says why not (null when done). */
    static String bind(BackendServer s, BackendServer.Req q, JsonObject u) {
        String type = q.str("LoginType"), key = type + ":" + q.str("LoginName");
        if (q.str("LoginName").isEmpty() || i(q.body, "LoginType") < 1 || i(q.body, "LoginType") > 3) {
            return "第三方账号信息不完整";
        }
        JsonObject old = s.table("third").get(key);
        if (old != null && i(old, "UserId") != i(u, "UserId")) {
            return "该第三方账号已关联其他账号";
        }
        for (JsonObject r : s.table("third").values()) {
            if (r != old && i(r, "UserId") == i(u, "UserId") && t(r, "LoginType").equals(type)) {
                return "该账号已关联同类第三方账号";
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("UserId", i(u, "UserId"));
        r.addProperty("LoginType", type);
        for (String k : new String[]{"LoginName", "NickName", "Avatar", "AppToken"}) {
            r.addProperty(k, q.str(k));
        }
        s.table("third").put(key, r);
        return null;
    }

    static void register(BackendServer s) {
        s.route("get_smscode", q -> {
            String phone = q.str("PhoneNum"), type = q.str("SendType");
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (type.equals("1") && byPhone(s, phone) != null) {
                return fail("该手机号已注册");
            }
            if (!type.equals("1") && byPhone(s, phone) == null) {
                return fail("该手机号未注册");
            }
            JsonObject c = new JsonObject();
            c.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
            c.addProperty("SendType", type);
            s.table("sms").put(phone, c);
            BackendServer.log("SMS code for " + phone + ": " + t(c, "Code"));
            return ok("验证码已发送");
        });
        s.route("register", q -> {
            String phone = q.str("UserName");
            if (byPhone(s, phone) != null) {
                return fail("该手机号已注册");
            }
            if (q.str("UserPwd").length() < 6) {
                return fail("密码不能少于6位");
            }
            if (!code(s, phone, q.str("Code"))) {
                return fail("验证码错误");
            }
            newUser(s, q);
            return ok("注册成功");
        });
        s.route("user_login", q -> {
            JsonObject u = byPhone(s, q.str("UserName"));
            if (u == null || q.str("UserPwd").isEmpty() || !t(u, "UserPwd").equals(q.str("UserPwd"))) {
                return fail("用户名或密码错误");
            }
            return login(q, u);
        });
        s.route("verifycode_login", q -> {
            JsonObject u = byPhone(s, q.str("UserName"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!code(s, q.str("UserName"), q.str("Code"))) {
                return fail("验证码错误");
            }
            return login(q, u);
        });
        s.route("retrieve_pwd", q -> {
            JsonObject u = byPhone(s, q.str("UserName"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (q.str("NewPwd").length() < 6) {
                return fail("密码不能少于6位");
            }
            if (!code(s, q.str("UserName"), q.str("Code"))) {
                return fail("验证码错误");
            }
            u.addProperty("UserPwd", q.str("NewPwd"));
            return ok("密码已重置");
        });
        s.route("modify_pwd", q -> {
            JsonObject u = q.user();
            if (!t(u, "UserPwd").equals(q.str("OldPwd"))) {
                return fail("原密码错误");
            }
            if (q.str("NewPwd").length() < 6) {
                return fail("密码不能少于6位");
            }
            u.addProperty("UserPwd", q.str("NewPwd"));
            return ok("密码修改成功");
        });
        s.route("paypwd_set", q -> {
            JsonObject u = q.user();
            if (!q.str("PayPwd").matches("\\d{6}")) {
                return fail("请输入6位支付密码");
            }
            if (!code(s, t(u, "UserName"), q.str("Code"))) {
                return fail("验证码错误");
            }
            u.addProperty("PayPwd", q.str("PayPwd"));
            u.addProperty("IsSetPayPwd", "1");
            return ok("支付密码设置成功");
        });
        s.route("thirduser_verify", q -> {
            JsonObject r = s.table("third").get(q.str("LoginType") + ":" + q.str("LoginName"));
            if (r == null) {
                return fail("请先绑定手机号");
            }
            for (String k : new String[]{"NickName", "Avatar", "AppToken"}) {
                r.addProperty(k, q.str(k));
            }
            return login(q, JobRoutes.user(s, i(r, "UserId")));
        });
        // From the sign-up screen (a new account: password and code) or from the login screen (an existing
        // account: its password, or a login code); either way the third-party account is tied to it and signed in.
        s.route("thirduser_register", q -> {
            String phone = q.str("UserName");
            JsonObject u = byPhone(s, phone);
            if (u == null) {
                if (q.str("UserPwd").length() < 6) {
                    return fail(q.str("UserPwd").isEmpty() ? "该手机号未注册" : "密码不能少于6位");
                }
                if (!code(s, phone, q.str("Code"))) {
                    return fail("验证码错误");
                }
            } else if (q.str("Code").isEmpty() ? !t(u, "UserPwd").equals(q.str("UserPwd")) || q.str("UserPwd").isEmpty()
                    : !code(s, phone, q.str("Code"))) {
                return fail(q.str("Code").isEmpty() ? "用户名或密码错误" : "验证码错误");
            }
            JsonObject nu = u == null ? newUser(s, q) : u;
            String why = bind(s, q, nu);
            if (why != null) {
                if (u == null) {
                    s.table("user").remove(t(nu, "UserId"));
                }
                return fail(why);
            }
            return login(q, nu);
        });
        s.route("thirduser_login_bind", q -> {
            String why = bind(s, q, q.user());
            return why == null ? ok("关联成功") : fail(why);
        });
        s.route("thirduser_unbind", q -> {
            JsonObject u = q.user();
            String key = q.str("LoginType") + ":" + q.str("LoginName");
            JsonObject r = s.table("third").get(key);
            if (r == null || i(r, "UserId") != i(u, "UserId")) {
                return fail("未关联该账号");
            }
            s.table("third").remove(key);
            return ok("已解除关联");
        });
        s.route("get_third_account_list", q -> {
            JsonObject u = q.user();
            JsonArray a = new JsonArray();
            for (JsonObject r : s.table("third").values()) {
                if (i(r, "UserId") == i(u, "UserId")) {
                    a.add(Routes.pick(r, "LoginType", "LoginName", "Avatar"));
                }
            }
            JsonObject out = ok("");
            out.add("thirdAccountList", a);
            return out;
        });
        // WeChat authorised on the wallet screen: its openid becomes the user's WeChat withdrawal account.
        s.route("wx_auth_callback", q -> {
            JsonObject u = q.user();
            if (q.str("openid").isEmpty()) {
                return fail("微信授权失败");
            }
            JsonObject bindCall = new JsonObject(), info = new JsonObject();
            bindCall.addProperty("request_id", "wallet_bind");
            bindCall.addProperty("UserId", q.str("UserId"));
            bindCall.addProperty("token", q.str("token"));
            info.addProperty("WalletType", "2");
            info.addProperty("WalletName", JobRoutes.name(u));
            info.addProperty("PayAccount", q.str("openid"));
            bindCall.add("WalletInfo", info);
            return s.api(bindCall.toString(), q.files);
        });
        s.route("get_app_version", q -> {
            JsonObject out = ok("");
            out.addProperty("name", s.appName);
            out.addProperty("version", s.appVersion);
            out.addProperty("url", s.appUrl);
            return out;
        });
    }
}
