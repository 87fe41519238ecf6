/*
 * Posts a reminder notification when a broadcast arrives, with body text taken from the intent's
 * EXTRA string and a tap that opens SpecificQuestionActivity. The analytics event is logged on
 * every broadcast. The notification is built only when SolraTixManager reports the XIAO_CHE style;
 * for any other style, onReceive ends after logging.
 */
package com.zenranix.elrozo.android.notify.receiver;

import prefs.SolraTixManager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice.activity.SpecificQuestionActivity;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class FailTagsNotifyReceiver extends BroadcastReceiver {

    /**
     * ACTION and EXTRA are public so senders can address this receiver and attach the text, but
     * onReceive reads only EXTRA.
     */
    public static final String ACTION = "com.zenranix.elrozo.android.notify.receiver.action.FailTagsNotifyReceiver";
    public static final String EXTRA = "com.zenranix.elrozo.android.notify.receiver.extra.FailTagsNotifyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ElrozoUtils.onEvent("某类型错误率推送-推送成功");

        if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE) {
            String failTags = intent.getStringExtra(EXTRA);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent notificationIntent = new Intent(context, SpecificQuestionActivity.class);
            // The boolean extra lets SpecificQuestionActivity tell that it was opened from this
            // notification.
            notificationIntent.putExtra("SpecificQuestionActivity.extra.from_notify", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these extras
            // instead of keeping the older ones.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setContentTitle("快回来做题啦！");
            builder.setContentText(failTags);
            builder.setWhen(System.currentTimeMillis());//设置通知时间
            builder.setSmallIcon(R.drawable.callalin__ic_launcher);
            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
            Notification noti = builder.build();//构建
            // PracticeCountNotifyReceiver also uses id 1, so a post from either receiver replaces
            // a still-visible notification from the other.
            NotificationManagerCompat.from(context).notify(1, noti);
        }
    }

}
