/*
 * Gathers per-question remark actions from JSON in memory and writes them into the question_remark
 * table. Each applyAction call merges one action into the PracticeProgress kept for its question
 * id in remarkMap. save then updates rows for ids listed by
 * PracticeDatabase.loadAnsweredQuestionIds and inserts the rest after fillDefaults. Last, it sets
 * is_last_error to 1 or 0 for the given id arrays. Negative field values are left out of every
 * write, so -1 works as "not set".
 */
package app.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.data.PracticeProgress;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.ActionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.question.PracticeDatabase;
import app.question.QuestionDao;

public class QuestionRemarkSync {
    /**
     * Holds one merged progress per question id: later actions for the same id overwrite fields
     * set by earlier ones, and save does not clear the map.
     */
    private Map<Integer, PracticeProgress> remarkMap = new HashMap<>();
    private SolraTix solraTix;

    public QuestionRemarkSync(SolraTix solraTix) {
        // Runs once per instance, before applyAction resolves chapters and styles through
        // QuestionDao.
        QuestionDao.loadChapterKemuCache();

        this.solraTix = solraTix;
    }

    public void applyAction(JSONObject obj) {
        String type = obj.optString("type");
        // A missing or non-numeric id becomes 0, so all such actions merge into the entry for id
        // 0.
        int questionId = ParseUtils.parseInt(obj.optString("id"), 0);
        String action = obj.optString("action");
        String value = obj.optString("value");

        PracticeProgress remark;
        if (remarkMap.containsKey(questionId)) {
            remark = remarkMap.get(questionId);
        } else {
            // Chapter and style are resolved only when the entry is created, and later actions for
            // the same id reuse them.
            remark = new PracticeProgress();
            remark.setQuestionId(questionId);
            remark.setChapter(QuestionDao.getChapterIdOfQuestion(questionId));
            remark.setKemuStyle(kemuStyleForChapter(remark.getChapter()));
        }

        // Which column each setter reaches is fixed by toContentValues: on ADD, ERROR writes
        // is_error=1 and is_last_error=1, and any other action writes only is_error=0.
        if (ActionType.ERROR.getType().equals(type)) {
            if (Action.ADD.getAction().equals(action)) {
                remark.setLastSequenceIndex(1);
                remark.setLastVipIndex(1);
            } else {
                remark.setLastSequenceIndex(0);
            }
        } else if (ActionType.ERROR_COUNT.getType().equals(type)) {
            // ERROR_COUNT flags sync_error_count=1 and stores error_count, so a value of "3"
            // writes error_count=3. An unparsable value becomes -1 and is omitted.
            remark.setLastMyFavorIndex(1);
            remark.setErrorCount(ParseUtils.parseInt(value, -1));
        } else if (ActionType.FAVOR.getType().equals(type)) {
            if (Action.ADD.getAction().equals(action)) {
                // FAVOR writes is_favor=1 on ADD and is_favor=0 otherwise.
                remark.setLastKnowledgeIndex(1);
            } else {
                remark.setLastKnowledgeIndex(0);
            }
        } else if (ActionType.RIGHT_COUNT.getType().equals(type)) {
            // RIGHT_COUNT flags sync_right_count=1, clears is_last_error and stores right_count. A
            // right_count above 0 also makes toContentValues reset lianxu_right_count.
            remark.setLastMyErrorIndex(1);
            remark.setLastVipIndex(0);
            remark.setRightCount(ParseUtils.parseInt(value, -1));
        }

        // An unrecognised type still stores an entry, holding only its id, chapter and style.
        remarkMap.put(questionId, remark);
    }

    public void save(SQLiteDatabase database, JSONArray errorIds, JSONArray errorRemovedIds) {
        // When no action was applied, nothing is written, and that includes the is_last_error
        // updates below.
        if (CollectionUtils.isNotEmptyMap(remarkMap)) {
            List<Integer> answeredQuestionIds = PracticeDatabase.loadAnsweredQuestionIds();

            for (Map.Entry<Integer, PracticeProgress> entry : remarkMap.entrySet()) {
                PracticeProgress remark = entry.getValue();
                if (answeredQuestionIds.contains(remark.getQuestionId())) {
                    // The row is matched on question id, solratix and kemustyle. If no row
                    // matches, update changes nothing and no insert follows.
                    database.update("question_remark", toContentValues(remark),
                            "question_id=? and solratix=? and kemustyle=?",
                            new String[]{String.valueOf(remark.getQuestionId()), solraTix.getSolraTix(), remark.getKemuStyle().getKemuStyle()});
                } else {
                    // Only inserted rows get defaults. Updated rows keep their stored values for
                    // every field still at -1.
                    fillDefaults(remark);
                    database.insert("question_remark", null, toContentValues(remark));
                }
            }

            if (errorIds.length() > 0) {
                // 更新is_last_error的状态为1
                StringBuilder lastErrorIds = joinIds(errorIds);
                StringBuilder sql = new StringBuilder();
                // Each id is appended as an int, and non-numeric entries become 0. The update is
                // scoped by solratix but not by kemustyle.
                sql.append("update question_remark set is_last_error=1 where question_id in (").append(lastErrorIds.toString()).append(")");
                sql.append(" and solratix='").append(solraTix.getSolraTix()).append("'");
                database.execSQL(sql.toString());
            }

            if (errorRemovedIds.length() > 0) {
                // 更新is_last_error的状态为0
                StringBuilder removedErrorIds = joinIds(errorRemovedIds);
                StringBuilder sql = new StringBuilder();
                sql.append("update question_remark set is_last_error=0 where question_id in (").append(removedErrorIds.toString()).append(")");
                sql.append(" and solratix='").append(solraTix.getSolraTix()).append("'");
                database.execSQL(sql.toString());
            }
        }
    }

