/*
 * Holds app-wide lookup constants: two parallel gender arrays paired by index, the four push type
 * codes, and a map that turns a push's type string into one of those codes.
 */
package com.quaranor.jobswork.Api;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    // 性别：提交的值与显示的文字，下标即性别值（0 女，1 男）
    public static final String[] GenderKey = {"0", "1"};
    public static final String[] GenderValue = {"女", "男"};

    // 推送消息类型
    public static final int PUSH_MESSAGE = 1;   // 系统消息，id 为消息id
    public static final int PUSH_JOB = 2;       // 零工职位，id 为职位id
    public static final int PUSH_HIRE = 3;      // 发布的职位有人报名，id 为职位id
    public static final int PUSH_ORDER = 4;     // 报名的订单状态变化，id 为用户职位id

    // 推送消息的 type 对应的通知类型
    public static final Map<String, Integer> pushMap = new HashMap<>();

    static {
        // A type string not put here has no entry, so a lookup returns null rather than a code.
        pushMap.put("message", PUSH_MESSAGE);
        pushMap.put("job", PUSH_JOB);
        pushMap.put("hire", PUSH_HIRE);
        pushMap.put("order", PUSH_ORDER);
    }
}
