/*
 * Stores the pre-exam sprint state in the "spurt.config" preference file and provides small
 * helpers for that screen: the day countdown, text highlighting, question counts and the reward
 * page. The stored state is an exam time, a pass count, a real-exam pass flag and a per-day shown
 * flag. The exam time, pass count and pass flag are keyed by the current vehicle type's style name
 * and the current subject value, so each combination keeps its own values, and changing either
 * selection changes which slot is read. recordPassResult ties the pieces together: a passing
 * submission raises the pass count and sets today's shown flag.
 */
package com.zenranix.elrozo.android.spurt;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class SpurtUtils {

    /**
     * Every preference written here lives in this one file, and the date-named shown flags sit
     * beside the prefixed keys.
     */
    private static final String PREF_NAME = "spurt.config";
    private static final String EXAM_TIME_PREFIX = "exam_time_";
    private static final String ORDER_PREFIX = "order_";
    private static final String PASS_TIMES_PREFIX = "pass_times_";
    private static final String PASS_REAL_EXAM_PREFIX = "pass_real_exam_";

    public static void setExamTime(long timeMillis){
        PreferenceUtils2.putLong(PREF_NAME,examTimeKey(),timeMillis);
    }

    /**
     * Returns 0 when no exam time has been stored for the current combination, and
     * getDaysUntilExam turns that into 0 days.
     */
    public static long getExamTime(){
        return PreferenceUtils2.getLong(PREF_NAME,examTimeKey(),0L);
    }

    /**
     * The event name joins the current subject name, a fixed sprint-click label and the item name
     * with hyphens.
     */
    public static void trackSpurtClick(String itemName) {
        ElrozoUtils.onEvent(KemuStyleManager.getInstance().getKemuStyle().getKemuName()+"-考前冲刺-点击-" + itemName);
    }

    public static void setPassRealExam(boolean isPass) {
        PreferenceUtils2.putBoolean(PREF_NAME, passRealExamKey(), isPass);
    }

    public static boolean isPassRealExam() {
        return PreferenceUtils2.getBoolean(PREF_NAME, passRealExamKey(), false);
    }

    /**
     * Each key is a prefix, then the style name, then "-", then the subject value; for example,
     * style "a" with subject value 1 gives "pass_real_exam_a-1".
     */
    private static String passRealExamKey() {
        return PASS_REAL_EXAM_PREFIX + SolraTixManager.getInstance().getSolraTix().getStyleName() + "-" + KemuStyleManager.getInstance().getSafeKemuStyle().getValue();
    }

    private static String examTimeKey(){
        return EXAM_TIME_PREFIX + SolraTixManager.getInstance().getSolraTix().getStyleName() + "-" + KemuStyleManager.getInstance().getSafeKemuStyle().getValue();
    }

    private static String passTimesKey() {
        return PASS_TIMES_PREFIX + SolraTixManager.getInstance().getSolraTix().getStyleName() + "-" + KemuStyleManager.getInstance().getSafeKemuStyle().getValue();
    }

    /**
     * 返回距离考试天数
     */
    public static int getDaysUntilExam(){
        // Counting from midnight today means an exam at any later time today gives 0 days, and one
        // at tomorrow's midnight gives exactly 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = getExamTime() - calendar.getTimeInMillis();
        int days = 0;
        if(time >= 0){
            // toDays truncates, so 2.5 days of milliseconds gives 2; a past exam, or the unset
            // value 0, gives a negative difference and the result stays 0.
            days = (int)TimeUnit.MILLISECONDS.toDays(time);
        }
        return days;
    }

    /**
     * 增加做题通过的次数,不同的车型不同的科目
     */
    private static void incrementPassTimes() {
        // Reads the count for the current vehicle and subject, adds one and writes it back under
        // the same key.
        int times = getPassTimes() + 1;
        PreferenceUtils2.putInt(PREF_NAME, passTimesKey(), times);
    }

    public static void addPassTimes(int times) {
        // The amount is added as given, so a negative argument lowers the stored count.
        int passTitles = getPassTimes() + times;
        PreferenceUtils2.putInt(PREF_NAME, passTimesKey(), passTitles);
    }

    /**
     * 标记当天已弹出
     */
    public static void markTodayShown() {
        // The key is today's date as the platform formats it for the device locale, so the flag
        // covers one calendar day; on the next day a different key is read, and it returns false
        // until marked.
        PreferenceUtils2.putBoolean(PREF_NAME,
                DateUtils.formatDateTime(CallalinConfig.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE),
                true);
    }

    /**
     * 查询当天是否弹出
     * @return 当天已经弹出返回true，否则false
     */
    public static boolean isShownToday() {
        return PreferenceUtils2.getBoolean(PREF_NAME,
                DateUtils.formatDateTime(CallalinConfig.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE),
                false);
    }

    /**
     * 获取通过的情况
     * @return 通过的次数
     */
    public static int getPassTimes() {
        return PreferenceUtils2.getInt(PREF_NAME, passTimesKey(), 0);
    }

    /**
     * 记录当次提交试卷的成绩
     */
    public static void recordPassResult(boolean hasPass) {
        // A failed submission records nothing; a pass both raises the count and suppresses today's
        // popup.
        if (hasPass) {
            incrementPassTimes();
            markTodayShown();
        }
    }

    public static Spanned highlightText(String originalText, String highlightStr, String highlightColor, int size) {
        // Same as highlightTextWithSpan with no extra span object.
        return highlightTextWithSpan(originalText, highlightStr, highlightColor, size, null);
    }

    public static Spanned highlightTextWithSpan(String originalText, String highlightStr, String highlightColor, int size, Object stylePresenter) {
        // Empty original text gives an empty spannable; an empty or absent highlight gives the
        // text unstyled.
        if (StringUtils.isEmpty(originalText)) {
            return new SpannableString("");
        }
        if (StringUtils.isEmpty(highlightStr)) {
            return new SpannableString(originalText);
        }

        // Only the first occurrence is styled; for example, "12 days left" with highlight "12"
        // gives the range 0 to 2.
        int startPos = originalText.indexOf(highlightStr);
        if (startPos < 0) {
            return new SpannableString(originalText);
        }
        int endPos = startPos + highlightStr.length();

        Spannable spannable = new SpannableString(originalText);

        // The true argument makes size a dip value; a size of 0 or less skips the size span.
        if (size > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(size, true), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (StringUtils.isNotEmpty(highlightColor)) {
            // Color.parseColor throws IllegalArgumentException on an unparseable string;
            // EXCLUSIVE_INCLUSIVE makes text inserted at the end of the range take the color too.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (stylePresenter!=null){
            // Whatever span object the caller passes is applied over the same range as the other
            // styles.
            spannable.setSpan(stylePresenter, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 格式化成两种不同版式
     */
    public static Spanned formatTwoColorText(String firstValue, String firstColor, String secondValue, String secondValueColor) {
        // Returns null only when both values are empty; otherwise both values and colors are
        // inserted as-is into font tags and converted by CommonUtils.fromHtml.
        return StringUtils.isEmpty(firstValue) && StringUtils.isEmpty(secondValue)
                ? null
                : CommonUtils.fromHtml(
                        "<font color=" + firstColor + ">" + firstValue + "</font>" +
                                "<font color=" + secondValueColor + ">" + secondValue + "</font>"
        );
    }

    /**
     * 根据车型和科目返回考试题目数
     */
    public static int getQuestionCount() {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        // 50 stays the result for the five listed vehicle types unless the subject is subject 1 or
        // the certificate subject; motorcycles also get 50, and every type not listed gets 85.
        int questionCount = 50;

        if (solraTix == SolraTix.XIAO_CHE
                || solraTix == SolraTix.HUO_CHE
                || solraTix == SolraTix.KE_CHE
                || solraTix == SolraTix.WEI_XIAN
                || solraTix == SolraTix.JIAO_LIAN) {

            // For example, HUO_CHE with KEMU_1 gives 100, while HUO_CHE with any other subject
            // keeps 50.
            if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_1
                    || KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_CERTIFICATE) {
                questionCount = 100;
            }
        } else if (solraTix == SolraTix.KE_YUN
                || solraTix == SolraTix.HUO_YUN
                || solraTix == SolraTix.TAXI) {
            questionCount = 90;
        } else if (solraTix == SolraTix.MOTO) {
            questionCount = 50;
        } else {
            questionCount = 85;
        }

        return questionCount;
    }

    /**
     * 显示奖励页面
     */
    public static void showRewardPage(Context context) {
        AccountManager manager = AccountManager.getInstance();
        // With no logged-in user, only the login flow starts and the reward page is not opened.
        if (manager.getCurrentUser() == null) {
            LoginHelper.login(context);
        } else {
            String url = "https://share-m.example/activity.example/jiakaobaodian-loadprice?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-loadprice&placeKey=jiakaobaodian-loadprice";
            UrlRouter.open(context, url,"我的奖励");
        }
    }

}
