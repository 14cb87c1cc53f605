// Part of the backend stand-in (see BackendServer): balances (the user row's Cash_Amount), paying orders, bound
// withdrawal accounts, withdrawals, recharges and the wallet's entries. WeChat Pay and Alipay cannot be reached: their
// prepay calls answer with a prepay that stays unpaid until a test calls markPaid.
//
// Table "wallet", key = Id: Id, UserId, WalletType (1 Alipay, 2 WeChat), WalletName, PayAccount.
// Table "seq", key = SeqId: one wallet entry: SeqId, UserId, TransTypeName, TransAmount, Create_Time, State (1 done,
//   2 under way).
// Table "prepay", key = its order number (the prepayid / out_trade_no handed to the payment SDK): OrderNo, UserId,
//   Amount, TranType ("1" recharge, "2" paying orders), OrderId (the SignoutIds, comma-separated), RechargeType,
//   Paid (0/1), SeqId (a recharge's entry), CreateTime.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static stubserver.JobRoutes.d;
import static stubserver.JobRoutes.fail;
import static stubserver.JobRoutes.i;
import static stubserver.JobRoutes.obj;
import static stubserver.JobRoutes.ok;
import static stubserver.JobRoutes.round;
import static stubserver.JobRoutes.row;
import static stubserver.JobRoutes.t;

public final class WalletRoutes {
    private WalletRoutes() {
    }

    /** Writes a wallet entry. */
    static JsonObject seq(BackendServer s, JsonObject u, String type, double amount, int state) {
        String id = s.newId();
        JsonObject e = new JsonObject();
        e.addProperty("UserId", i(u, "UserId"));
        e.addProperty("TransTypeName", type);
        e.addProperty("TransAmount", round(amount));
        e.addProperty("Create_Time", JobRoutes.now());
        e.addProperty("State", state);
        e.addProperty("SeqId", id);
        s.table("seq").put(id, e);
        return e;
    }

    static void credit(BackendServer s, JsonObject u, double amount) {
        u.addProperty("Cash_Amount", round(d(u, "Cash_Amount") + amount));
    }

    /** Pays from the balance with the pay password, writing an entry; null when paid, else the refusal. */
    static JsonObject pay(BackendServer s, JsonObject u, String pwd, double amount, String type, int state) {
        if (!"1".equals(t(u, "IsSetPayPwd"))) {
            return fail("请先设置支付密码");
        }
        if (!t(u, "PayPwd").equals(pwd)) {
            return fail("支付密码错误");
        }
        if (d(u, "Cash_Amount") < amount) {
            return fail("余额不足");
        }
        credit(s, u, -amount);
        seq(s, u, type, amount, state);
        return null;
    }

    /** An order paid: done, and its amount goes to the worker. */
    static void paid(BackendServer s, JsonObject order) {
        order.addProperty("Status", 3);
        order.addProperty("PayTime", JobRoutes.now());
        JsonObject w = JobRoutes.user(s, i(order, "UserId"));
        credit(s, w, d(order, "Amount"));
        seq(s, w, "工资收入", d(order, "Amount"), 1);
        UserRoutes.push(s, i(w, "UserId"), "order", i(order, "UserJobId"), "「" + t(row(s, "job", i(order, "JobId")), "JobTitle") + "」的工资" + d(order, "Amount") + "元已到账");
    }

