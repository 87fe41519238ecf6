package com.zenranix.elrozo.android.statistics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How many questions were answered on one day; date is the start of that day.
 */
public class PracticeStatisticsInfo {
    private final long date;
    private final int practiceCount;

    public PracticeStatisticsInfo(long date, int practiceCount) {
        this.date = date;
        this.practiceCount = practiceCount;
    }

    public long getDate() {
        return date;
    }

    public int getPracticeCount() {
        return practiceCount;
    }

    /**
     * The day as "MM.dd", the form of the chart labels.
     */
    public String getDateFormatted() {
        return new SimpleDateFormat("MM.dd", Locale.CHINA).format(new Date(date));
    }
}
