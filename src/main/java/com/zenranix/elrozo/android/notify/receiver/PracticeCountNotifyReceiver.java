/*
 * Posts a weekly practice reminder when a broadcast arrives, but only on Wednesdays and Sundays.
 * buildWeeklyMessage picks the text from the practice records that StatisticsCounter lists for a
 * date span. onReceive shows that text in a notification whose tap opens
 * RankAndExamRecordActivity. On other days, or on a Sunday with no records in the span, the
 * message is null and only the analytics event is logged. The two calendar helpers set the ends of
 * the span to midnight and to the last millisecond of today.
 */
package com.zenranix.elrozo.android.notify.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity;
import com.zenranix.elrozo.android.statistics.DayCounter;
import com.zenranix.elrozo.android.statistics.StatisticsCounter;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.Calendar;

public class PracticeCountNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ElrozoUtils.onEvent("本周做题推送-推送成功");
        // The message is built here for the check and again below for the text, each time from a
        // fresh Calendar.
        if (!StringUtils.isEmpty(buildWeeklyMessage())) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent notificationIntent = new Intent(context, RankAndExamRecordActivity.class);
            notificationIntent.putExtra("RankAndExamRecordActivity.extra.from_notify", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setContentTitle("快回来做题啦！");
            builder.setContentText(buildWeeklyMessage());
            builder.setWhen(System.currentTimeMillis());//设置通知时间
            builder.setSmallIcon(R.drawable.callalin__ic_launcher);
            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
            Notification noti = builder.build();//构建
            // FailTagsNotifyReceiver also uses id 1, so either notification replaces the other if
            // it is still shown.
            NotificationManagerCompat.from(context).notify(1, noti);
        }

    }

    /**
     * Returns null except on Wednesday and Sunday. The span always ends at the last millisecond of
     * today, taken before the Calendar is moved back.
     */
    private String buildWeeklyMessage() {
        String text = null;
        Calendar cal = Calendar.getInstance();
        // 今天最后一刻
        setTimeToEndOfDay(cal);
        long now = cal.getTimeInMillis();

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.WEDNESDAY) {
            // 本周第一天（周日的0点）
            cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - Calendar.WEDNESDAY);
            clearTime(cal);
            long sunday = cal.getTimeInMillis();
            int testCount = 3;
            // A count of 3 or more from daysBetween picks the first text, so the Wednesday branch
            // never returns null.
            if (daysBetween(sunday, now) >= testCount) {
                text = "本周做题数已经达标哦，继续加油！";
            } else {
                text = "本周做题数你还未达标哦，不然考试就通不过啦！";
            }
        } else if (dayOfWeek == Calendar.SUNDAY) {
            // 上周第一天（周日的0点）
            cal.add(Calendar.WEEK_OF_YEAR, -1);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            clearTime(cal);
            long previousSunday = cal.getTimeInMillis();
            // A single listed record in the span is enough to announce the report.
            if (isWithinRange(previousSunday, now)) {
                text = "本周做题报告已经做出来了哦，快来看看！";
            }
        }
        return text;
    }

    private void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * With Gregorian maximums this gives 23:59:59.999, so records from later today still fall
     * inside the span.
     */
    private void setTimeToEndOfDay(Calendar calendar) {
        int maxHour = calendar.getMaximum(Calendar.HOUR_OF_DAY);
        int maxMinute = calendar.getMaximum(Calendar.MINUTE);
        int maxSecond = calendar.getMaximum(Calendar.SECOND);
        int maxMilliseconds = calendar.getMaximum(Calendar.MILLISECOND);

        calendar.set(Calendar.HOUR_OF_DAY, maxHour);
        calendar.set(Calendar.MINUTE, maxMinute);
        calendar.set(Calendar.SECOND, maxSecond);
        calendar.set(Calendar.MILLISECOND, maxMilliseconds);
    }

    /**
     * Passes the records StatisticsCounter lists between the two times to DayCounter.count, and
     * the result is compared with the target of 3.
     */
    private int daysBetween(long timeMillis, long anotherTimeMillis) {
        return DayCounter.count(StatisticsCounter.listBetween(timeMillis, anotherTimeMillis));
    }

    private boolean isWithinRange(long timeMillis, long anotherTimeMillis) {
        return CollectionUtils.isNotEmpty(StatisticsCounter.listBetween(timeMillis, anotherTimeMillis));
    }

}
