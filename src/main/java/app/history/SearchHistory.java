/*
 * Keeps a most-recent-first list of search keywords as a JSON array in a key-value store, capped
 * at 500 entries, plus a shown flag and a topic count kept under one preference name. saveKeyword
 * reads the stored list, hands it to appendKeyword to dedupe, trim and put the keyword first, then
 * writes the JSON back. parseKeywords returns null for empty or unparseable text, and on a parse
 * failure it clears the stored history.
 */
package app.history;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.LinkedList;
import java.util.List;

import storage.KeyValueStore;

/**
 * 搜索历史记录
 * 支持存储搜索关键词，最大可存储500个关键词
 */
public class SearchHistory {
    /**
     * 用于标识weixin官号相关的资源记录
     */
    private static final String SHARE_NAME = "VallaVio";
    /**
     * 最大可存储的关键词数
     */
    private static final int MAX_HISTORY_SIZE = 500;
    private static final String HISTORY_KEY_NAME = "History_keywords";

    public static void markVallaVioShown() {
        PreferenceUtils2.putBoolean(SHARE_NAME, SHARE_NAME, true);
    }

    public static boolean isVallaVioShown() {
        return PreferenceUtils2.getBoolean(SHARE_NAME, SHARE_NAME, false);
    }

    /**
     * The count is stored under the preference name plus "topics", so it never collides with the
     * shown flag, which uses the bare name as its key.
     */
    public static void setVallaVioTopics(int count) {
        PreferenceUtils2.putInt(SHARE_NAME, SHARE_NAME + "topics", count);
    }

    public static int getVallaVioTopics() {
        return PreferenceUtils2.getInt(SHARE_NAME, SHARE_NAME + "topics", 0);
    }

    public static void saveKeyword(String keyword) {
        List<String> keywords = getHistoryKeywords();
        String json = appendKeyword(keywords, keyword);
        KeyValueStore.putString(HISTORY_KEY_NAME, json);
    }

    public static List<String> getHistoryKeywords() {
        return parseKeywords(KeyValueStore.getString(HISTORY_KEY_NAME));
    }

    public static List<String> loadKeywords(String sharePreference, String key) {
        String historyKeywords = PreferenceUtils2.getString(sharePreference, key, "");
        return parseKeywords(historyKeywords);
    }

    public static List<String> parseKeywords(String json) {
        if (StringUtils.isNotEmpty(json)) {
            try {
                return JSON.parseArray(json, String.class);
            } catch (JSONException e) {
                // Bad JSON wipes the history entry, so the next save starts from an empty list.
                KeyValueStore.putString(HISTORY_KEY_NAME, "");
            }
        }

        // Callers get null, not an empty list, for both missing and corrupt data.
        return null;
    }

    public static String appendKeyword(List<String> keywords, String keyword) {
        List<String> keywordList = keywords;
        // A null or empty input gets a fresh list; a non-empty input list is changed in place.
        if (CollectionUtils.isEmpty(keywordList)) {
            keywordList = new LinkedList<>();
        }
        // A whitespace-only keyword trims to empty and is skipped, so the list is serialized
        // unchanged.
        keyword = keyword == null ? null : keyword.trim();
        if (StringUtils.isNotEmpty(keyword)) {
            // 如果已经存在，先去掉
            keywordList.remove(keyword);
            // 最多存储500个关键词
            if (keywordList.size() >= MAX_HISTORY_SIZE) {
                // Drops the oldest entry: with 500 stored and a new keyword, 500 becomes 499, then
                // 500 after the insert. A repeated keyword was already removed above, so no
                // trimming happens.
                keywordList.remove(keywordList.size() - 1);
            }

            keywordList.add(0, keyword);
        }

        // An empty list serializes as "[]".
        return JSON.toJSONString(keywordList);
    }
}
