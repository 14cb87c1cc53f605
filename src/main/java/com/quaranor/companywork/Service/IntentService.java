/*
 * Receives push-channel callbacks and turns transparent messages into system notifications. Each
 * payload is parsed as JSON with id, type and content, and the type is mapped to an integer
 * through Constant.pushMap. A notification is then posted whose click broadcasts that type and id
 * to NotificationClickReceiver. The client id handed over by the push service is saved to shared
 * preferences. onReceiveMessageData stores the callback context in a field before building,
 * because getNotificationBuilder reads that field for the click Intent and PendingIntent, while
 * the NotificationManager is fetched lazily and cached.
 */
package com.quaranor.companywork.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quaranor.jobswork.Api.Constant;
import com.quaranor.jobswork.Broadcast.NotificationClickReceiver;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.R;

import org.json.JSONObject;

public class IntentService extends GTIntentService {

    private NotificationManager mNotificationManager;
    private Context context;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Must be set before getNotificationBuilder runs, since the builder reads this field
        // instead of taking a context parameter.
        this.context = context;
        // 透传消息的处理
        msg.getMessageId();
        byte[] payload = msg.getPayload();
        // Decodes the payload bytes with the platform default charset.
        String resule = new String(payload);
        Log.d("chh", "onReceiveMessageData -> resule = " + resule);
        if (resule==null || resule.isEmpty()){
            return;
        }

        try {
            JSONObject json = new JSONObject(resule);
            // getString throws JSONException if id, type or content is absent, which lands in the
            // catch below and posts nothing.
            String id = json.getString("id");
            String type = json.getString("type");
            String content = json.getString("content");
            Log.d("chh", "onReceiveMessageData -> id = " + id + " --type:" + type + " --:content:" + content);
            // The mapped integer is used three ways below: as notification id, as PendingIntent
            // request code and as the click extra "type".
            int pushType = Constant.pushMap.get(type);
            Log.d("chh", "onReceiveMessageData -> Type = " + pushType);
            int msgId = 0;
            // When UserUtil.NoEmptyString yields an empty string, msgId stays 0; otherwise id must
            // parse as an int, so "42" gives 42 while "abc" throws into the catch.
            if (!UserUtil.NoEmptyString(id).isEmpty()) {
                msgId = Integer.parseInt(id);
            }
            Notification notification = getNotificationBuilder(getResources().getString(R.string.app_name),
                    content, pushType, msgId).build();
            // Using pushType as the notification id means a new message of the same type replaces
            // the earlier one, while different types stack.
            getNotificationManager().notify(pushType, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // cid 的处理
        Log.d("chh", "onReceiveClientId -> clientid = " + clientid);
        UserUtil.putStringSP(this, "ClientId", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    //配置通知
    private Notification.Builder getNotificationBuilder(String title, String content, int type, int id) {
        Log.d("chh", "onReceiveMessageData -> getNotificationBuilder");
        Intent notiIntent = new Intent(context, NotificationClickReceiver.class); // 点击之后激活的广播接收器
        notiIntent.putExtra("type", type);
        notiIntent.putExtra("id", id);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code, so the
        // latest notification of a type carries fresh extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type, notiIntent, PendingIntent.FLAG_CANCEL_CURRENT); // 点击之后发出的广播
        // 普通notification配置
        Notification.Builder builder = new Notification.Builder(this)
                .setAutoCancel(true)//点击后自动消失
                .setContentTitle(title)//设置标题
                .setContentText(content)//设置内容
                .setSmallIcon(R.mipmap.ic_launcher)//设置通知图标
                .setLights(Color.RED, 3000, 3000)//设置提示灯
                .setContentIntent(pendingIntent);//设置点击的内容
        // Channels exist only from Android O; there the builder must name a channel, and
        // re-creating an existing channel id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channel_id");
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setBypassDnd(true);//允许绕过勿扰模式
            channel.canBypassDnd();
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//设置锁屏时是否显示
            channel.shouldShowLights();
            channel.enableLights(true);// 闪光
            channel.canShowBadge();
            channel.enableVibration(true);
            channel.getAudioAttributes();
            channel.getGroup();
            getNotificationManager().createNotificationChannel(channel);
        }
        return builder;
    }

    /**
     * Created on first use and reused afterwards.
     */
    private NotificationManager getNotificationManager () {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

}
