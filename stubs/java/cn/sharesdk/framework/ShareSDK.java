// Stand-in for ShareSDK's ShareSDK (cn.sharesdk, not served here): hands out the platforms by name. No platform client
// is installed here; setTestAccount, called only by tests, gives a platform a client with an account.
package cn.sharesdk.framework;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, String[]> testAccounts = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /** For tests: the platform's client is installed and signed in as this user. */
    public static synchronized void setTestAccount(String platformName, String userId, String userName, String icon) {
        testAccounts.put(platformName, new String[]{userId, userName, icon});
    }

    /** For tests: no client again, and the platforms forget their authorisations. */
    public static synchronized void clearTestAccounts() {
        testAccounts.clear();
        platforms.clear();
    }

    static synchronized String[] testAccount(String platformName) {
        return testAccounts.get(platformName);
    }
}
