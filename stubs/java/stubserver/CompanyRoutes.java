// Part of the backend stand-in (see BackendServer): a company account's data, its verification, its public page,
// and invoices for its paid orders.
//
// Table "company", key = CompanyId (made on first use for a user whose row has a CompanyId): CompanyId, UserId,
//   CompanyName, ShortName, CompanyLogo (upload path), CompanyIntro, PropertyId, IndustryId (comma-separated),
//   LinkMan, LinkPhone, Email, ProvinceId/Name, CityId/Name, AreaId/Name, Address, LegalPerson, CardNum,
//   AuditPics (upload paths of the licence and ID card photos).
// Table "invoiceset", key = UserId: the invoice settings (TaxpayerId, Receiver, Mobile, Address, BankName,
//   BankCardNo, Note) with InvoiceSettingId, UserId, CompanyId, CreateUserId, CreateTime.
// Table "invoice", key = InvoiceId: InvoiceId, UserId, CompanyId, InvoiceState (1 fee unpaid, 2 fee paid),
//   Amount, FeeRate, Fee, InvoiceAmount, InvoiceItems, InvoiceType, InvoiceTypeName, InvoiceHead, TaxpayerId, Receiver,
//   Mobile, Address, BankName, BankCardNo, Note, CreateTime, Details (the orders: SN, OrderId, OrderAmount,
//   OrderCreateTime). Each order invoiced gets InvoiceId in its "signout" row.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.JobRoutes.d;
import static stubserver.JobRoutes.fail;
import static stubserver.JobRoutes.i;
import static stubserver.JobRoutes.obj;
import static stubserver.JobRoutes.ok;
import static stubserver.JobRoutes.row;
import static stubserver.JobRoutes.t;

final class CompanyRoutes {
    private CompanyRoutes() {
    }

    static final String[] INDUSTRY = {"", "互联网", "餐饮", "零售", "制造业", "教育", "医疗"};
    static final String[] PROPERTY = {"", "国有企业", "民营企业", "外资企业", "合资企业", "事业单位"};
    static final String[] TEXTS = {"ShortName", "CompanyIntro", "PropertyId", "IndustryId", "LinkMan", "LinkPhone", "Email",
            "ProvinceName", "CityName", "AreaName", "Address"};
    static final String[] INVOICE_SET = {"TaxpayerId", "Receiver", "Mobile", "Address", "BankName", "BankCardNo", "Note"};
    static final double FEE_RATE = 0.04, FEE_RATE_SPECIAL = 0.07;