    /** The settled orders of the hirer named by the ids, or null when one is not waiting for payment. */
    static List<JsonObject> unpaid(BackendServer s, JsonObject u, List<String> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = row(s, "signout", id);
            if (o == null || i(o, "PubUserId") != i(u, "UserId") || i(o, "Status") != 2) {
                return null;
            }
            l.add(o);
        }
        return l;
    }

    /** A prepay the payment SDK would need, unpaid; WeChat's parameters or Alipay's order string. */
    static JsonObject prepay(BackendServer s, JsonObject u, double amount, String tranType, String orderIds, String rechargeType, boolean wx) {
        String no = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.newId();
        JsonObject p = new JsonObject();
        p.addProperty("OrderNo", no);
        p.addProperty("UserId", i(u, "UserId"));
        p.addProperty("Amount", round(amount));
        p.addProperty("TranType", tranType);
        p.addProperty("OrderId", orderIds);
        p.addProperty("RechargeType", rechargeType);
        p.addProperty("Paid", 0);
        p.addProperty("CreateTime", JobRoutes.now());
        if ("1".equals(tranType)) {
            p.addProperty("SeqId", t(seq(s, u, "充值", amount, 2), "SeqId"));
        }
        s.table("prepay").put(no, p);
        JsonObject out = ok("");
        // The app parameters carry fixed values for appid, partnerid and sign. WeChat Pay expects
        // a real merchant id and a signature over the other fields, so the WeChat SDK cannot
        // complete a payment with these. The prepay only turns paid through markPaid.
        if (wx) {
            JsonObject w = new JsonObject();
            w.addProperty("appid", "YOUR_WECHAT_APP_ID");
            w.addProperty("partnerid", "stand-in");
            w.addProperty("prepayid", no);
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.addProperty("sign", "unsigned");
            out.add("prePayData", w);
        } else {
            // Alipay's SDK expects a signed order string that carries an app_id and a sign. This
            // one has neither, so it only hands back the order number and amount for markPaid to
            // match.
            out.addProperty("prePayData", "out_trade_no=" + no + "&total_amount=" + round(amount) + "&subject=" + ("1".equals(tranType) ? "充值" : "支付工资"));
        }
        return out;
    }

    /** Wx and Alipay prepay: a recharge (TranType 1) or the payment of one settled order (TranType 2, OrderId). */
    static JsonObject prepayCall(BackendServer.Req q, boolean wx) {
        JsonObject u = q.user(), in = obj(q.body, "recharge_info");
        String type = t(in, "TranType");
        double amount = d(in, "Amount");
        if ("2".equals(type)) {
            List<JsonObject> l = unpaid(q.server, u, Collections.singletonList(t(in, "OrderId")));
            if (l == null) {
                return fail("订单状态已变更");
            }
            amount = d(l.get(0), "Amount");
        } else if (amount <= 0) {
            return fail("请输入充值金额");
        }
        return prepay(q.server, u, amount, type, t(in, "OrderId"), t(in, "RechargeType"), wx);
    }

    /**
     * For tests: the payment service confirms a prepay (by its order number, the prepayid / out_trade_no): a
     * recharge credits the balance, an order payment pays the orders to their workers.
     */
    public static void markPaid(BackendServer s, String orderNo) {
        synchronized (s) {
            JsonObject p = s.table("prepay").get(orderNo);
            if (p == null || i(p, "Paid") == 1) {
                return;
            }
            p.addProperty("Paid", 1);
            JsonObject u = JobRoutes.user(s, i(p, "UserId"));
            if ("1".equals(t(p, "TranType"))) {
                credit(s, u, d(p, "Amount"));
                s.table("seq").get(t(p, "SeqId")).addProperty("State", 1);
                return;
            }
            for (String id : t(p, "OrderId").split(",")) {
                JsonObject o = row(s, "signout", id);
                if (o != null && i(o, "Status") == 2) {
                    paid(s, o);
                    seq(s, u, "支付工资", d(o, "Amount"), 1);
                }
            }
        }
    }

    static void register(BackendServer s) {
        s.route("pay_signoutlist", q -> {
            JsonObject u = q.user();
            List<String> ids = new ArrayList<>();
            for (JsonElement e : JobRoutes.arr(q.body, "SettleList")) {
                ids.add(t(e.getAsJsonObject(), "SignoutId"));
            }
            List<JsonObject> l = unpaid(s, u, ids);
            if (l == null || l.isEmpty()) {
                return fail("订单状态已变更");
            }
            double total = 0;
            for (JsonObject o : l) {
                total += d(o, "Amount");
            }
            String payType = t(q.body, "PayType");
            if (payType.equals("2") || payType.equals("3")) {
                return prepay(s, u, total, "2", String.join(",", ids), payType, payType.equals("2"));
            }
            JsonObject r = pay(s, u, t(q.body, "PayPwd"), total, "支付工资", 1);
            if (r != null) {
                return r;
            }
            for (JsonObject o : l) {
                paid(s, o);
            }
            return ok("支付成功");
        });
        s.route("wx_prepay", q -> prepayCall(q, true));
        s.route("ali_prepay", q -> prepayCall(q, false));
        s.route("get_walletlist", q -> {
            JsonObject u = q.user(), out = ok("");
            JsonArray a = new JsonArray();
            for (JsonObject w : s.table("wallet").values()) {
                if (i(w, "UserId") == i(u, "UserId")) {
                    a.add(w);
                }
            }
            out.add("WalletList", a);
            return out;
        });
        s.route("wallet_bind", q -> {
            JsonObject u = q.user(), in = obj(q.body, "WalletInfo"), w = null;
            if (t(in, "PayAccount").isEmpty()) {
                return fail("请输入账号");
            }
            for (JsonObject x : s.table("wallet").values()) {
                w = i(x, "UserId") == i(u, "UserId") && i(x, "WalletType") == i(in, "WalletType") ? x : w;
            }
            if (w == null) {
                String id = s.newId();
                w = new JsonObject();
                w.addProperty("Id", Integer.parseInt(id));
                w.addProperty("UserId", i(u, "UserId"));
                w.addProperty("WalletType", i(in, "WalletType"));
                s.table("wallet").put(id, w);
            }
            w.addProperty("WalletName", t(in, "WalletName"));
            w.addProperty("PayAccount", t(in, "PayAccount"));
            return ok("绑定成功");
        });
        s.route("wallet_unbind", q -> {
            JsonObject u = q.user(), in = obj(q.body, "WalletInfo");
            for (Iterator<JsonObject> it = s.table("wallet").values().iterator(); it.hasNext(); ) {
                JsonObject x = it.next();
                if (i(x, "UserId") == i(u, "UserId") && i(x, "WalletType") == i(in, "WalletType")) {
                    it.remove();
                    return ok("解绑成功");
                }
            }
            return fail("未绑定该账户");
        });
        s.route("withdraw_apply", q -> {
            JsonObject u = q.user(), w = null;
            for (JsonObject x : s.table("wallet").values()) {
                w = i(x, "UserId") == i(u, "UserId") && i(x, "WalletType") == i(q.body, "WithDrawType") ? x : w;
            }
            double amount = d(q.body, "Amount");
            if (w == null) {
                return fail("请先绑定提现账户");
            }
            if (amount <= 0) {
                return fail("提现金额不能为0");
            }
            // the money leaves the balance now; the entry stays under way until the transfer (done by staff) is made
            JsonObject r = pay(s, u, t(q.body, "PayPwd"), amount, "提现", 2);
            return r != null ? r : ok("提现申请已提交");
        });
        s.route("get_seqlist", q -> {
            JsonObject u = q.user();
            int type = i(q.body, "TranType");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : JobRoutes.rows(s, "seq")) {
                if (i(e, "UserId") == i(u, "UserId") && (type == 0 || i(e, "State") == type)) {
                    JsonObject o = e.deepCopy();
                    o.addProperty("Cust_Id", t(u, "UserId"));
                    o.addProperty("Cust_UserName", t(u, "UserName"));
                    o.addProperty("Cust_TrueName", t(u, "RealName"));
                    l.add(o);
                }
            }
            JsonObject out = JobRoutes.page(ok(""), "SeqList", l, q);
            out.remove("PageCount");
            return out;
        });
    }
}
