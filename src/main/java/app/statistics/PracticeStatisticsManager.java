package app.statistics;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.NetworkUtils;

import com.zenranix.elrozo.android.practice.statistics.server.data.QuestionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the answered questions until sync reports them.
 */
public class PracticeStatisticsManager {

    private static final PracticeStatisticsManager INSTANCE = new PracticeStatisticsManager();

    private final List<QuestionRecord> pending = new ArrayList<>();

    private PracticeStatisticsManager() {
    }

    public static PracticeStatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addQuestion(QuestionRecord record) {
        pending.add(record);
    }

    public synchronized void addQuestions(List<QuestionRecord> records) {
        pending.addAll(records);
    }

    /**
     * Without a network the records stay for the next call.
     */
    public void sync() {
        List<QuestionRecord> records;
        synchronized (this) {
            if (pending.isEmpty() || !NetworkUtils.isNetworkAvailable()) {
                return;
            }
            records = new ArrayList<>(pending);
            pending.clear();
        }
        for (QuestionRecord record : records) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("questionId", record.getQuestionId());
            properties.put("type", String.valueOf(record.getQuestionType()));
            properties.put("status", String.valueOf(record.getQuestionStatus()));
            OortBridgeUtils.onEvent("practice", "做题记录", properties, 0);
        }
    }
}
