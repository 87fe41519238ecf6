package com.zenranix.elrozo.android.statistics;

import cn.callalin.android.synchronization.style.KemuStyle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Day-by-day views of the answer counts.
 */
public class DayCounter {
    private DayCounter() {
    }

    /**
     * The days from startTime on with answers in the subject, oldest first.
     */
    public static List<PracticeStatisticsInfo> loadRecentDayInfo(long startTime, KemuStyle kemuStyle) {
        List<PracticeStatisticsInfo> list = new ArrayList<>();
        for (PracticeStatisticsInfo info : StatisticsCounter.listDays(StatisticsCounter.currentTiku(), kemuStyle.getValue())) {
            if (info.getDate() >= startTime) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * The first day the seven-day chart shows.
     */
    public static long getFirstDayTime() {
        return StatisticsCounter.getStartTime();
    }

    /**
     * How many different days the list covers.
     */
    public static int count(List<PracticeStatisticsInfo> days) {
        Set<Long> distinct = new HashSet<>();
        if (days != null) {
            for (PracticeStatisticsInfo info : days) {
                distinct.add(info.getDate());
            }
        }
        return distinct.size();
    }
}
