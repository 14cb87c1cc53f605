/*
 * Handles callbacks from the push SDK's intent service; only two of them act. A transparent
 * message's payload is parsed as JSON with "id", "type" and "content", its type is mapped to an
 * int through Constant.pushMap, and a system notification is posted whose tap broadcasts the type
 * and id to NotificationClickReceiver. The client id the SDK delivers is saved to shared
 * preferences. The context field is set in onReceiveMessageData and read by
 * getNotificationBuilder, so the builder only works after a message has arrived. The
 * NotificationManager is fetched lazily and cached in a field.
 */
package com.quaranor.jobswork.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quaranor.jobswork.Api.Constant;
import com.quaranor.jobswork.Broadcast.NotificationClickReceiver;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

import org.json.JSONObject;

public class IntentService extends GTIntentService {
    private Context context;
    private NotificationManager mNotificationManager;
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // getNotificationBuilder reads this field for its Intent and PendingIntent, so it must be
        // set before that call.
        this.context = context;
        msg.getMessageId();
        byte[] payload = msg.getPayload();
        // The payload bytes are decoded with the platform default charset.
        String resule = new String(payload);
        Log.d("chh", "onReceiveMessageData -> resule = "+resule);
        if (resule != null&&!resule.isEmpty()) {
            try {
                // getString throws if any of "id", "type" or "content" is missing, and the catch
                // below then drops the message with no notification.
                JSONObject json = new JSONObject(resule);
                String id = json.getString("id");
                String type = json.getString("type");
                String content = json.getString("content");
                Log.d("chh", "onReceiveMessageData -> id = "+id +" --type:"+type+" --:content:"+content);
                int pushType  = Constant.pushMap.get(type);
                Log.d("chh", "onReceiveMessageData -> Type = "+pushType);
                int targetId = 0;
                // When NoEmptyString(id) is empty, targetId stays 0; a non-numeric id throws
                // NumberFormatException, which is caught below.
                if(!UserUtil.NoEmptyString(id).isEmpty())
                    targetId = Integer.parseInt(id);
                Notification notification = getNotificationBuilder(this.getResources().getString(R.string.app_name), content, pushType, targetId).build();
                // pushType is also the notification id, so a later message of the same type
                // replaces the earlier one on screen rather than adding a second.
                getNotificationManager().notify(pushType, notification);
            } catch (Exception e) {
                // Anything thrown while parsing, mapping or building the notification ends here,
                // so a bad payload only logs a stack trace.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // 接收 cid
        Log.d("chh", "onReceiveClientId -> clientid = "+clientid);
        // Stored under the key "ClientId" in this service's shared preferences through UserUtil.
        UserUtil.putStringSP(this, "ClientId", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // cid 离线上线通知
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // 各种事件处理回执
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // 通知到达
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // 通知点击
    }
    /**
     * Using type as the PendingIntent request code keeps one broadcast intent per type;
     * FLAG_CANCEL_CURRENT discards the previous one, so the extras always carry the newest id for
     * that type.
     */
    private Notification.Builder getNotificationBuilder(String title, String content, int type, int id) {
        Log.d("chh", "onReceiveMessageData -> getNotificationBuilder");
        Intent notiIntent = new Intent(context, NotificationClickReceiver.class);
        notiIntent.putExtra("type", type);
        notiIntent.putExtra("id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type, notiIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder builder = new Notification.Builder(this)
                .setAutoCancel(true)    //点击后自动取消通知
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLights(0xffff0000, 3000, 3000)	//指定led灯颜色为红色，当通知到来时，led灯以每三秒的间隔进行闪烁
                .setContentIntent(pendingIntent);
        //添加Builder中没有定义的一些属性(targetSdk>=26, android 8.0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification must name a channel; this fixed id is set on
            // the builder and the channel is registered again on every call.
            String channelId = "channel_id"; //Notification Channel的ID
            String channelName = "channel_name"; //Notification Channel的名称，会在手机设置上展示

            builder.setChannelId(channelId);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setBypassDnd(true);	//设置绕过免打扰模式
            channel.canBypassDnd();	//检测是否绕过免打扰模式
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);	//设置在锁屏界面上不显示通知

            //设置该渠道的通知使用指定的铃声、震动、Led等效果
            channel.shouldShowLights();
            channel.enableLights(true);
            channel.canShowBadge();
            channel.enableVibration(true);
            channel.getAudioAttributes();
            channel.getGroup();


            //需要在创建完渠道之后调用notificationManager创建渠道才有效果
            getNotificationManager().createNotificationChannel(channel);
        }
        return builder;
    }


    /**
     * Fetched on first use and then reused for both creating the channel and posting
     * notifications.
     */
    private NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

}