    /** The company row of a company user, made from the user row on first use. */
    static JsonObject company(BackendServer s, JsonObject u) {
        String id = String.valueOf(i(u, "CompanyId"));
        JsonObject c = s.table("company").get(id);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("CompanyId", i(u, "CompanyId"));
            c.addProperty("UserId", i(u, "UserId"));
            c.addProperty("CompanyName", "");
            c.addProperty("CompanyLogo", "");
            for (String k : TEXTS) {
                c.addProperty(k, "");
            }
            c.addProperty("LinkPhone", t(u, "UserName"));
            s.table("company").put(id, c);
        }
        return c;
    }

    static JsonArray options(String[] names) {
        JsonArray a = new JsonArray();
        for (int v = 1; v < names.length; v++) {
            JsonObject o = new JsonObject();
            o.addProperty("Text", names[v]);
            o.addProperty("Value", String.valueOf(v));
            a.add(o);
        }
        return a;
    }

    /** Names of comma-separated option values, joined with 、. */
    static String names(String[] names, String values) {
        StringBuilder b = new StringBuilder();
        for (String v : values.split(",")) {
            String n = v.matches("\\d+") ? JobRoutes.name(names, Integer.parseInt(v)) : "";
            b.append(n.isEmpty() ? "" : (b.length() == 0 ? "" : "、") + n);
        }
        return b.toString();
    }

    static JsonObject invoice(BackendServer s, BackendServer.Req q) {
        JsonObject v = row(s, "invoice", i(q.body, "InvoiceId") != 0 ? i(q.body, "InvoiceId") : i(obj(q.body, "invoiceInfo"), "InvoiceId"));
        return v != null && i(v, "UserId") == i(q.user(), "UserId") ? v : null;
    }

    static void register(BackendServer s) {
        s.route("get_comcenterinfo", q -> {
            JsonObject u = q.user(), c = company(s, u), info = new JsonObject();
            for (String k : new String[]{"UserId", "IsAudit", "IsAuditName", "CompanyId", "Cash_Amount", "Freeze_Cash_Amount"}) {
                info.add(k, u.get(k));
            }
            for (String k : new String[]{"CompanyLogo", "CompanyName", "ShortName"}) {
                info.add(k, c.get(k));
            }
            info.addProperty("Amount", d(u, "Cash_Amount"));
            JsonObject out = ok("");
            out.add("comInfo", info);
            return out;
        });
        s.route("get_companyinfo", q -> {
            JsonObject out = ok("");
            out.add("companyInfo", company(s, q.user()));
            out.add("industry", options(INDUSTRY));
            out.add("property", options(PROPERTY));
            return out;
        });
        s.route("update_companyinfo", q -> {
            JsonObject c = company(s, q.user()), in = obj(q.body, "CompanyInfo");
            for (String k : TEXTS) {
                c.addProperty(k, t(in, k));
            }
            for (String k : new String[]{"ProvinceId", "CityId", "AreaId"}) {
                c.addProperty(k, i(in, k));
            }
            return ok("保存成功");
        });
        s.route("update_companylogo", q -> {
            JsonObject c = company(s, q.user());
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                c.addProperty("CompanyLogo", JobRoutes.save(s, f.getKey(), f.getValue()));
                return ok("上传成功");
            }
            return fail("请选择图片");
        });
        s.route("com_apply_audit", q -> {
            JsonObject u = q.user(), c = company(s, u), in = obj(q.body, "ComInfo");
            if (i(u, "IsAudit") == 1 || i(u, "IsAudit") == 3) {
                return fail(i(u, "IsAudit") == 1 ? "已完成认证" : "认证审核中，请耐心等待");
            }
            if (t(in, "CompanyName").isEmpty() || q.files.size() < 3) {
                return fail("请上传营业执照和身份证照片");
            }
            for (String k : new String[]{"CompanyName", "LegalPerson", "CardNum"}) {
                c.addProperty(k, t(in, k));
            }
            List<String> pics = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                pics.add(JobRoutes.save(s, f.getKey(), f.getValue()));
            }
            c.addProperty("AuditPics", String.join(",", pics));
            // like a person's verification (UserRoutes), it waits for staff: a test sets IsAudit in the user row
            u.addProperty("RealName", t(in, "RealName"));
            u.addProperty("CardNum", t(in, "CardNum"));
            u.addProperty("IsAudit", 3);
            u.addProperty("IsAuditName", AccountRoutes.AUDIT_NAMES[3]);
            return ok("提交成功，请等待审核");
        });
        s.route("get_com_orderinfo", q -> {
            JsonObject p = row(s, "user", i(q.body, "AvatarUserId"));
            if (p == null || i(p, "CompanyId") == 0) {
                return fail("单位不存在");
            }
            JsonObject c = company(s, p), out = JobRoutes.record(s, i(p, "UserId")), info = c.deepCopy();
            info.addProperty("PropertyName", names(PROPERTY, t(c, "PropertyId")));
            info.addProperty("IndustryName", names(INDUSTRY, t(c, "IndustryId")));
            out.add("comInfo", info);
            out.addProperty("favoriteId", JobRoutes.favorite(s, JobRoutes.viewer(q), "3", i(c, "CompanyId")));
            return out;
        });
        s.route("get_payed_orderlist", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : JobRoutes.rows(s, "signout")) {
                if (i(o, "PubUserId") == i(u, "UserId") && i(o, "Status") == 3 && i(o, "InvoiceId") == 0) {
                    JsonObject v = new JsonObject();
                    v.addProperty("CreateTime", t(o, "PayTime"));
                    v.addProperty("JobTitle", t(row(s, "job", i(o, "JobId")), "JobTitle"));
                    v.addProperty("SN", t(o, "OrderNo"));
                    v.addProperty("SignoutId", t(o, "SignoutId"));
                    v.addProperty("TranAmount", d(o, "Amount"));
                    l.add(v);
                }
            }
            return JobRoutes.page(ok(""), "invoiceList", l, q);
        });
        s.route("invoice_applyinit", q -> {
            JsonObject out = ok("");
            out.addProperty("FeeRate", FEE_RATE);
            out.addProperty("FeeRate_Special", FEE_RATE_SPECIAL);
            out.add("invoiceInfo", row(s, "invoiceset", i(q.user(), "UserId")));
            JsonArray types = options(new String[]{"", "增值税普通发票", "增值税专用发票"});
            out.add("invoiceTypeList", types);
            return out;
        });
        s.route("get_invoiceinfo", q -> {
            JsonObject out = ok(""), set = row(s, "invoiceset", i(q.user(), "UserId"));
            out.add("invoiceInfo", set == null ? new JsonObject() : set);
            return out;
        });
        s.route("com_invoiceset", q -> {
            JsonObject u = q.user(), in = obj(q.body, "invoiceInfo"), set = row(s, "invoiceset", i(u, "UserId"));
            if (set == null) {
                set = new JsonObject();
                set.addProperty("InvoiceSettingId", Integer.parseInt(s.newId()));
                set.addProperty("UserId", i(u, "UserId"));
                set.addProperty("CompanyId", i(u, "CompanyId"));
                set.addProperty("CreateUserId", i(u, "UserId"));
                set.addProperty("CreateTime", JobRoutes.now());
                s.table("invoiceset").put(t(u, "UserId"), set);
            }
            for (String k : INVOICE_SET) {
                set.addProperty(k, t(in, k));
            }
            return ok("保存成功");
        });
        s.route("invoice_apply", q -> {
            JsonObject u = q.user(), in = obj(q.body, "InvoiceInfo"), v = new JsonObject();
            JsonArray details = JobRoutes.arr(q.body, "InvoiceDetail");
            double amount = 0;
            for (JsonElement e : details) {
                JsonObject o = row(s, "signout", i(e.getAsJsonObject(), "OrderId"));
                if (o == null || i(o, "PubUserId") != i(u, "UserId") || i(o, "Status") != 3 || i(o, "InvoiceId") != 0) {
                    return fail("订单不能开票");
                }
                amount += d(o, "Amount");
            }
            if (details.size() == 0) {
                return fail("请选择订单");
            }
            String id = s.newId();
            double rate = i(in, "InvoiceType") == 2 ? FEE_RATE_SPECIAL : FEE_RATE;
            for (String k : new String[]{"InvoiceItems", "InvoiceTypeName", "InvoiceHead", "TaxpayerId", "Receiver", "Mobile",
                    "Address", "BankName", "BankCardNo", "Note"}) {
                v.addProperty(k, t(in, k));
            }
            v.addProperty("InvoiceId", Integer.parseInt(id));
            v.addProperty("UserId", i(u, "UserId"));
            v.addProperty("CompanyId", i(u, "CompanyId"));
            v.addProperty("InvoiceType", i(in, "InvoiceType"));
            v.addProperty("InvoiceState", 1);
            v.addProperty("InvoiceStateName", "待支付");
            v.addProperty("Amount", JobRoutes.round(amount));
            v.addProperty("FeeRate", rate);
            v.addProperty("Fee", JobRoutes.round(amount * rate));
            v.addProperty("InvoiceAmount", JobRoutes.round(amount + amount * rate));
            v.addProperty("CreateTime", JobRoutes.now());
            v.add("Details", details);
            s.table("invoice").put(id, v);
            for (JsonElement e : details) {
                row(s, "signout", i(e.getAsJsonObject(), "OrderId")).addProperty("InvoiceId", Integer.parseInt(id));
            }
            JsonObject out = ok("申请成功");
            out.addProperty("invoiceId", Integer.parseInt(id));
            return out;
        });
        s.route("invoice_pay", q -> {
            JsonObject u = q.user(), v = invoice(s, q);
            if (v == null || i(v, "InvoiceState") != 1) {
                return fail("发票不存在或已支付");
            }
            JsonObject r = WalletRoutes.pay(s, u, t(q.body, "PayPwd"), d(v, "Fee"), "开票税费", 1);
            if (r != null) {
                return r;
            }
            v.addProperty("InvoiceState", 2);
            v.addProperty("InvoiceStateName", "开票中");
            return ok("支付成功");
        });
        s.route("get_invoicelist", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : JobRoutes.rows(s, "invoice")) {
                if (i(v, "UserId") == i(u, "UserId")) {
                    l.add(v);
                }
            }
            return JobRoutes.page(ok(""), "invoiceList", l, q);
        });
        s.route("get_invoicedetail", q -> {
            JsonObject v = invoice(s, q);
            if (v == null) {
                return fail("发票不存在");
            }
            JsonObject out = ok("");
            out.add("invoiceInfo", v);
            out.add("detailList", v.get("Details"));
            return out;
        });
    }
}
