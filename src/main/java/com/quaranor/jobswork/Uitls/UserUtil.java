/*
 * Keeps the logged-in user's token, id, name and type in one private SharedPreferences file named
 * "UserInfo". It also offers small helpers: price and time text, HTML colour markup, phone
 * masking, dialling, keyboard hiding, and app, e-mail, digit and network checks. GetToken,
 * GetUserId and GetUserName read through getStringSP and getIntSP, so a missing key reads as "" or
 * 0. GetUserType reads the preferences directly and defaults to 1. GetIsLogin depends only on the
 * stored token being non-empty.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.RequestOptions;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

// 用户信息存取及常用工具方法
public class UserUtil {

    private static final String SP_NAME = "UserInfo";

    //region SharedPreferences 存取
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putStringSP(Context context, String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        getSP(context).edit().putString(key, value).apply();
    }

    public static String getStringSP(Context context, String key) {
        return getSP(context).getString(key, "");
    }

    public static void putIntSP(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).apply();
    }

    public static int getIntSP(Context context, String key) {
        return getSP(context).getInt(key, 0);
    }
    //endregion

    //region 登录用户信息
    public static String GetToken(Context context) {
        return getStringSP(context, "Token");
    }

    public static int GetUserId(Context context) {
        return getIntSP(context, "UserId");
    }

    public static String GetUserName(Context context) {
        return getStringSP(context, "UserName");
    }

    // 用户类型 1 个人，2 企业；未登录时为个人
    public static int GetUserType(Context context) {
        return getSP(context).getInt("UserType", 1);
    }

    // 保存有 token 即为已登录，退出登录时 token 置空
    public static boolean GetIsLogin(Context context) {
        // A token stored as "" and a token never stored both count as logged out.
        return !GetToken(context).isEmpty();
    }
    //endregion

    // 请求参数转 json 字符串
    public static String ToJsonString(Object object) {
        return GsonImpl.get().toJson(object);
    }

    // null 转为空字符串
    public static String NoEmptyString(String str) {
        return str == null ? "" : str;
    }

    // 金额保留两位小数
    public static String price(double price) {
        DecimalFormat format = new DecimalFormat("0.00");
        // HALF_UP rounds a tie away from zero: 1.125, which is exact in binary, gives "1.13", and
        // 0 gives "0.00".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(price);
    }

    // 保留一位小数
    public static String oneDecimal(double d) {
        DecimalFormat format = new DecimalFormat("0.0");
        // 0.25 gives "0.3".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(d);
    }

    // 单价文字：按时间计价、按件计价或两者都有
    public static String UnitByPrice(double priceByTime, String timeUnitName, double priceByNum) {
        // With 12 per time unit "天" and 3.5 per piece the text is "12.00元/天 3.50元/件". When neither
        // price is above zero, the last branch still prints the time price, such as "0.00元/天".
        if (priceByTime > 0 && priceByNum > 0) {
            return price(priceByTime) + "元/" + timeUnitName + " " + price(priceByNum) + "元/件";
        } else if (priceByNum > 0) {
            return price(priceByNum) + "元/件";
        } else {
            return price(priceByTime) + "元/" + timeUnitName;
        }
    }

    // html 彩色文字
    public static String ColorText(String color, String text) {
        // color and text are joined in as they are, with no escaping, so markup inside text
        // becomes part of the HTML.
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public static Spanned setHtmlString(String html) {
        return Html.fromHtml(NoEmptyString(html));
    }

    // 手机号中间四位显示为 *
    public static String PhoneNumberFourCenter(String phone) {
        // phone needs at least 7 characters or substring throws; for an 11-digit number, the first
        // three and last four digits stay visible.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // 数字时间戳（秒或毫秒）转为日期文字，其余按原文字显示
    public static String timedata(String time) {
        time = NoEmptyString(time);
        // Non-numeric input, including the "" that null becomes, comes back unchanged.
        if (!isNumeric(time)) {
            return time;
        }
        long millis = Long.parseLong(time);
        // Up to 10 digits is read as seconds, so "1000" becomes 1,000,000 ms; a 13-digit value is
        // already in milliseconds and is used as is.
        if (time.length() <= 10) {
            millis = millis * 1000;
        }
        // The text uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    // 按 value 找 key
    public static String getKey(Map<String, String> map, String value) {
        // Returns the first matching key in the map's iteration order, or null when none matches;
        // value must not be null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    // Glide 加载选项：加载中与失败时显示的图
    public static RequestOptions GetOptions(int resId) {
        return new RequestOptions().placeholder(resId).error(resId);
    }

    // 拨打电话（打开拨号界面）
    public static void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        // NEW_TASK is needed because the application context starts the activity. ACTION_DIAL only
        // fills in the number, and the user still places the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    // 关闭软键盘
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 图片压缩保存目录
    public static String getPath() {
        return FileUtils.getSavePath(Environment.DIRECTORY_PICTURES);
    }

    // 是否安装了某个应用
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which gives the false result.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmail(String email) {
        return RegexUtils.isEmail(email);
    }

    // 是否全为数字
    public static boolean isNumeric(String str) {
        // The whole string must be ASCII digits, so "" and "-1" are both false.
        return str.matches("[0-9]+");
    }

    public static boolean isNetworkConnected(Context context) {
        // context is not used; the answer comes from the library's app-wide network state.
        return NetworkUtils.isConnected();
    }
}
