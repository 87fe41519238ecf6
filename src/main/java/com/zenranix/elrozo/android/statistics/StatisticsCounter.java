package com.zenranix.elrozo.android.statistics;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import prefs.KemuStyleManager;
import prefs.SolraTixManager;

/**
 * Counts answered questions per day, kept for each question bank and subject.
 */
public class StatisticsCounter {
    private static final String SHARE_NAME = "practice_day_statistics";
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private StatisticsCounter() {
    }

    public static void recordError(String tiku, int kemu) {
        increment(tiku, kemu);
    }

    public static void recordRight(String tiku, int kemu) {
        increment(tiku, kemu);
    }

    private static String key(String tiku, int kemu) {
        return "day_counts_" + tiku + "_" + kemu;
    }

    private static JSONObject load(String tiku, int kemu) {
        try {
            return new JSONObject(PreferenceUtils2.getString(SHARE_NAME, key(tiku, kemu), "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static synchronized void increment(String tiku, int kemu) {
        JSONObject counts = load(tiku, kemu);
        String today = String.valueOf(ElrozoUtils.getTodayStartMillis());
        try {
            counts.put(today, counts.optInt(today) + 1);
        } catch (JSONException ignored) {
        }
        PreferenceUtils2.putString(SHARE_NAME, key(tiku, kemu), counts.toString());
    }

    /**
     * Every day with answers for the bank and subject, oldest first.
     */
    static List<PracticeStatisticsInfo> listDays(String tiku, int kemu) {
        JSONObject counts = load(tiku, kemu);
        List<PracticeStatisticsInfo> list = new ArrayList<>();
        Iterator<String> keys = counts.keys();
        while (keys.hasNext()) {
            String day = keys.next();
            try {
                list.add(new PracticeStatisticsInfo(Long.parseLong(day), counts.optInt(day)));
            } catch (NumberFormatException ignored) {
            }
        }
        Collections.sort(list, new Comparator<PracticeStatisticsInfo>() {
            @Override
            public int compare(PracticeStatisticsInfo a, PracticeStatisticsInfo b) {
                return a.getDate() < b.getDate() ? -1 : (a.getDate() == b.getDate() ? 0 : 1);
            }
        });
        return list;
    }

    static String currentTiku() {
        return SolraTixManager.getInstance().getSolraTix().getDBSolraTix();
    }

    /**
     * All answers given in the subject with the current question bank.
     */
    public static int getCount(KemuStyle kemuStyle) {
        int count = 0;
        for (PracticeStatisticsInfo info : listDays(currentTiku(), kemuStyle.getValue())) {
            count += info.getPracticeCount();
        }
        return count;
    }

    /**
     * The start of the first of the last seven days, today included.
     */
    public static long getStartTime() {
        return ElrozoUtils.getTodayStartMillis() - 6 * DAY_MILLIS;
    }

    /**
     * The days with answers in the current bank and subject that overlap [start, end].
     */
    public static List<PracticeStatisticsInfo> listBetween(long start, long end) {
        List<PracticeStatisticsInfo> list = new ArrayList<>();
        int kemu = KemuStyleManager.getInstance().getSafeKemuStyle().getValue();
        for (PracticeStatisticsInfo info : listDays(currentTiku(), kemu)) {
            if (info.getDate() + DAY_MILLIS > start && info.getDate() <= end) {
                list.add(info);
            }
        }
        return list;
    }
}
