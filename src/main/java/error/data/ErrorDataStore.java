/*
 * Persists, for each KemuStyle and current SolraTix value, a comma-separated list of wrong
 * question ids and a separate counter, both in one shared preferences file. The adding methods
 * read the stored list, drop ids it already holds (when anything is stored), append the rest
 * through saveIds and raise the counter by the number appended. Removal rewrites the whole list
 * and lowers the counter by one while it is above zero. The counter is not derived from the list:
 * clearErrors empties the list but keeps the counter, and only resetErrorCount sets it back to 0.
 */
package error.data;

import android.content.SharedPreferences;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import prefs.SolraTixManager;

public class ErrorDataStore {
    private static final String SHARE_NAME = "error_data.db";
    private static final String LIST_KEY = "error_data_list";
    private static final String COUNT_KEY = "error_count";
    private static final String SEPARATOR = ",";

    private ErrorDataStore() {
    }

    /**
     * Reads the counter of additions, which can differ from the number of stored ids; gives 0 when
     * nothing was saved.
     */
    public static int getErrorCount(KemuStyle kemuStyle) {
        return PreferenceUtils2.getInt(SHARE_NAME, getCountKey(kemuStyle), 0);
    }

    /**
     * Holds the class lock, so the read, the contains check and the append run as one step
     * relative to addErrors. A null list, meaning nothing is stored, counts as not containing the
     * id.
     */
    public synchronized static void addError(int questionId, KemuStyle kemuStyle) {
        List<Integer> errorVoList = getErrorIds(kemuStyle);
        if (errorVoList == null || !errorVoList.contains(questionId)) {
            saveIds(1, String.valueOf(questionId), kemuStyle);
        }
    }

    /**
     * Already-stored ids are removed from questionIds in place, so the caller's list must be
     * mutable and ends up holding only the appended ids. Example: stored "5,7" with input [5,9]
     * leaves the input as [9], stores "5,7,9" and adds 1 to the counter.
     */
    public synchronized static void addErrors(List<Integer> questionIds, KemuStyle kemuStyle) {
        if (!CollectionUtils.isEmpty(questionIds)) {
            List<Integer> errorVoList = getErrorIds(kemuStyle);
            // With nothing stored, every id is appended unfiltered, repeats included, and each one
            // adds to the counter.
            if (CollectionUtils.isEmpty(errorVoList)) {
                saveIds(questionIds.size(), joinIds(questionIds), kemuStyle);
            } else {
                Iterator<Integer> iterator = questionIds.iterator();

                while (iterator.hasNext()) {
                    int id = iterator.next();
                    if (errorVoList.contains(id)) {
                        iterator.remove();
                    }
                }

                String appendIds = joinIds(questionIds);
                // Skips the write when every id was already stored, so the counter stays
                // unchanged.
                if (StringUtils.isNotEmpty(appendIds)) {
                    saveIds(questionIds.size(), appendIds, kemuStyle);
                }
            }

        }
    }

    /**
     * A delta of 0 leaves the counter as it was.
     */
    public static void clearErrors(KemuStyle kemuStyle) {
        saveList("", 0, kemuStyle);
    }

    public static void resetErrorCount(KemuStyle kemuStyle) {
        PreferenceUtils2.putInt(SHARE_NAME, getCountKey(kemuStyle), 0);
    }

    public static void removeError(Integer questionId, KemuStyle kemuStyle) {
        List<Integer> errorVoList = getErrorIds(kemuStyle);
        // List.remove(Object) with an Integer removes the first matching value, not an index. The
        // write happens only when an id was actually found.
        if (CollectionUtils.isNotEmpty(errorVoList) && errorVoList.remove(questionId)) {
            int count = getErrorCount(kemuStyle);
            // The counter is lowered only while it is above 0, so it never drops below 0 here.
            saveList(joinIds(errorVoList), count > 0 ? -1 : 0, kemuStyle);
        }
    }

    /**
     * Example: [3,8] gives "3,8", because deleteCharAt cuts the trailing comma the loop leaves.
     */
    private static String joinIds(List<Integer> ids) {
        String string;
        if (CollectionUtils.isEmpty(ids)) {
            string = "";
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = ids.iterator();

            while (iterator.hasNext()) {
                Integer id = (Integer) iterator.next();
                builder.append(id).append(",");
            }

            builder.deleteCharAt(builder.length() - 1);
            string = builder.toString();
        }

        return string;
    }

    private static void saveIds(int dataCount, String appendString, KemuStyle kemuStyle) {
        String idList = getIdListString(kemuStyle);
        if (StringUtils.isNotEmpty(idList)) {
            // Example: stored "5,7" plus appended "9" becomes "5,7,9".
            idList = idList + "," + appendString;
        } else {
            idList = appendString;
        }

        saveList(idList, dataCount, kemuStyle);
    }

    private static void saveList(String idListString, int countDelta, KemuStyle kemuStyle) {
        PreferenceUtils2.putString(SHARE_NAME, getListKey(kemuStyle), idListString);
        // The counter is read back before the write, so countDelta is applied relative to the
        // stored value.
        PreferenceUtils2.putInt(SHARE_NAME, getCountKey(kemuStyle), getErrorCount(kemuStyle) + countDelta);
    }

    /**
     * Returns null, not an empty list, when nothing is stored. Each piece is parsed with 0 passed
     * as the default.
     */
    private synchronized static List<Integer> getErrorIds(KemuStyle kemuStyle) {
        String listString = getIdListString(kemuStyle);
        List<Integer> idList;
        if (StringUtils.isEmpty(listString)) {
            idList = null;
        } else {
            idList = new LinkedList<>();
            String[] items = listString.split(",");
            int length = items.length;

            for (int index = 0; index < length; ++index) {
                String string = items[index];
                idList.add(ParseUtils.parseInt(string, 0));
            }
        }

        return idList;
    }

    private static String getIdListString(KemuStyle kemuStyle) {
        return PreferenceUtils2.getString(SHARE_NAME, getListKey(kemuStyle), "");
    }

    private static String getListKey(KemuStyle kemuStyle) {
        return buildKey(kemuStyle, "error_data_list");
    }

    private static String getCountKey(KemuStyle kemuStyle) {
        return buildKey(kemuStyle, "error_count");
    }

    /**
     * Keys take the form "<solraTix>_<kemuStyle>_<key>". Changing the current car style therefore
     * reads and writes a different set of entries.
     */
    private static String buildKey(KemuStyle kemuStyle, String key) {
        return String.format("%s_%s_%s", SolraTixManager.getInstance().getSolraTix().getSolraTix(), kemuStyle.getKemuStyle(), key);
    }

    /**
     * Clears the whole preferences file, removing the lists and counters for every KemuStyle and
     * SolraTix key at once. apply() writes asynchronously.
     */
    public static void destroy() {
        SharedPreferences.Editor editor = PreferenceUtils2.getPreferences(SHARE_NAME).edit();
        editor.clear();
        editor.apply();
    }
}
