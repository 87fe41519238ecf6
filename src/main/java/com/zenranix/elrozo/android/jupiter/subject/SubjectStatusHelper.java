/*
 * Derives the user's driving-test stage (`SubjectStatus`) from one preference store plus today's
 * practice counts. It also persists the stage, a time-limited forced stage, a counter and the
 * last-click times. `getSubjectStatus` checks sources in priority order: an unexpired forced
 * stage, then today's subject 1/4 practice, then recent subject 2/3 clicks, then a
 * counter-and-days rule that may advance the saved stage. `syncStatusOnExit` requests a Jupiter
 * sync at most once per calendar day, and its saved timestamp also anchors the day window of the
 * counter rule.
 */
package com.zenranix.elrozo.android.jupiter.subject;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.Calendar;
import java.util.Date;

import prefs.KemuStyleManager;
import app.question.PracticeDatabase;

public class SubjectStatusHelper {
    private static final String LAST_CLICK_SUBJECT_2_TIME_KEY = "last_click_subject_2_time_key";
    private static final String LAST_CLICK_SUBJECT_3_TIME_KEY = "last_click_subject_3_time_key";
    private static final String SUBJECT_STATUS_KEY = "subject_status_key";
    private static final String LAST_UPDATE_STATUS_TIME_KEY = "last_update_subject_status_time_key";

    /**
     * The default update time of 0 is never today, so the first exit always syncs. The time is
     * saved before `requestSync`, so later exits on the same day take the else branch.
     */
    public static void syncStatusOnExit() {
        long currentTime = getLastUpdateStatusTime();
        if (!DateUtils.isSameDay(new Date(), new Date(currentTime))) {
            LogUtils.debug("SubjectStatus", "主界面退出，准备上传jupiter");
            saveLastUpdateTime(System.currentTimeMillis());
            SubjectStatusManager.getInstance().requestSync();
        } else {
            LogUtils.debug("SubjectStatus", "主界面退出，不需要上传jupiter");
        }
    }


    /**
     * With `isStoreCount` false the method only reads; with true it may increment the counter.
     * Results from the practice and click branches are returned but not saved here.
     */
    public static SubjectStatus getSubjectStatus(boolean isStoreCount) {
        SubjectStatus subjectStatus = getLastSubjectStatus();
        SubjectStatus forceSubjectStatus = getLastForceSubjectStatus();
        // Local midnight today, so the practice counts cover only today's answers.
        Calendar todayZero = Calendar.getInstance();
        todayZero.set(Calendar.HOUR_OF_DAY, 0);
        todayZero.set(Calendar.MINUTE, 0);
        todayZero.set(Calendar.SECOND, 0);
        todayZero.set(Calendar.MILLISECOND, 0);

        int sub1Count = PracticeDatabase.countPracticedSinceFor(todayZero.getTimeInMillis(), KemuStyle.KEMU_1, SolraTix.XIAO_CHE);
        int sub4Count = PracticeDatabase.countPracticedSinceFor(todayZero.getTimeInMillis(), KemuStyle.KEMU_4, SolraTix.XIAO_CHE);

        if (forceSubjectStatus != SubjectStatus.noForce) {//强制分组在有效期内优先返回
            return forceSubjectStatus;
        }

        // Any practice today on subject 1 or 4 wins and restarts the counter. For example, counts
        // 5 and 2 give kemu1, while a tie such as 3 and 3 gives kemu4.
        if (sub1Count > 0 || sub4Count > 0) {
            resetCount();
            return sub1Count > sub4Count ? SubjectStatus.kemu1 : SubjectStatus.kemu4;
        }

        //如果最近点了科目2或科目3，就直接返回
        long sub2Time = getLastSubject2ClickTime();
        long sub3Time = getLastSubject3ClickTime();
        // Click times read as -1 when never recorded. Subject 2 is checked before subject 3, so
        // recent clicks on both return kemu2.
        if (!ElrozoUtils.isOutsideDayRangeMillis(2, System.currentTimeMillis(), sub2Time)) {
            return SubjectStatus.kemu2;
        }
        if (!ElrozoUtils.isOutsideDayRangeMillis(2, System.currentTimeMillis(), sub3Time)) {
            return SubjectStatus.kemu3;
        }

        int counter = getStatusCounterValue();
        Calendar currentCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // With no saved update time, `endCalendar` stays at the current moment.
        long lastUpdateTime = getLastUpdateStatusTime();
        if (lastUpdateTime > 0) {
            endCalendar.setTimeInMillis(lastUpdateTime);
        }
        LogUtils.debug("jupiter", "getStatusCounterValue: " + counter);
        // The allowed day span shrinks as the counter grows: counter 0 gives 3 days, counter 2
        // gives 1 day.
        boolean isOverDay = ElrozoUtils.isOutsideDayRange(3 - counter, currentCalendar, endCalendar);
        if (counter >= 3 || isOverDay) {//计数达到3次或超出天数范围，推进用户状态
            // Only kemu1 and unsigned move to kemu2, and kemu4 moves to finished. kemu2, kemu3 and
            // any other stage are returned unchanged.
            if (subjectStatus == SubjectStatus.kemu1 || subjectStatus == SubjectStatus.unsigned) {
                subjectStatus = SubjectStatus.kemu2;
            } else if (subjectStatus == SubjectStatus.kemu4) {
                subjectStatus = SubjectStatus.finished;
            }
        } else {//计数器加1
            if (isStoreCount) {
                addCount();
            }
        }
        return subjectStatus;
    }

