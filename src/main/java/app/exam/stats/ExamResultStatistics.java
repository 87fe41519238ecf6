/*
 * Builds exam statistics for each SolraTix and KemuStyle pair from stored exam records, caches
 * them as JSON in a preference store and sends them as an analytics event. Both public methods
 * start from buildSyriRa, which seeds six score buckets at zero and fills counts and times through
 * fillRecordStats. saveSyriRa then writes the map under the key from buildCacheKey. getExamResult
 * reads that cache and rebuilds it only when nothing is stored.
 */
package app.exam.stats;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.alibaba.fastjson.JSONObject;
import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.TimeFormatUtils;

import app.exam.settings.ExamSettingStore;
import app.question.PracticeDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamResultStatistics {

    /**
     * Preference file that holds one JSON string per SolraTix and KemuStyle pair.
     */
    private static final String SHARE_NAME = "ExamResultOortManager.db";

    private ExamResultStatistics() {

    }

    public static void reportMockExam(SolraTix solraTix, KemuStyle kemuStyle, int finishQuestions, int correctQuestions, int score, long usedTime) {
        Map<String, Object> syriRa = buildSyriRa(solraTix, kemuStyle);
        // The map is saved before putExamScore runs, so the cached JSON holds the record
        // statistics but not this exam's finishQuestions, correctQuestions, score and usedTime,
        // which go only into the event.
        saveSyriRa(syriRa, solraTix, kemuStyle);

        putExamScore(syriRa, finishQuestions, correctQuestions, score, usedTime);

        Map<String, Object> allMap = new HashMap<>();
        allMap.put("elrozoExam", syriRa);

        // The statistics are nested under the key "elrozoExam".
        OortBridgeUtils.onEvent("jiakaobaodian", "模拟考试分数统计", allMap, 0L);
    }

    /**
     * Returns the cached statistics for the pair. With nothing stored it builds, saves and returns
     * fresh ones; when the stored string fails to parse, the exception is logged and null is
     * returned.
     */
    public static JSONObject getExamResult(SolraTix solraTix, KemuStyle kemuStyle) {
        String key = buildCacheKey(solraTix, kemuStyle);
        String rawJson = PreferenceUtils2.getString(SHARE_NAME, key, "");
        if (StringUtils.isEmpty(rawJson)) {
            Map<String, Object> map = buildSyriRa(solraTix, kemuStyle);
            saveSyriRa(map, solraTix, kemuStyle);

            return new JSONObject(map);
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(rawJson);
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }
        return jsonObject;
    }

    /**
     * Starting from createBucketMap keeps all six bucket keys present with 0 even when no records
     * exist; examStatus is the string close or open, depending on ExamSettingStore.
     */
    private static Map<String, Object> buildSyriRa(SolraTix solraTix, KemuStyle kemuStyle) {
        Map<String, Object> map = createBucketMap();
        map.put("solraTix", solraTix.getDBSolraTix());
        map.put("kemuStyle", kemuStyle.getKemuStyle());
        map.put("examStatus", ExamSettingStore.isCloseExam() ? "close" : "open");
        fillRecordStats(map, kemuStyle);

        return map;
    }

    //--------------------- 考试次数 & 总时长 --------------- start

    private final static String BUCKET_00_30 = "s00_30";
    private final static String BUCKET_30_70 = "s30_70";
    private final static String BUCKET_70_80 = "s70_80";
    private final static String BUCKET_80_90 = "s80_90";
    private final static String BUCKET_90_95 = "s90_95";
    private final static String BUCKET_95_100 = "s95_100";

    /**
     * Reads every stored record for the style once, counting records per score bucket and summing
     * parsed used times, both overall and for records created after the start of today.
     */
    private static Map<String, Object> fillRecordStats(Map<String, Object> map, KemuStyle kemuStyle) {
        List<ExamRecord> recordList = PracticeDatabase.loadExamRecordsForStyle(kemuStyle);
        ExamRecord record;
        map.put("examTimes", recordList.size());

        List<ExamRecord> todayRecordList = new ArrayList<>();
        int total = recordList.size();
        long allExamTime = 0;
        long todayExamTime = 0;

        for (int i = 0; i < total; i++) {
            record = recordList.get(i);

            allExamTime += TimeFormatUtils.parseUsedTime(record.getUsedTime());

            // Each bound is exclusive at the top: a result of 85 fails the 30, 70 and 80 tests and
            // lands in s80_90, a result of 95 skips s90_95 and lands in s95_100, and anything
            // below 30, including negatives, goes to s00_30.
            int result = record.getResult();
            //0-30,30-70,70-80,80-90,90-95,95-100
            if (result < 30) { // 0 到30
                incrementBucket(map, BUCKET_00_30);
            } else if (result < 70) { // 30到70
                incrementBucket(map, BUCKET_30_70);
            } else if (result < 80) { // 70到80
                incrementBucket(map, BUCKET_70_80);
            } else if (result < 90) { // 80到90
                incrementBucket(map, BUCKET_80_90);
            } else if (result < 95) { // 90到95
                incrementBucket(map, BUCKET_90_95);
            } else { // 95到100
                incrementBucket(map, BUCKET_95_100);
            }

            // Strictly later than today's start, so a record created exactly at that instant is
            // not counted for today.
            if (record.getExamCreateTime() > ElrozoUtils.getTodayStartMillis()) {
                todayRecordList.add(record);
            }
        }

        map.put("allExamTime", allExamTime);

        // todayExamCount and todayExamTime stay 0 when no record falls on today.
        int todayExamCount = 0;
        if (CollectionUtils.isNotEmpty(todayRecordList)) {
            for (ExamRecord record1 : todayRecordList) {
                todayExamTime += TimeFormatUtils.parseUsedTime(record1.getUsedTime());
            }
            todayExamCount = todayRecordList.size();
        }

        map.put("todayExamTime", todayExamTime);
        map.put("todayExamCount", todayExamCount);

        return map;
    }

    private static Map<String, Object> putExamScore(Map<String, Object> map, int finishQuestions, int correctQuestions, int score, long usedTime) {
        map.put("finishQuestions", finishQuestions);
        map.put("correctQuestions", correctQuestions);
        map.put("score", score);
        map.put("usedTime", usedTime);
        return map;
    }

    private static Map<String, Object> createBucketMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(BUCKET_00_30, 0);
        map.put(BUCKET_30_70, 0);
        map.put(BUCKET_70_80, 0);
        map.put(BUCKET_80_90, 0);
        map.put(BUCKET_90_95, 0);
        map.put(BUCKET_95_100, 0);
        return map;
    }

    /**
     * Values are stored as Integer; the null branch covers keys that createBucketMap did not seed,
     * starting them at 1.
     */
    private static void incrementBucket(Map<String, Object> map, String key) {
        Integer count = (Integer) map.get(key);
        if (count == null) {
            map.put(key, 1);
        } else {
            map.put(key, count + 1);
        }
    }

    private static void saveSyriRa(Map<String, Object> map, SolraTix solraTix, KemuStyle kemuStyle) {
        String key = buildCacheKey(solraTix, kemuStyle);
        PreferenceUtils2.putString(SHARE_NAME, key, new JSONObject(map).toString());
    }

    /**
     * Joins the two name() values with --. Changing either name changes the key, so entries
     * written under the old key are no longer found.
     */
    private static String buildCacheKey(SolraTix solraTix, KemuStyle kemuStyle) {
        return solraTix.name() + "--" + kemuStyle.name();
    }

}
