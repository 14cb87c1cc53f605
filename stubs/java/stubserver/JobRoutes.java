// Part of the backend stand-in (see BackendServer): jobs, applications and the orders made from them
// (take on → start work → settle → pay), plus the helpers the other route files share (row fields, paging, uploads).
//
// Table "job", key = JobId: the JobInfo fields pub_job sends (JobTitle, JobProperty 1 personal/2 company, JobType,
//   RequireNum, Gender 0/1/2, SettType 1 time/2 piece/3 both, PriceByTime, PriceByNum, TimeUnit 1 day/2 hour,
//   BeginTime and EndTime as yyyy-MM-dd, WorkTime, ProvinceId/Name, CityId/Name, AreaId/Name, JobAddress, JobContent,
//   Requirement, LinkMan, Phone, Email, SCType, IsBuyInsurance, XY_CityName) plus JobId, UserId (publisher), CompanyId,
//   JobPics (comma-separated upload paths), IsPutOn (1 on the list, 0 taken off), JobStatus (2 running; read through
//   status(), which gives 5 once EndTime is past), CreateTime.
// Table "userjob", key = UserJobId: an application: UserJobId, JobId, UserId (applicant), PubUserId, JobStatus
//   (0 waiting, 1 taken on, 2 refused, 4 cancelled), CreateTime, SignoutId and OrderNo (set when taken on),
//   DelUser / DelPub (1 = deleted from that side's lists).
// Table "signout", key = SignoutId: the order made when an application is taken on: SignoutId, OrderNo, UserJobId, JobId,
//   UserId (worker), PubUserId, Status (0 to start, 1 at work, 2 settled and unpaid, 3 paid, 4 cancelled), StartWorkTime,
//   SettleType, SignPriceByTime, SignNumByTime, SignPriceByNum, SignNum, Amount, CreateTime, PayTime, DelPub, InvoiceId.
// Table "upload", key = path (as the app loads it after its host): Name, Data (base64 of the bytes); a GET of the path
//   answers with the file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JobRoutes {
    private JobRoutes() {
    }

    static final int PAGE = 10;
    // Job types: {code, parent code, name}; the four top ones are the categories the home screen's buttons send.
    static final Object[][] TYPES = {
            {1, 0, "志愿义工"}, {2, 0, "在线零工"}, {3, 0, "促销导购"}, {4, 0, "校园兼职"},
            {101, 1, "社区服务"}, {102, 1, "活动志愿者"},
            {201, 2, "服务员"}, {202, 2, "送餐员"}, {203, 2, "厨师"}, {204, 2, "后厨"}, {205, 2, "洗碗工"}, {206, 2, "传菜员"}, {207, 2, "洗衣工"},
            {301, 3, "导购员"}, {302, 3, "促销员"},
            {401, 4, "家教"}, {402, 4, "传单派发"}};
    static final String[] GENDER = {"不限", "男", "女"};
    static final String[] SETT = {"", "计时", "计件", "计时+计件"};
    static final String[] UNIT = {"", "天", "时"};
    static final String[] USERJOB = {"待同意", "已同意", "已拒绝", "已驳回", "已取消"};
    static final String[] ORDER = {"待上岗", "已上岗", "待支付", "已完成", "已取消"};
    static final String[] JOB_INTS = {"JobProperty", "JobType", "RequireNum", "Gender", "SettType", "TimeUnit", "ProvinceId",
            "CityId", "AreaId", "SCType", "IsBuyInsurance"};
    static final String[] JOB_TEXTS = {"JobTitle", "BeginTime", "EndTime", "WorkTime", "ProvinceName", "CityName", "AreaName",
            "JobAddress", "JobContent", "Requirement", "LinkMan", "Phone", "Email", "XY_CityName"};

    // ---- shared helpers ----

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String t(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A nested object, sent as an object or as JSON text; empty when absent. */
    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = nested(o, k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A nested array, sent as an array or as JSON text; empty when absent. */
    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = nested(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement nested(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? new JsonParser().parse(e.getAsString()) : e;
    }

    static JsonObject ok(String msg) {
        return BackendServer.answer(1, msg);
    }

    static JsonObject fail(String msg) {
        return BackendServer.answer(-1, msg);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject row(BackendServer s, String table, Object id) {
        return s.table(table).get(String.valueOf(id));
    }

    static JsonObject user(BackendServer s, Object id) {
        JsonObject u = row(s, "user", id);
        return u == null ? new JsonObject() : u;
    }

    /** The signed-in user when the call carries a valid token, else null (screens open to guests). */
    static JsonObject viewer(BackendServer.Req q) {
        try {
            return q.user();
        } catch (BackendServer.TokenError e) {
            return null;
        }
    }

    /** How a person is shown: real name, else nickname, else the phone number. */
    static String name(JsonObject u) {
        return !t(u, "RealName").isEmpty() ? t(u, "RealName") : !t(u, "UserAlias").isEmpty() ? t(u, "UserAlias") : t(u, "UserName");
    }

    /** Puts one page of rows (PageIndex from the call, 10 a page) under key, with PageCount. */
    static JsonObject page(JsonObject out, String key, List<JsonObject> rows, BackendServer.Req q) {
        int p = Math.max(1, i(q.body, "PageIndex"));
        JsonArray a = new JsonArray();
        for (int k = (p - 1) * PAGE; k < Math.min(rows.size(), p * PAGE); k++) {
            a.add(rows.get(k));
        }
        out.addProperty("PageCount", (rows.size() + PAGE - 1) / PAGE);
        out.add(key, a);
        return out;
    }

    /** Rows of a table, newest first. */
    static List<JsonObject> rows(BackendServer s, String table) {
        List<JsonObject> l = new ArrayList<>(s.table(table).values());
        Collections.reverse(l);
        return l;
    }

    /** Keeps an uploaded file and gives the path the app loads it by. */
    static String save(BackendServer s, String name, byte[] data) {
        String path = "/Upload/" + s.newId() + "_" + name.replaceAll(".*[/\\\\]", "");
        JsonObject f = new JsonObject();
        f.addProperty("Name", name);
        f.addProperty("Data", Base64.getEncoder().encodeToString(data));
        s.table("upload").put(path, f);
        return path;
    }

    /** The id of the favourite (table "favorite") the user keeps of an object, 0 when none. */
    static int favorite(BackendServer s, JsonObject u, String type, int objectId) {
        if (u != null) {
            for (Map.Entry<String, JsonObject> e : s.table("favorite").entrySet()) {
                JsonObject f = e.getValue();
                if (i(f, "UserId") == i(u, "UserId") && t(f, "FavoriteType").equals(type) && i(f, "ObjectId") == objectId) {
                    return f.has("FavoriteId") ? i(f, "FavoriteId") : Integer.parseInt(e.getKey());
                }
            }
        }
        return 0;
    }

    static String name(String[] names, int v) {
        return v >= 0 && v < names.length ? names[v] : "";
    }

    static Object[] type(int code) {
        for (Object[] t : TYPES) {
            if ((Integer) t[0] == code) {
                return t;
            }
        }
        return new Object[]{0, 0, ""};
    }

    /** The job's state: 5 (ended) once its EndTime is past, else as stored. */
    static int status(JsonObject j) {
        String end = t(j, "EndTime");
        return i(j, "JobStatus") == 2 && !end.isEmpty() && end.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? 5 : i(j, "JobStatus");
    }

    static String jobPrice(JsonObject j) {
        String t = String.format("%.2f元/%s", d(j, "PriceByTime"), name(UNIT, i(j, "TimeUnit"))), n = String.format("%.2f元/件", d(j, "PriceByNum"));
        return i(j, "SettType") == 2 ? n : i(j, "SettType") == 3 ? t + " " + n : t;
    }

    static double price(JsonObject j) {
        return d(j, "PriceByTime") > 0 ? d(j, "PriceByTime") : d(j, "PriceByNum");
    }

    static int count(BackendServer s, String table, String key, int id, String stateKey, int... states) {
        int n = 0;
        for (JsonObject r : s.table(table).values()) {
            if (i(r, key) == id) {
                for (int st : states) {
                    n += i(r, stateKey) == st ? 1 : 0;
                }
            }
        }
        return n;
    }

    /** A job with every name the screens show (publisher, type, category, codes' texts, price, state). */
    static JsonObject jobOut(BackendServer s, JsonObject j) {
        JsonObject o = j.deepCopy(), u = user(s, i(j, "UserId"));
        JsonObject c = i(j, "CompanyId") == 0 ? null : CompanyRoutes.company(s, u);
        Object[] type = type(i(j, "JobType"));
        o.addProperty("UserName", t(u, "UserName"));
        o.addProperty("JobPropertyName", i(j, "JobProperty") == 2 ? "企业" : "个人");
        o.addProperty("PubName", c == null ? name(u) : !t(c, "ShortName").isEmpty() ? t(c, "ShortName") : t(c, "CompanyName"));
        o.addProperty("PubAvatar", c == null ? t(u, "Avatar") : t(c, "CompanyLogo"));
        o.addProperty("JobTypeName", (String) type[2]);
        o.addProperty("JobCategory", (Integer) type[1]);
        o.addProperty("JobCategoryName", (String) type((Integer) type[1])[2]);
        o.addProperty("GenderName", name(GENDER, i(j, "Gender")));
        o.addProperty("SettTypeName", name(SETT, i(j, "SettType")));
        o.addProperty("TimeUnitName", name(UNIT, i(j, "TimeUnit")));
        o.addProperty("SCTypeName", i(j, "SCType") == 1 ? "雇主承担" : "雇员承担");
        o.addProperty("IsBuyInsuranceName", i(j, "IsBuyInsurance") == 1 ? "有保险" : "无保险");
        o.addProperty("IsPutOnName", i(j, "IsPutOn") == 1 ? "上架" : "下架");
        o.addProperty("JobStatus", status(j));
        o.addProperty("JobStatusName", status(j) == 5 ? "已结束" : status(j) == 6 ? "已驳回" : status(j) == 1 ? "待审核" : "进行中");
        o.addProperty("JobTime", t(j, "BeginTime") + "至" + t(j, "EndTime"));
        o.addProperty("JobPrice", jobPrice(j));
        return o;
    }

    /**
     * An application (and its order, if any) as either side sees it: the job, the application's and order's fields,
     * the worker (Apply*) and, for the hirer, the worker under the list's keys; for the worker, the publisher.
     */
    static JsonObject view(BackendServer s, JsonObject uj, JsonObject order, boolean hirer) {
        JsonObject o = jobOut(s, row(s, "job", i(uj, "JobId"))), w = user(s, i(uj, "UserId"));
        int st = i(uj, "JobStatus");
        o.addProperty("UserJobId", i(uj, "UserJobId"));
        o.addProperty("OrderNo", t(uj, "OrderNo"));
        o.addProperty("CreateTime", t(uj, "CreateTime"));
        o.addProperty("JobStatus", st);
        o.addProperty("SettleType", i(o, "SettType"));
        if (order == null && i(uj, "SignoutId") != 0) {
            order = row(s, "signout", i(uj, "SignoutId"));
        }
        o.addProperty("JobStatusName", st == 1 && order != null ? name(ORDER, i(order, "Status")) : name(USERJOB, st));
        if (order != null) {
            for (Map.Entry<String, JsonElement> e : order.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            o.addProperty("StatusName", name(ORDER, i(order, "Status")));
            o.addProperty("PayAmount", d(order, "Amount"));
            o.addProperty("InsuranceAmount", 0);
            o.addProperty("SCAmount", 0);
        }
        o.addProperty("PubUserId", i(uj, "PubUserId"));
        o.addProperty("ApplyUserId", i(w, "UserId"));
        o.addProperty("ApplyUserName", name(w));
        o.addProperty("ApplyAvatar", t(w, "Avatar"));
        o.addProperty("ApplyPhone", t(w, "UserName"));
        if (hirer) {
            o.addProperty("UserId", i(w, "UserId"));
            o.addProperty("UserName", t(w, "UserName"));
            o.addProperty("RealName", name(w));
            o.addProperty("Gender", String.valueOf(i(w, "Gender")));
            o.addProperty("Avatar", t(w, "Avatar"));
            o.addProperty("MobilePhone", t(w, "UserName"));
            o.addProperty("ApplyNum", count(s, "userjob", "UserId", i(w, "UserId"), "JobStatus", 1));
            o.addProperty("DoneNum", count(s, "signout", "UserId", i(w, "UserId"), "Status", 3));
        } else {
            o.addProperty("Avatar", t(o, "PubAvatar"));
            o.addProperty("DoneNum", count(s, "signout", "PubUserId", i(uj, "PubUserId"), "Status", 3));
        }
        return o;
    }

    static JsonObject orderView(BackendServer s, JsonObject order, boolean hirer) {
        return view(s, row(s, "userjob", i(order, "UserJobId")), order, hirer);
    }

    /** Takes on (1), refuses (2) or, for the applicant, cancels (4) a waiting application; null when done. */
    static JsonObject audit(BackendServer s, JsonObject u, int id, int st) {
        JsonObject uj = row(s, "userjob", id);
        if (uj == null) {
            return fail("报名不存在");
        }
        int me = i(u, "UserId");
        if (me != i(uj, "PubUserId") && me != i(uj, "UserId")) {
            return fail("无权操作");
        }
        if (i(uj, "JobStatus") != 0 || (me == i(uj, "PubUserId") ? st != 1 && st != 2 : st != 4)) {
            return fail("该报名已处理");
        }
        if (st == 1) {
            JsonObject j = row(s, "job", i(uj, "JobId"));
            if (count(s, "userjob", "JobId", i(j, "JobId"), "JobStatus", 1) >= i(j, "RequireNum")) {
                return fail("零工人数已满");
            }
            String sid = s.newId();
            JsonObject o = new JsonObject();
            o.addProperty("SignoutId", Integer.parseInt(sid));
            o.addProperty("OrderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + sid);
            o.addProperty("UserJobId", id);
            o.addProperty("JobId", i(j, "JobId"));
            o.addProperty("UserId", i(uj, "UserId"));
            o.addProperty("PubUserId", me);
            o.addProperty("Status", 0);
            o.addProperty("StartWorkTime", "");
            o.addProperty("SettleType", i(j, "SettType"));
            o.addProperty("SignPriceByTime", d(j, "PriceByTime"));
            o.addProperty("SignNumByTime", 0);
            o.addProperty("SignPriceByNum", d(j, "PriceByNum"));
            o.addProperty("SignNum", 0);
            o.addProperty("Amount", 0);
            o.addProperty("CreateTime", now());
            o.addProperty("PayTime", "");
            s.table("signout").put(sid, o);
            uj.addProperty("SignoutId", Integer.parseInt(sid));
            uj.addProperty("OrderNo", t(o, "OrderNo"));
        }
        uj.addProperty("JobStatus", st);
        String title = t(row(s, "job", i(uj, "JobId")), "JobTitle");
        UserRoutes.push(s, st == 4 ? i(uj, "PubUserId") : i(uj, "UserId"), st == 4 ? "hire" : "order", st == 4 ? i(uj, "JobId") : id,
                st == 4 ? name(u) + "取消了「" + title + "」的报名" : "您报名的「" + title + "」" + (st == 1 ? "已被录用" : "未被录用"));
        return null;
    }

    /** The hirer starts (1) or cancels (4) an order waiting to start; null when done. */
    static JsonObject auditOrder(BackendServer s, JsonObject u, int id, int st) {
        JsonObject o = row(s, "signout", id);
        if (o == null || i(o, "PubUserId") != i(u, "UserId")) {
            return fail("订单不存在");
        }
        if (i(o, "Status") != 0 || st != 1 && st != 4) {
            return fail("订单状态已变更");
        }
        o.addProperty("Status", st);
        UserRoutes.push(s, i(o, "UserId"), "order", i(o, "UserJobId"), "「" + t(row(s, "job", i(o, "JobId")), "JobTitle") + "」" + (st == 1 ? "已开工上岗" : "订单已取消"));
        if (st == 1) {
            o.addProperty("StartWorkTime", now());
        } else {
            row(s, "userjob", i(o, "UserJobId")).addProperty("JobStatus", 4);
        }
        return null;
    }

    static JsonObject applyList(BackendServer.Req q) {
        BackendServer s = q.server;
        int me = i(q.user(), "UserId"), jobId = i(q.body, "JobId");
        String kw = t(q.body, "keyword");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject uj : rows(s, "userjob")) {
            if (i(uj, "PubUserId") == me && i(uj, "DelPub") == 0 && (jobId == 0 || i(uj, "JobId") == jobId)) {
                JsonObject o = view(s, uj, null, true);
                if (kw.isEmpty() || (t(o, "RealName") + t(o, "MobilePhone") + t(o, "JobTitle")).contains(kw)) {
                    l.add(o);
                }
            }
        }
        return page(ok(""), "applyUserList", l, q);
    }

    /** Jobs and hires of one person, for the profile pages: pubNum, employeeNum, pubJobList. */
    static JsonObject record(BackendServer s, int uid) {
        JsonObject out = ok("");
        JsonArray pub = new JsonArray();
        for (JsonObject j : rows(s, "job")) {
            if (i(j, "UserId") == uid) {
                pub.add(jobOut(s, j));
            }
        }
        out.addProperty("pubNum", pub.size());
        out.addProperty("employeeNum", count(s, "userjob", "PubUserId", uid, "JobStatus", 1));
        out.add("pubJobList", pub);
        return out;
    }

    static void register(BackendServer s) {
        s.route("get_joblistinit", q -> {
            JsonArray a = new JsonArray();
            for (Object[] t : TYPES) {
                JsonObject o = new JsonObject();
                o.addProperty("Code", (Integer) t[0]);
                o.addProperty("ParentId", (Integer) t[1]);
                o.addProperty("Name", (String) t[2]);
                a.add(o);
            }
            JsonObject out = ok("");
            out.add("JobType", a);
            return out;
        });
        s.route("get_jobtype", q -> {
            q.user();
            JsonArray a = new JsonArray();
            for (Object[] t : TYPES) {
                JsonObject o = new JsonObject();
                o.addProperty("JobTypeId", (Integer) t[0]);
                o.addProperty("CategoryId", (Integer) t[1] == 0 ? (Integer) t[0] : (Integer) t[1]);
                o.addProperty("JobTypeName", (String) t[2]);
                o.addProperty("ParentId", (Integer) t[1]);
                o.addProperty("IsEnabled", 1);
                o.addProperty("DisplayOrder", a.size());
                o.addProperty("IsDel", false);
                a.add(o);
            }
            JsonObject out = ok("");
            out.add("JobType", a);
            return out;
        });
        s.route("pub_jobinit", q -> {
            q.user();
            JsonObject out = ok("");
            String[][] lists = {GENDER, SETT, UNIT};
            String[] keys = {"gender", "priceType", "timeUnit"};
            for (int k = 0; k < 3; k++) {
                JsonArray a = new JsonArray();
                for (int v = k == 0 ? 0 : 1; v < lists[k].length; v++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Text", lists[k][v]);
                    o.addProperty("Value", String.valueOf(v));
                    a.add(o);
                }
                out.add(keys[k], a);
            }
            return out;
        });
        s.route("pub_job", q -> {
            JsonObject u = q.user(), in = obj(q.body, "JobInfo");
            String id = t(in, "JobId");
            JsonObject j = row(s, "job", id);
            if (i(in, "JobId") == 0) {
                id = s.newId();
                j = new JsonObject();
                j.addProperty("JobId", Integer.parseInt(id));
                j.addProperty("UserId", i(u, "UserId"));
                j.addProperty("CompanyId", i(u, "CompanyId"));
                j.addProperty("IsPutOn", 1);
                j.addProperty("CreateTime", now());
                s.table("job").put(id, j);
            } else if (j == null || i(j, "UserId") != i(u, "UserId")) {
                return fail("零工不存在");
            }
            for (String k : JOB_INTS) {
                j.addProperty(k, i(in, k));
            }
            for (String k : JOB_TEXTS) {
                j.addProperty(k, t(in, k));
            }
            j.addProperty("PriceByTime", d(in, "PriceByTime"));
            j.addProperty("PriceByNum", d(in, "PriceByNum"));
            j.addProperty("JobStatus", 2);
            List<String> pics = new ArrayList<>();
            if (!t(in, "JobPics").isEmpty()) {
                pics.addAll(Arrays.asList(t(in, "JobPics").split(",")));
            }
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                pics.add(save(s, f.getKey(), f.getValue()));
            }
            j.addProperty("JobPics", String.join(",", pics));
            return ok(i(in, "JobId") == 0 ? "发布成功" : "修改成功");
        });
        s.route("get_joblist", q -> {
            JsonObject k = obj(q.body, "SearchKeys");
            int cat = i(q.body, "JobCategory"), type = i(k, "JobType"), sett = i(k, "SettType"), gender = i(k, "Gender");
            int ins = t(k, "IsBuyInsurance").isEmpty() ? -1 : i(k, "IsBuyInsurance"), order = i(q.body, "OrderType");
            String city = t(q.body, "CityName").replace("市", ""), title = t(k, "JobTitle");
            double lon = d(q.body, "Lon"), lat = d(q.body, "Lat");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject j : rows(s, "job")) {
                int g = i(j, "Gender");
                if (status(j) == 2 && i(j, "IsPutOn") == 1 && (cat == 0 || (Integer) type(i(j, "JobType"))[1] == cat)
                        && (type == 0 || i(j, "JobType") == type) && (t(j, "CityName") + t(j, "XY_CityName")).contains(city)
                        && t(j, "JobTitle").contains(title) && (sett == 0 || i(j, "SettType") == sett)
                        && (gender == 0 || g == 0 || g == gender) && (ins == -1 || i(j, "IsBuyInsurance") == ins)
                        && price(j) >= d(k, "JobPrice")) {
                    JsonObject o = jobOut(s, j);
                    o.addProperty("leftNum", i(j, "RequireNum") - count(s, "userjob", "JobId", i(j, "JobId"), "JobStatus", 1));
                    o.addProperty("IsAudit", i(user(s, i(j, "UserId")), "IsAudit"));
                    double jl = d(j, "Lon"), jt = d(j, "Lat");
                    o.addProperty("Distance", lon == 0 || jl == 0 ? 0 : 6371000 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(Math.toRadians(jt - lat) / 2), 2)
                            + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(jt)) * Math.pow(Math.sin(Math.toRadians(jl - lon) / 2), 2))));
                    l.add(o);
                }
            }
            if (order == 2 || order == 3 || order == 4) {
                Comparator<JsonObject> c = Comparator.comparingDouble(o -> order == 4 ? d(o, "Distance") : price(o));
                l.sort(order == 2 ? c.reversed() : c);
            }
            return page(ok(""), "JobList", l, q);
        });
        s.route("get_jobdetail", q -> {
            JsonObject j = row(s, "job", i(q.body, "JobId"));
            if (j == null) {
                return fail("零工不存在");
            }
            JsonObject out = ok("");
            out.add("jobDetail", jobOut(s, j));
            out.addProperty("applyNum", count(s, "userjob", "JobId", i(j, "JobId"), "JobStatus", 0, 1));
            out.addProperty("jobPics", t(j, "JobPics"));
            out.addProperty("jobPicsView", t(j, "JobPics"));
            out.addProperty("favoriteId", favorite(s, viewer(q), "2", i(j, "JobId")));
            return out;
        });
        s.route("user_applyjob", q -> {
            JsonObject u = q.user(), j = row(s, "job", i(q.body, "JobId"));
            if (j == null || status(j) != 2 || i(j, "IsPutOn") != 1) {
                return fail("该零工已结束或已下架");
            }
            if (i(j, "UserId") == i(u, "UserId")) {
                return fail("不能报名自己发布的零工");
            }
            for (JsonObject uj : s.table("userjob").values()) {
                if (i(uj, "JobId") == i(j, "JobId") && i(uj, "UserId") == i(u, "UserId") && i(uj, "JobStatus") <= 1) {
                    return fail("您已报名该零工");
                }
            }
            if (count(s, "userjob", "JobId", i(j, "JobId"), "JobStatus", 1) >= i(j, "RequireNum")) {
                return fail("零工人数已满");
            }
            String id = s.newId();
            JsonObject uj = new JsonObject();
            uj.addProperty("UserJobId", Integer.parseInt(id));
            uj.addProperty("JobId", i(j, "JobId"));
            uj.addProperty("UserId", i(u, "UserId"));
            uj.addProperty("PubUserId", i(j, "UserId"));
            uj.addProperty("JobStatus", 0);
            uj.addProperty("CreateTime", now());
            uj.addProperty("SignoutId", 0);
            uj.addProperty("OrderNo", "");
            s.table("userjob").put(id, uj);
            UserRoutes.push(s, i(j, "UserId"), "hire", i(j, "JobId"), name(u) + "报名了「" + t(j, "JobTitle") + "」");
            return ok("报名成功");
        });
        s.route("get_pubjoblist", q -> {
            JsonObject u = q.user(), k = obj(q.body, "SearchKeys");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject j : rows(s, "job")) {
                if (i(j, "UserId") == i(u, "UserId") && (i(k, "JobStatus") == 0 || status(j) == i(k, "JobStatus"))
                        && t(j, "JobTitle").contains(t(k, "JobTitle"))) {
                    l.add(jobOut(s, j));
                }
            }
            return page(ok(""), "JobList", l, q);
        });
        s.route("job_puton_set", q -> {
            JsonObject j = row(s, "job", i(q.body, "JobId"));
            if (j == null || i(j, "UserId") != i(q.user(), "UserId")) {
                return fail("零工不存在");
            }
            j.addProperty("IsPutOn", i(q.body, "IsPutOn"));
            return ok(i(q.body, "IsPutOn") == 1 ? "上架成功" : "下架成功");
        });
        s.route("get_applylist_employ", JobRoutes::applyList);
        s.route("get_applylist_com", JobRoutes::applyList);
        s.route("audit_userjob", q -> {
            JsonObject r = audit(s, q.user(), i(q.body, "UserJobId"), i(q.body, "JobStatus"));
            return r != null ? r : ok("操作成功");
        });
        s.route("audit_userjob_batch", q -> {
            JsonObject u = q.user(), r = null;
            for (JsonElement e : arr(q.body, "userjobList")) {
                JsonObject x = audit(s, u, i(e.getAsJsonObject(), "UserJobId"), i(e.getAsJsonObject(), "JobStatus"));
                r = r == null ? x : r;
            }
            return r != null ? r : ok("操作成功");
        });
        s.route("user_job_del", q -> {
            JsonObject u = q.user(), uj = row(s, "userjob", i(q.body, "UserJobId"));
            if (uj == null || i(uj, "JobStatus") < 2) {
                return fail(uj == null ? "报名不存在" : "当前状态不能删除");
            }
            uj.addProperty(i(uj, "UserId") == i(u, "UserId") ? "DelUser" : "DelPub", 1);
            return ok("删除成功");
        });
        s.route("get_userjoblist", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject uj : rows(s, "userjob")) {
                if (i(uj, "UserId") == i(u, "UserId") && i(uj, "DelUser") == 0 && (i(q.body, "JobId") == 0 || i(uj, "JobId") == i(q.body, "JobId"))) {
                    JsonObject o = view(s, uj, null, false);
                    o.addProperty("JobStatusName", name(USERJOB, i(uj, "JobStatus")));
                    o.addProperty("CreateTime", t(uj, "CreateTime"));
                    l.add(o);
                }
            }
            JsonObject out = page(ok(""), "rows", l, q);
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonElement e : out.remove("rows").getAsJsonArray()) {
                String day = t(e.getAsJsonObject(), "CreateTime").substring(0, 10);
                JsonObject g = days.get(day);
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("mKey", day.substring(5));
                    g.addProperty("mValue", day.substring(0, 7));
                    g.add("rows", new JsonArray());
                    days.put(day, g);
                }
                g.getAsJsonArray("rows").add(e);
            }
            JsonArray a = new JsonArray();
            days.values().forEach(a::add);
            out.add("userJobList", a);
            return out;
        });
        s.route("get_applydetail", q -> {
            JsonObject u = q.user(), uj = row(s, "userjob", i(q.body, "UserJobId"));
            if (uj == null || i(uj, "UserId") != i(u, "UserId") && i(uj, "PubUserId") != i(u, "UserId")) {
                return fail("报名不存在");
            }
            JsonObject out = ok("");
            out.add("applyDetail", view(s, uj, null, false));
            return out;
        });
        s.route("get_applydetail_employ", q -> {
            JsonObject uj = row(s, "userjob", i(q.body, "UserJobId"));
            if (uj == null || i(uj, "PubUserId") != i(q.user(), "UserId")) {
                return fail("报名不存在");
            }
            JsonObject out = ok("");
            out.add("employDetail", view(s, uj, null, true));
            return out;
        });
        s.route("get_orderslist", q -> {
            JsonObject u = q.user();
            int jobId = i(q.body, "JobId"), st = t(q.body, "Status").isEmpty() ? -1 : i(q.body, "Status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : rows(s, "signout")) {
                if (i(o, "PubUserId") == i(u, "UserId") && i(o, "DelPub") == 0 && (jobId == 0 || i(o, "JobId") == jobId)
                        && (st == -1 || i(o, "Status") == st)) {
                    JsonObject v = orderView(s, o, true);
                    if (!t(o, "StartWorkTime").isEmpty()) {
                        v.addProperty("WorkTime", t(o, "StartWorkTime"));
                    }
                    l.add(v);
                }
            }
            return page(ok(""), "ordersList", l, q);
        });
        s.route("get_settlejoblist", q -> {
            JsonObject u = q.user();
            int jobId = i(q.body, "JobId"), st = t(q.body, "Status").isEmpty() ? -1 : i(q.body, "Status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : rows(s, "signout")) {
                int os = i(o, "Status");
                // the worker's "进行中" tab (1) covers every order not yet paid or cancelled
                if (i(o, "UserId") == i(u, "UserId") && (jobId == 0 || i(o, "JobId") == jobId)
                        && (st == -1 || (st == 1 ? os < 3 : os == st))) {
                    l.add(orderView(s, o, false));
                }
            }
            return page(ok(""), "settleJobList", l, q);
        });
        s.route("audit_orders", q -> {
            JsonObject r = auditOrder(s, q.user(), i(q.body, "SignoutId"), i(q.body, "Status"));
            return r != null ? r : ok("操作成功");
        });
        s.route("audit_orders_batch", q -> {
            JsonObject u = q.user(), r = null;
            for (JsonElement e : arr(q.body, "orderList")) {
                JsonObject x = auditOrder(s, u, i(e.getAsJsonObject(), "SignoutId"), i(e.getAsJsonObject(), "Status"));
                r = r == null ? x : r;
            }
            return r != null ? r : ok("操作成功");
        });
        s.route("settle_userjob_batch", q -> {
            JsonObject u = q.user();
            for (JsonElement e : arr(q.body, "SignList")) {
                JsonObject in = e.getAsJsonObject(), o = row(s, "signout", i(in, "SignoutId"));
                if (o == null || i(o, "PubUserId") != i(u, "UserId") || i(o, "Status") != 1) {
                    return fail("订单状态已变更");
                }
                for (String k : new String[]{"SignPriceByTime", "SignNumByTime", "SignPriceByNum", "SignNum"}) {
                    o.addProperty(k, d(in, k));
                }
                o.addProperty("SettleType", i(in, "SettleType"));
                o.addProperty("Amount", round(d(in, "SignPriceByTime") * d(in, "SignNumByTime") + d(in, "SignPriceByNum") * d(in, "SignNum")));
                o.addProperty("Status", 2);
                UserRoutes.push(s, i(o, "UserId"), "order", i(o, "UserJobId"), "「" + t(row(s, "job", i(o, "JobId")), "JobTitle") + "」已核算，金额" + d(o, "Amount") + "元");
            }
            return ok("核算成功");
        });
        s.route("user_order_del", q -> {
            JsonObject o = row(s, "signout", i(q.body, "SignoutId"));
            if (o == null || i(o, "PubUserId") != i(q.user(), "UserId") || i(o, "Status") < 3) {
                return fail("当前状态不能删除");
            }
            o.addProperty("DelPub", 1);
            return ok("删除成功");
        });
        s.route("get_orderdetail_employ", q -> {
            JsonObject o = row(s, "signout", i(q.body, "SignoutId"));
            if (o == null || i(o, "PubUserId") != i(q.user(), "UserId")) {
                return fail("订单不存在");
            }
            JsonObject out = ok("");
            out.add("orderDetail", orderView(s, o, true));
            return out;
        });
        s.route("get_orderdetail", q -> {
            JsonObject o = row(s, "signout", i(q.body, "SignoutId"));
            if (o == null || i(o, "UserId") != i(q.user(), "UserId")) {
                return fail("订单不存在");
            }
            JsonObject out = ok("");
            out.add("orderDetail", orderView(s, o, false));
            return out;
        });
        s.route("get_user_orderinfo", q -> {
            JsonObject p = row(s, "user", i(q.body, "AvatarUserId"));
            if (p == null) {
                return fail("用户不存在");
            }
            JsonObject out = record(s, i(p, "UserId")), info = new JsonObject();
            // Address is the area text the personal data screen saves (province, city and area joined).
            for (String k : new String[]{"UserId", "Avatar", "UserAlias", "RealName", "PostName", "Height", "Email", "Address"}) {
                if (p.has(k)) {
                    info.add(k, p.get(k));
                }
            }
            out.add("UserInfo", info);
            JsonArray took = new JsonArray();
            for (JsonObject uj : rows(s, "userjob")) {
                if (i(uj, "UserId") == i(p, "UserId") && i(uj, "JobStatus") == 1) {
                    took.add(jobOut(s, row(s, "job", i(uj, "JobId"))));
                }
            }
            out.add("takeOrderList", took);
            out.addProperty("favoriteId", favorite(s, viewer(q), "1", i(p, "UserId")));
            return out;
        });
    }
}
