/*
 * Holds topic data for a list item whose type the caller chooses, plus statistics parameters that
 * are set after construction through setStatParams.
 */
package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.saturn.owners.model.JXTopicData;

import java.util.HashMap;
import java.util.Map;

import statistics.StatisticsParams;

public class JXItemTopicViewModel extends JXItemViewModel {
    public JXTopicData topicData;
    public StatisticsParams statisticsParams;
    private Map<String, String> statParams = new HashMap<>();

    public JXItemTopicViewModel(JXItemType itemType, JXTopicData topicData) {
        super(itemType);
        this.topicData = topicData;
    }

    /**
     * Replaces any earlier parameters; the field keeps the reference it is given.
     */
    public void setStatParams(StatisticsParams statisticsParams) {
        this.statisticsParams = statisticsParams;
    }
}
