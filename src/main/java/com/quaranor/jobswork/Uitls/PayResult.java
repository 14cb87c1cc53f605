/*
 * Picks resultStatus and result out of the Alipay result map and ignores other keys; a null map
 * leaves both fields null.
 */
package com.quaranor.jobswork.Uitls;

import java.util.Map;

// 支付宝支付结果
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys must match exactly, so a key with different case is skipped.
        for (String key : rawResult.keySet()) {
            if (key.equals("resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (key.equals("result")) {
                result = rawResult.get(key);
            }
        }
    }

    // 结果码，9000 为支付成功
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