    private void putIntValue(ContentValues values, String name, int value) {
        // Negative values are skipped, so an update leaves the column unchanged and an insert
        // falls back to SQLite's column default.
        if (value >= 0) {
            values.put(name, value);
        }
    }

    private void putStringValue(ContentValues values, String name, String value) {
        // Null or empty strings are skipped, like negative ints above.
        if (StringUtils.isNotEmpty(value)) {
            values.put(name, value);
        }
    }

    private ContentValues toContentValues(PracticeProgress remark) {
        ContentValues values = new ContentValues();

        putIntValue(values, "chapter", remark.getChapter());
        putIntValue(values, "question_id", remark.getQuestionId());
        putIntValue(values, "is_error", remark.getLastSequenceIndex());
        putIntValue(values, "is_favor", remark.getLastKnowledgeIndex());
        putIntValue(values, "right_count", remark.getRightCount());
        putIntValue(values, "error_count", remark.getErrorCount());
        putIntValue(values, "is_last_error", remark.getLastVipIndex());
        putIntValue(values, "sync_right_count", remark.getLastMyErrorIndex());
        putIntValue(values, "sync_error_count", remark.getLastMyFavorIndex());

        // Only writes when is_last_error is 0 and right_count is positive. For example,
        // RIGHT_COUNT with "4" resets lianxu_right_count to 0.
        if (remark.getLastVipIndex() == 0 && remark.getRightCount() > 0) {
            // 连续答对次数归零
            putIntValue(values, "lianxu_right_count", 0);
        }

        putStringValue(values, "solratix", solraTix.getSolraTix());
        putStringValue(values, "kemustyle", remark.getKemuStyle().getKemuStyle());

        return values;
    }

    /**
     * 如果存在某些字段未取到，那么用默认值填充
     */
    private void fillDefaults(PracticeProgress remark) {
        // is_error still -1 is written as 0, and error_count and sync_error_count are raised to at
        // least 0.
        if (remark.getLastSequenceIndex() == -1) {
            // 标记为取消错误
            remark.setLastSequenceIndex(0);
            remark.setErrorCount(Math.max(0, remark.getErrorCount()));
            remark.setLastMyFavorIndex(Math.max(0, remark.getLastMyFavorIndex()));
        }
        if (remark.getRightCount() == -1) {
            // 如果没有值，那么就归零
            remark.setRightCount(0);
            remark.setLastMyErrorIndex(0);
        }
        if (remark.getErrorCount() == -1) {
            remark.setErrorCount(0);
            remark.setLastMyFavorIndex(0);
        }

        // is_last_error becomes 2 only when is_favor was set. Example: is_favor 1 with
        // is_last_error -1 gives 2, while is_favor -1 with is_last_error -1 gives is_favor 0, then
        // is_last_error 0 below.
        if (remark.getLastKnowledgeIndex() == -1) {
            remark.setLastKnowledgeIndex(0);
        } else if (remark.getLastVipIndex() == -1) {
            remark.setLastVipIndex(2);
        }

        if (remark.getLastVipIndex() == -1) {
            remark.setLastVipIndex(0);
        }
    }

    private StringBuilder joinIds(JSONArray ids) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length(); i++) {
            builder.append(ids.optInt(i, 0)).append(",");
        }
        // Removes the trailing comma, so [5,7] gives "5,7". save calls this only for non-empty
        // arrays.
        builder.deleteCharAt(builder.length() - 1);
        return builder;
    }

    private KemuStyle kemuStyleForChapter(int chapter) {
        // Delegates to the cache loaded in the constructor.
        return QuestionDao.getKemuStyleOfChapter(chapter);
    }
}
