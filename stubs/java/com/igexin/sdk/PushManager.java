// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served here). There is no push server here:
// initialize starts the app's PushService; a run delivers a message by calling the callback of the GTIntentService
// named in registerPushIntentService, as Getui would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        // Getui would send its callbacks to this service; with no push server, nothing is sent.
    }
}
