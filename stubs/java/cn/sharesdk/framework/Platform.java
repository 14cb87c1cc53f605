// Stand-in for ShareSDK's Platform (cn.sharesdk, not served here). No platform client is installed here: a platform
// has a client, and showUser authorises and answers with the user, only for an account that a test gave through
// ShareSDK.setTestAccount; otherwise showUser reports an error. Answers arrive on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Client or web authorisation: here both go through the test account alone. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        return ShareSDK.testAccount(name) != null;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.data.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Authorises when needed, then answers with the user's details. */
    public void showUser(String account) {
        // The account argument is ignored, so the answer is always the test account's user, unlike
        // ShareSDK, which shows the named account.
        final String[] user = ShareSDK.testAccount(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (user == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(name + ": no client installed and no account"));
                    return;
                }
                if (!isAuthValid()) {
                    db.data.put("userID", user[0]);
                    db.data.put("openid", user[0]);
                    db.data.put("nickname", user[1]);
                    db.data.put("icon", user[2]);
                    db.data.put("token", UUID.randomUUID().toString());
                }
                listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(db.data));
            }
        });
    }
}
