// Part of the backend stand-in (see BackendServer): a person's data, avatar and verification, areas, work addresses,
// messages, invitations, favourites and feedback. User rows: see AccountRoutes.
//
// Table "address", key = Id: Id, UserId, ProvinceId, ProvinceName, CityId, CityName, AreaId, AreaName, JobAddress,
//   IsDefault (1 = the default; one a user).
// Table "msg", key = MsgId: a notice: MsgId, TypeId ("1" home banner, "2" notices), Title, NewsImage, Content (html),
//   CreateTime. No app call writes it; routes or tests add rows.
// Table "push", key = MessageId: a message sent to one user: MessageId, UserId, PushType ("message", "job", "hire",
//   "order"), ObjectId (as the app's push types take it: MsgId, JobId, JobId, UserJobId), PushContent, CreateTime;
//   written by push(...).
// Table "favorite", key = FavoriteId: FavoriteId, UserId, FavoriteType ("1" person, "2" job, "3" company),
//   ObjectId (UserId, JobId or CompanyId), CreateTime.
// Table "feedback", key = id: UserId, FeedbackType, Content, CreateTime.
// Invitations are the accounts whose InviterKey is the user's ShareKey.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.JobRoutes.count;
import static stubserver.JobRoutes.fail;
import static stubserver.JobRoutes.i;
import static stubserver.JobRoutes.now;
import static stubserver.JobRoutes.obj;
import static stubserver.JobRoutes.ok;
import static stubserver.JobRoutes.page;
import static stubserver.JobRoutes.row;
import static stubserver.JobRoutes.rows;
import static stubserver.JobRoutes.t;

