package app.statistics;

import stat.StatLogger;

/**
 * Events of the coach vote screen (VoteChooseActivity): a label chosen, the vote confirmed.
 */
public class VoteStatistics {

    private static final String GROUP = "evtetec201605";

    public static void onLabelChosen() {
        StatLogger.logEvent(GROUP, "投票-选择标签");
    }

    public static void onConfirmClicked() {
        StatLogger.logEvent(GROUP, "投票-确认投票");
    }
}
