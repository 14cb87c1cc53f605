// Stand-in for the Getui push SDK's PushService (com.igexin.sdk, not served here): the push connection's service; with
// no push server here it holds no connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