/**
 * Registers the handlers for personal data, addresses, messages, invitations, favourites and
 * feedback on a BackendServer. Each handler reads the caller's row through q.user() and the
 * request body, edits rows of the server's in-memory tables in place, and answers with JSON built
 * by ok or fail. New rows are keyed by s.newId(). An edit or deletion of an address, or the
 * cancelling of a favourite, takes effect only when the row's UserId matches the caller's. Saving
 * a default address clears IsDefault on the caller's other addresses. push is static so that other
 * routes, such as the wallet's order payment, can queue messages that get_push_msglist pages
 * later.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    // Choices of the personal data screen: {Value, Text}.
    static final String[][] POSTS = {{"1", "学生"}, {"2", "上班族"}, {"3", "自由职业"}};
    static final String[][] EDUS = {{"1", "初中及以下"}, {"2", "高中/中专"}, {"3", "大专"}, {"4", "本科"}, {"5", "硕士及以上"}};
    // The area tree: "AreaId,ParentId,AreaName"; a municipality (name with 市 under 0) holds districts directly. As in real
    // area data, a city may have no districts (东莞市) and a district's name may recur under another city (朝阳区).
    static final String[] AREAS = {"110000,0,北京市", "110101,110000,东城区", "110105,110000,朝阳区", "110108,110000,海淀区",
            "310000,0,上海市", "310101,310000,黄浦区", "310115,310000,浦东新区",
            "440000,0,广东省", "440100,440000,广州市", "440104,440100,越秀区", "440106,440100,天河区",
            "440300,440000,深圳市", "440304,440300,福田区", "440305,440300,南山区",
            "330000,0,浙江省", "330100,330000,杭州市", "330102,330100,上城区", "330106,330100,西湖区",
            "441900,440000,东莞市", "220000,0,吉林省", "220100,220000,长春市", "220104,220100,朝阳区"};
    static final String[] INFO = {"UserAlias", "Gender", "PostId", "Age", "Height", "EduId", "Email", "Remark", "ProvinceId",
            "ProvinceName", "CityId", "CityName", "AreaId", "AreaName", "Address"};
    static final String[] ADDRESS = {"ProvinceId", "ProvinceName", "CityId", "CityName", "AreaId", "AreaName", "JobAddress", "IsDefault"};

    /** Sends a message to one user (listed by get_push_msglist). */
    static void push(BackendServer s, int userId, String type, Object objectId, String content) {
        String id = s.newId();
        JsonObject m = new JsonObject();
        m.addProperty("MessageId", Integer.parseInt(id));
        m.addProperty("UserId", userId);
        m.addProperty("PushType", type);
        m.addProperty("ObjectId", String.valueOf(objectId));
        m.addProperty("PushContent", content);
        m.addProperty("CreateTime", now());
        s.table("push").put(id, m);
    }

    static JsonArray options(String[][] o) {
        JsonArray a = new JsonArray();
        for (String[] v : o) {
            JsonObject e = new JsonObject();
            e.addProperty("Text", v[1]);
            e.addProperty("Value", v[0]);
            a.add(e);
        }
        return a;
    }

    static void register(BackendServer s) {
        s.route("get_userinfo", q -> {
            JsonObject out = ok("");
            JsonObject info = Routes.pick(q.user(), INFO);
            info.add("Avatar", q.user().get("Avatar"));
            out.add("UserInfo", info);
            out.add("postInfo", options(POSTS));
            out.add("eduInfo", options(EDUS));
            return out;
        });
        s.route("update_userinfo", q -> {
            JsonObject u = q.user(), in = obj(q.body, "UserInfo");
            for (String k : INFO) {
                if (in.has(k)) {
                    u.add(k, in.get(k));
                }
            }
            u.addProperty("PostName", "");
            for (String[] p : POSTS) {
                if (p[0].equals(t(u, "PostId"))) {
                    u.addProperty("PostName", p[1]);
                }
            }
            return ok("保存成功");
        });
        s.route("update_avatar", q -> {
            JsonObject u = q.user();
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                u.addProperty("Avatar", JobRoutes.save(s, f.getKey(), f.getValue()));
                return ok("头像上传成功");
            }
            return fail("请选择头像");
        });
        s.route("get_usercenterinfo", q -> {
            JsonObject out = ok("");
            out.add("UserInfo", Routes.pick(q.user(), "UserName", "RealName", "Gender", "Avatar", "CardNum", "Cash_Amount",
                    "Freeze_Cash_Amount", "IsAudit", "IsAuditName"));
            return out;
        });
        // Multipart: UserInfo {RealName, CardNum} (read by OCR on the phone), the card's two sides as CardPic_1, CardPic_2.
        s.route("user_apply_audit", q -> {
            JsonObject u = q.user(), in = obj(q.body, "UserInfo");
            if (i(u, "IsAudit") == 1 || i(u, "IsAudit") == 3) {
                return fail(i(u, "IsAudit") == 1 ? "已完成实名认证" : "认证审核中，请耐心等待");
            }
            if (t(in, "RealName").isEmpty() || t(in, "CardNum").isEmpty() || q.files.size() < 2) {
                return fail("请上传身份证正反面照片");
            }
            List<String> pics = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                pics.add(JobRoutes.save(s, f.getKey(), f.getValue()));
            }
            u.addProperty("RealName", t(in, "RealName"));
            u.addProperty("CardNum", t(in, "CardNum"));
            u.addProperty("CardPics", String.join(",", pics));
            u.addProperty("IsAudit", 3);
            u.addProperty("IsAuditName", AccountRoutes.AUDIT_NAMES[3]);
            return ok("提交成功，请等待审核");
        });
        s.route("get_areainfo", q -> {
            JsonArray a = new JsonArray();
            for (String line : AREAS) {
                String[] v = line.split(",");
                JsonObject e = new JsonObject();
                e.addProperty("AreaId", Integer.parseInt(v[0]));
                e.addProperty("ParentId", Integer.parseInt(v[1]));
                e.addProperty("AreaName", v[2]);
                a.add(e);
            }
            JsonObject out = ok("");
            out.add("areaInfo", a);
            return out;
        });
        s.route("get_jobaddress", q -> {
            JsonObject u = q.user();
            JsonArray a = new JsonArray();
            for (JsonObject r : s.table("address").values()) {
                if (i(r, "UserId") == i(u, "UserId")) {
                    JsonObject o = Routes.pick(r, ADDRESS);
                    o.add("Id", r.get("Id"));
                    a.add(o);
                }
            }
            JsonObject out = ok("");
            out.add("addressList", a);
            return out;
        });
        s.route("edit_jobaddress", q -> {
            JsonObject u = q.user(), in = obj(q.body, "JobAddress");
            JsonObject r = i(in, "Id") == 0 ? null : row(s, "address", i(in, "Id"));
            if (i(in, "Id") != 0 && (r == null || i(r, "UserId") != i(u, "UserId"))) {
                return fail("地址不存在");
            }
            if (i(in, "ProvinceId") == 0 || t(in, "JobAddress").trim().isEmpty()) {
                return fail("请填写完整地址");
            }
            if (r == null) {
                r = new JsonObject();
                String id = s.newId();
                r.addProperty("Id", Integer.parseInt(id));
                r.addProperty("UserId", i(u, "UserId"));
                s.table("address").put(id, r);
            }
            for (String k : ADDRESS) {
                if (k.endsWith("Id") || k.equals("IsDefault")) {
                    r.addProperty(k, i(in, k));
                } else {
                    r.addProperty(k, t(in, k));
                }
            }
            if (i(r, "IsDefault") == 1) {
                for (JsonObject o : s.table("address").values()) {
                    if (o != r && i(o, "UserId") == i(u, "UserId")) {
                        o.addProperty("IsDefault", 0);
                    }
                }
            }
            return ok("保存成功");
        });
        s.route("del_jobaddress", q -> {
            JsonObject r = row(s, "address", i(q.body, "AddressId"));
            if (r == null || i(r, "UserId") != i(q.user(), "UserId")) {
                return fail("地址不存在");
            }
            s.table("address").remove(t(r, "Id"));
            return ok("删除成功");
        });
        s.route("get_msglist", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : rows(s, "msg")) {
                if (t(m, "TypeId").equals(q.str("TypeId"))) {
                    a.add(Routes.pick(m, "Title", "NewsImage", "CreateTime"));
                }
            }
            JsonObject out = ok("");
            out.add("msgList", a);
            return out;
        });
        s.route("get_msgdetail", q -> {
            JsonObject m = row(s, "msg", i(q.body, "MsgId"));
            if (m == null) {
                return fail("消息不存在");
            }
            JsonObject out = ok("");
            out.add("msgDetail", Routes.pick(m, "CreateTime", "Content"));
            return out;
        });
        s.route("get_push_msglist", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : rows(s, "push")) {
                if (i(m, "UserId") == i(u, "UserId")) {
                    l.add(Routes.pick(m, "MessageId", "ObjectId", "PushType", "PushContent", "CreateTime"));
                }
            }
            return page(ok(""), "msgList", l, q);
        });
        s.route("get_invitation_list", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            int person = 0, company = 0;
            for (JsonObject o : s.table("user").values()) {
                if (!t(o, "InviterKey").isEmpty() && t(o, "InviterKey").equals(t(u, "ShareKey"))) {
                    int type = i(o, "UserType") == 2 ? 2 : 1;
                    person += type == 1 ? 1 : 0;
                    company += type == 2 ? 1 : 0;
                    if (type == i(q.body, "InvitationType")) {
                        JsonObject e = new JsonObject();
                        e.addProperty("SrcUserName", t(o, "UserName"));
                        e.addProperty("SrcRealName", t(o, "RealName"));
                        l.add(e);
                    }
                }
            }
            JsonObject out = page(ok(""), "invitationList", l, q);
            out.addProperty("PersonNum", person);
            out.addProperty("CompanyNum", company);
            return out;
        });
        s.route("favorite_add", q -> {
            JsonObject u = q.user(), in = obj(q.body, "FavoriteInfo");
            String type = t(in, "FavoriteType");
            int object = i(in, "ObjectId");
            String table = type.equals("1") ? "user" : type.equals("2") ? "job" : type.equals("3") ? "company" : null;
            if (table == null || row(s, table, object) == null) {
                return fail("收藏对象不存在");
            }
            if (JobRoutes.favorite(s, u, type, object) != 0) {
                return fail("已收藏");
            }
            String id = s.newId();
            JsonObject f = new JsonObject();
            f.addProperty("FavoriteId", Integer.parseInt(id));
            f.addProperty("UserId", i(u, "UserId"));
            f.addProperty("FavoriteType", type);
            f.addProperty("ObjectId", object);
            f.addProperty("CreateTime", now());
            s.table("favorite").put(id, f);
            JsonObject out = ok("收藏成功");
            out.addProperty("favoriteId", Integer.parseInt(id));
            return out;
        });
        s.route("favorite_cancel", q -> {
            JsonObject u = q.user();
            int n = 0;
            for (String id : q.str("FavoriteIds").split(",")) {
                JsonObject f = s.table("favorite").get(id.trim());
                if (f != null && i(f, "UserId") == i(u, "UserId")) {
                    s.table("favorite").remove(id.trim());
                    n++;
                }
            }
            return n > 0 ? ok("已取消收藏") : fail("收藏不存在");
        });
        s.route("get_favoritelist", q -> {
            JsonObject u = q.user();
            String type = q.str("FavoriteType");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : rows(s, "favorite")) {
                if (i(f, "UserId") != i(u, "UserId") || !t(f, "FavoriteType").equals(type)) {
                    continue;
                }
                JsonObject e;
                if (type.equals("1")) {
                    JsonObject p = JobRoutes.user(s, i(f, "ObjectId"));
                    e = Routes.pick(p, "Gender", "Avatar");
                    e.addProperty("RealName", JobRoutes.name(p));
                    e.addProperty("doneNum", count(s, "signout", "UserId", i(p, "UserId"), "Status", 3));
                } else if (type.equals("2")) {
                    JsonObject j = row(s, "job", i(f, "ObjectId"));
                    e = Routes.pick(j, "UserId", "JobTitle", "BeginTime", "EndTime", "WorkTime");
                    e.addProperty("JobPrice", j == null ? "" : JobRoutes.jobPrice(j));
                } else {
                    JsonObject c = row(s, "company", i(f, "ObjectId"));
                    e = Routes.pick(c, "ShortName", "CompanyLogo");
                    e.addProperty("doneNum", count(s, "signout", "PubUserId", i(c, "UserId"), "Status", 3));
                }
                e.add("FavoriteId", f.get("FavoriteId"));
                e.add("CreateTime", f.get("CreateTime"));
                l.add(e);
            }
            return page(ok(""), "favoriteList", l, q);
        });
        s.route("user_feedback", q -> {
            JsonObject u = q.user();
            if (q.str("Content").trim().isEmpty()) {
                return fail("请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("UserId", i(u, "UserId"));
            f.addProperty("FeedbackType", q.str("FeedbackType"));
            f.addProperty("Content", q.str("Content"));
            f.addProperty("CreateTime", now());
            s.table("feedback").put(s.newId(), f);
            return ok("感谢您的反馈");
        });
    }
}