    //当前处于哪个状态
    public static SubjectStatus getLastSubjectStatus() {
        SubjectStatus status = SubjectStatus.unsigned;
        try {
            status = SubjectStatus.valueOf(PreferenceUtils2.getString("jia_kao_jupiter_manager_share_name.db",
                    SubjectStatusManager.STATUS_PATH, SubjectStatus.unsigned.name()));
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        LogUtils.debug("SubjectStatus", "latSubjectStatus: " + status);
        return status;
    }

    //返回强制种类
    public static SubjectStatus getLastForceSubjectStatus() {
        SubjectStatus status = SubjectStatus.noForce;
        try {
            long forceTime = getForceStatusTime();
            Calendar forceCalendar = Calendar.getInstance();
            forceCalendar.setTimeInMillis(forceTime);
            // A force time of -1 means no stage was ever forced. A forced stage is honoured only
            // while it lies within 3 days of now; otherwise the result stays `noForce`.
            if (forceTime == -1 || ElrozoUtils.isOutsideDayRange(3, Calendar.getInstance(), forceCalendar)) {
                //强制选择已过期  或者 从未强制选择过   强制状态使用noForce
            } else {
                status = SubjectStatus.valueOf(PreferenceUtils2.getString("jia_kao_jupiter_manager_share_name.db",
                        SubjectStatusManager.FORCE_STATUS_PATH, SubjectStatus.noForce.name()));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        LogUtils.debug("SubjectStatus", "getLastForceSubjectStatus: " + status);
        return status;
    }

    public static long getForceStatusTime() {
        return PreferenceUtils2.getLong("jia_kao_jupiter_manager_share_name.db", SubjectStatusManager.FORCE_STATUS_TIME_PATH, -1L);
    }

    //强制存储状态
    public static void saveForceStatus(SubjectStatus status) {
        PreferenceUtils2.putString("jia_kao_jupiter_manager_share_name.db", SubjectStatusManager.FORCE_STATUS_PATH, status.name());
        PreferenceUtils2.putLong("jia_kao_jupiter_manager_share_name.db", SubjectStatusManager.FORCE_STATUS_TIME_PATH,
                System.currentTimeMillis());
        saveSubjectStatus(status);//顺便更新一下正常的状态
    }

    //存储新的状态
    public static void saveSubjectStatus(SubjectStatus status) {
        PreferenceUtils2.putString("jia_kao_jupiter_manager_share_name.db", SubjectStatusManager.STATUS_PATH, status.name());
    }


    private static int getStatusCounterValue() {
        return PreferenceUtils2.getInt("jia_kao_jupiter_manager_share_name.db", SUBJECT_STATUS_KEY, 0);
    }

    /**
     * Read-then-write increment of the stored counter, starting from 0 when absent.
     */
    private static void addCount() {
        LogUtils.info("jupiter", "addCount");
        int i = PreferenceUtils2.getInt("jia_kao_jupiter_manager_share_name.db", SUBJECT_STATUS_KEY, 0);
        PreferenceUtils2.putInt("jia_kao_jupiter_manager_share_name.db", SUBJECT_STATUS_KEY, i + 1);
    }

    private static void resetCount() {
        PreferenceUtils2.putInt("jia_kao_jupiter_manager_share_name.db", SUBJECT_STATUS_KEY, 0);
    }

    private static long getLastUpdateStatusTime() {
        return PreferenceUtils2.getLong("jia_kao_jupiter_manager_share_name.db", LAST_UPDATE_STATUS_TIME_KEY, 0L);
    }

    private static void saveLastUpdateTime(long time) {
        PreferenceUtils2.putLong("jia_kao_jupiter_manager_share_name.db", LAST_UPDATE_STATUS_TIME_KEY, time);
    }

    /**
     * Timestamp that `getSubjectStatus` compares against a 2-day range.
     */
    public static void recordSubject2Click() {
        PreferenceUtils2.putLong("jia_kao_jupiter_manager_share_name.db", LAST_CLICK_SUBJECT_2_TIME_KEY, System.currentTimeMillis());
    }

    private static long getLastSubject2ClickTime() {
        return PreferenceUtils2.getLong("jia_kao_jupiter_manager_share_name.db", LAST_CLICK_SUBJECT_2_TIME_KEY, -1L);
    }

    private static long getLastSubject3ClickTime() {
        return PreferenceUtils2.getLong("jia_kao_jupiter_manager_share_name.db", LAST_CLICK_SUBJECT_3_TIME_KEY, -1L);
    }

    public static void recordSubject3Click() {
        PreferenceUtils2.putLong("jia_kao_jupiter_manager_share_name.db", LAST_CLICK_SUBJECT_3_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Only subject 2 and subject 3 styles record a click; any other style is ignored.
     */
    public static void recordClick() {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        if (kemuStyle == KemuStyle.KEMU_2) {
            recordSubject2Click();
        } else if (kemuStyle == KemuStyle.KEMU_3) {
            recordSubject3Click();
        }
    }

}
