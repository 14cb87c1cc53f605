/*
 * Turns a tapped push into an activity launch. It reads the type and id extras from the broadcast,
 * picks the target screen by matching type against the four push codes in Constant, and forwards
 * id under a key that differs per screen. Unknown types open the notice list with no id.
 */
package com.quaranor.jobswork.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaranor.jobswork.Api.Constant;
import com.quaranor.jobswork.UI.personal.hire.HireReceiveOrderActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageDetailActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageNotifyActivity;
import com.quaranor.jobswork.UI.personal.receiveOrder.ReceiveOrderDetailActivity;

// 点击推送通知后，按通知类型打开对应页面
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing type extra defaults to 0, which matches none of the codes 1 to 4 and so falls
        // to the default branch.
        int type = intent.getIntExtra("type", 0);
        // A missing id defaults to 0 and is still forwarded unchanged in the four known branches.
        int id = intent.getIntExtra("id", 0);
        Intent activityIntent = new Intent();
        switch (type) {
            case Constant.PUSH_MESSAGE:
                activityIntent.setClass(context, MessageDetailActivity.class);
                activityIntent.putExtra("id", id);
                break;
            case Constant.PUSH_JOB:
                activityIntent.setClass(context, OddJobsDetailActivity.class);
                activityIntent.putExtra("JobId", id);
                break;
            // The job and hire cases both pass the id as JobId; only the order case uses
            // userJobId.
            case Constant.PUSH_HIRE:
                activityIntent.setClass(context, HireReceiveOrderActivity.class);
                activityIntent.putExtra("JobId", id);
                break;
            case Constant.PUSH_ORDER:
                activityIntent.setClass(context, ReceiveOrderDetailActivity.class);
                activityIntent.putExtra("userJobId", id);
                break;
            // Any other type, including 0, opens the notice list, and no id extra is attached.
            default:
                activityIntent.setClass(context, MessageNotifyActivity.class);
                break;
        }
        // A receiver's Context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; without the flag startActivity throws.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }
}
