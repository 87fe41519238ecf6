/*
 * Keeps per-question practice state in the t_action table of PracticeDatabase and gathers local
 * changes for upload: favorite and error marks as add/delete action rows, right/error counters,
 * and last-position values keyed by LastIndexType, each row scoped by solratix and kemustyle.
 * Writers check first and then write: hasAction or hasLastIndex looks for an existing row, and the
 * method then inserts a new row or updates its action or value together with time. The time column
 * works as a pending flag: writers stamp the current clock, collectActions reads only rows with
 * time>0, and resetLastIndexTime and clearStaleActions set it back to 0. Exam records use
 * exam_record.is_cloud the same way: collectExams reads them while it is 0, and markExamsSynced
 * sets it to 1. Every method that opens the database closes it in its finally block, and most
 * failures are only logged, so callers usually get no error signal.
 */
package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.ActionType;
import cn.callalin.android.synchronization.type.LastIndexType;

import app.question.PracticeDatabase;

import analytics.Analytics;

import com.zenranix.elrozo.android.exam.data.ExamType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionDb {

    /**
     * Reports whether any row exists for this question, type, solratix and kemustyle. A query
     * failure reads as false, which leads the calling save method to insert rather than update.
     */
    private static boolean hasAction(String id, ActionType type, KemuStyle kemuStyle, SolraTix solraTix) {
        Cursor cursor = null;
        try {
            cursor = PracticeDatabase.getDatabase().rawQuery("select 1 from t_action where question_id is ? and type is ? and solratix is ? and kemustyle is ?", new String[]{id, type.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            return cursor.moveToNext();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            return false;
        } finally {
            CloseUtils.close(cursor);
            PracticeDatabase.close();
        }
    }

    /**
     * With an empty question_id the lookup ignores question_id entirely, so any row of that type,
     * solratix and kemustyle counts as existing. With an id, only that question's row counts. A
     * query failure reads as false.
     */
    private static boolean hasLastIndex(LastIndexType type, KemuStyle kemuStyle, SolraTix solraTix, String question_id) {
        Cursor cursor = null;
        try {
            if (StringUtils.isEmpty(question_id)) {
                cursor = PracticeDatabase.getDatabase().rawQuery("select * from t_action where type is ? and solratix is ? and kemustyle is ?", new String[]{type.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            } else {
                cursor = PracticeDatabase.getDatabase().rawQuery("select * from t_action where type is ? and solratix is ? and kemustyle is ? and question_id is ?", new String[]{type.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle(), question_id});
            }
            return cursor.moveToNext();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            return false;
        } finally {
            CloseUtils.close(cursor);
            PracticeDatabase.close();
        }
    }

    /**
     * Inserts one new row built by buildValues. A failed insert is logged and dropped, so the
     * action is lost rather than retried.
     */
    private static void insertAction(String tableName, String id, ActionType type, Action action, String value, KemuStyle kemuStyle, SolraTix solratix) {
        try {
            ContentValues contentValues = buildValues(id, type, action, value, kemuStyle, solratix);
            PracticeDatabase.getDatabase().insert(tableName, null, contentValues);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            PracticeDatabase.close();
        }
    }

    /**
     * Builds a complete t_action row. Because time is stamped with the current clock, the row has
     * time>0 and is picked up by the next collectActions.
     */
    private static ContentValues buildValues(String id, ActionType type, Action action, String value, KemuStyle kemuStyle, SolraTix solratix) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("question_id", id);
        contentValues.put("type", type.getType());
        contentValues.put("action", action.getAction());
        contentValues.put("value", value);
        contentValues.put("time", System.currentTimeMillis());
        contentValues.put("solratix", solratix.getSolraTix());
        contentValues.put("kemustyle", kemuStyle.getKemuStyle());
        return contentValues;
    }

    /**
     * Builds the same columns as buildValues, but the type comes from LastIndexType and the action
     * is always Action.ADD.
     */
    private static void insertLastIndex(String id, String tableName, LastIndexType type, String value, KemuStyle kemuStyle, SolraTix solratix) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("question_id", id);
            contentValues.put("type", type.getType());
            contentValues.put("action", Action.ADD.getAction());
            contentValues.put("value", value);
            contentValues.put("time", System.currentTimeMillis());
            contentValues.put("solratix", solratix.getSolraTix());
            contentValues.put("kemustyle", kemuStyle.getKemuStyle());
            PracticeDatabase.getDatabase().insert(tableName, null, contentValues);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            PracticeDatabase.close();
        }
    }

    /**
     * Upserts the favorite row of one question. If hasAction finds none, a full row is inserted;
     * otherwise only action and time are rewritten and the stored value is kept.
     */
    protected static void saveFavor(String id, Action action, KemuStyle kemuStyle, SolraTix solratix) {
        if (!hasAction(id, ActionType.FAVOR, kemuStyle, solratix)) {
            insertAction("t_action", id, ActionType.FAVOR, action, "", kemuStyle, solratix);
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("action", action.getAction());
                contentValues.put("time", System.currentTimeMillis());
                // Unlike hasAction, solratix and kemustyle are matched with "=" here, so a NULL in
                // either column never matches.
                PracticeDatabase.getDatabase().update("t_action", contentValues, "question_id is ? and type is ? and solratix=? and kemustyle=?", new String[]{id, ActionType.FAVOR.getType(), solratix.getSolraTix(), kemuStyle.getKemuStyle()});
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                PracticeDatabase.close();
            }
        }
    }

    /**
     * Within one transaction, removes every ADD favorite row for this solratix and kemustyle, not
     * only the rows of the given ids, and then writes one DELETE favorite row per id. An empty
     * list returns before the database is opened.
     */
    protected static void saveFavorDeletes(ArrayList<String> ids, SolraTix solraTix, KemuStyle kemuStyle) {
        if (CollectionUtils.isEmpty(ids)) return;
        SQLiteDatabase database = PracticeDatabase.getDatabase();
        database.beginTransaction();
        try {
            database.delete("t_action", "action is ? and type is ? and solratix is ? and kemustyle is ?", new String[]{Action.ADD.getAction(), ActionType.FAVOR.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            for (String id : ids) {
                ContentValues contentValues = buildValues(id, ActionType.FAVOR, Action.DELETE, "", kemuStyle, solraTix);
                database.insert("t_action", null, contentValues);
            }
            // Reached only if the delete and all inserts ran without throwing. Otherwise
            // endTransaction rolls back, so the old ADD rows remain.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            database.endTransaction();
            PracticeDatabase.close();
        }
    }

    /**
     * Same insert-or-update as saveFavor, applied to the ActionType.ERROR row of the question.
     */
    protected static void saveError(String id, Action action, KemuStyle kemuStyle, SolraTix solratix) {
        if (!hasAction(id, ActionType.ERROR, kemuStyle, solratix)) {
            insertAction("t_action", id, ActionType.ERROR, action, "", kemuStyle, solratix);
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("action", action.getAction());
                contentValues.put("time", System.currentTimeMillis());
                PracticeDatabase.getDatabase().update("t_action", contentValues, "question_id is ? and type is ? and solratix=? and kemustyle=?", new String[]{id, ActionType.ERROR.getType(), solratix.getSolraTix(), kemuStyle.getKemuStyle()});
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                PracticeDatabase.close();
            }
        }
    }

    /**
     * Mirror of saveFavorDeletes for ActionType.ERROR: all ADD error rows of this solratix and
     * kemustyle are removed, then one DELETE row per id is written, in the same transaction.
     */
    protected static void saveErrorDeletes(ArrayList<String> ids, SolraTix solraTix, KemuStyle kemuStyle) {
        if (CollectionUtils.isEmpty(ids)) return;
        SQLiteDatabase database = PracticeDatabase.getDatabase();
        database.beginTransaction();
        try {
            database.delete("t_action", "action is ? and type is ? and solratix is ? and kemustyle is ?", new String[]{Action.ADD.getAction(), ActionType.ERROR.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            for (String id : ids) {
                ContentValues contentValues = buildValues(id, ActionType.ERROR, Action.DELETE, "", kemuStyle, solraTix);
                database.insert("t_action", null, contentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            database.endTransaction();
            PracticeDatabase.close();
        }
    }

    /**
     * The first call for a question inserts value "1", and each later call adds 1 in SQL. Example:
     * a stored "3" becomes 4, and time becomes now.
     */
    protected static void incrementErrorCount(String id, KemuStyle kemuStyle, SolraTix solratix) {
        if (!hasAction(id, ActionType.ERROR_COUNT, kemuStyle, solratix)) {
            insertAction("t_action", id, ActionType.ERROR_COUNT, Action.ADD, "1", kemuStyle, solratix);
        } else {
            try {
                // cast(value as integer) turns the stored text into a number before adding. In
                // SQLite a non-numeric value casts to 0, so such a count starts again at 1.
                PracticeDatabase.getDatabase().execSQL("update t_action set value = cast(value as integer)+1,time = ? where question_id = ? and type = ? and solratix=? and kemustyle=?", new String[]{System.currentTimeMillis() + "", id, ActionType.ERROR_COUNT.getType(), solratix.getSolraTix(), kemuStyle.getKemuStyle()});
            } catch (SQLException e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                PracticeDatabase.close();
            }
        }
    }

    /**
     * Same counting as incrementErrorCount, kept under ActionType.RIGHT_COUNT.
     */
    protected static void incrementRightCount(String id, KemuStyle kemuStyle, SolraTix solratix) {
        if (!hasAction(id, ActionType.RIGHT_COUNT, kemuStyle, solratix)) {
            insertAction("t_action", id, ActionType.RIGHT_COUNT, Action.ADD, "1", kemuStyle, solratix);
        } else {
            try {
                PracticeDatabase.getDatabase().execSQL("update t_action set value = cast(value as integer)+1,time = ? where question_id = ? and type = ? and solratix=? and kemustyle=?", new String[]{System.currentTimeMillis() + "", id, ActionType.RIGHT_COUNT.getType(), solratix.getSolraTix(), kemuStyle.getKemuStyle()});
            } catch (SQLException e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                PracticeDatabase.close();
            }
        }
    }

    /**
     * Chapter positions are stored under KemuStyle.KEMU_NULL with the chapter id in question_id,
     * giving one row per chapter and solratix. An empty chapterId lets hasLastIndex accept any
     * chapter row.
     */
    protected static void saveChapterIndex(String value, String chapterId, SolraTix solratix) {
        if (!hasLastIndex(LastIndexType.CHAPTER, KemuStyle.KEMU_NULL, solratix, chapterId)) {
            insertLastIndex(chapterId, "t_action", LastIndexType.CHAPTER, value, KemuStyle.KEMU_NULL, solratix);
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", value);
                contentValues.put("time", System.currentTimeMillis());
                PracticeDatabase.getDatabase().update("t_action", contentValues, "type is ? and kemustyle is ? and solratix is ? and question_id is ?", new String[]{LastIndexType.CHAPTER.getType(), KemuStyle.KEMU_NULL.getKemuStyle(), solratix.getSolraTix(), chapterId});
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                PracticeDatabase.close();
            }
        }
    }

    /**
     * Keeps a single sequence-position row per kemustyle and solratix. The row is inserted with an
     * empty question_id, and the update has no question_id condition, so every SEQUENCE row of
     * that pair receives the new value.
     */
    protected static void saveSequenceIndex(String value, KemuStyle kemuStyle, SolraTix solratix) {
        if (!hasLastIndex(LastIndexType.SEQUENCE, kemuStyle, solratix, null)) {
            insertLastIndex("", "t_action", LastIndexType.SEQUENCE, value, kemuStyle, solratix);
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", value);
                contentValues.put("time", System.currentTimeMillis());
                PracticeDatabase.getDatabase().update("t_action", contentValues, "type is ? and kemustyle is ? and solratix is ? and kemustyle=?", new String[]{LastIndexType.SEQUENCE.getType(), kemuStyle.getKemuStyle(), solratix.getSolraTix(), kemuStyle.getKemuStyle()});
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                PracticeDatabase.close();
            }
        }
    }

    /**
     * QIANG_HUA positions are kept per id. collectActions later uploads them with their kemustyle
     * prefixed to that id.
     */
    static void saveQiangHua(String value, String id, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.QIANG_HUA, value, id, kemuStyle, solratix);
    }

    static void saveKnowledge(String value, String id, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.KNOWLEDGE, value, id, kemuStyle, solratix);
    }

    static void saveVipKnowledge(String value, String id, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.VIP_KNOWLEDGE, value, id, kemuStyle, solratix);
    }

    /**
     * This wrapper and those after it, except saveMyError, pass an empty id. Each of them
     * therefore keeps one row per type, solratix and kemustyle.
     */
    static void saveVipNanti(String value, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.VIP_NANTI, value, "", kemuStyle, solratix);
    }

    static void saveDifficult(String value, KemuStyle kemuStyle, SolraTix solraTix) {
        saveLastIndex(LastIndexType.DIFFICULT, value, "", kemuStyle, solraTix);
    }

    static void saveExtensionPractice(String value, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.EXTENSION_PRACTICE, value, "", kemuStyle, solratix);
    }

    static void saveKemu23Practice(String value, KemuStyle kemuStyle, SolraTix solraTix) {
        saveLastIndex(LastIndexType.KEMU_23_PRACTICE, value, "", kemuStyle, solraTix);
    }

    static void saveDifficultQuickPractice(String value, KemuStyle kemuStyle, SolraTix solraTix) {
        saveLastIndex(LastIndexType.DIFFICULT_QUICK_PRACTICE, value, "", kemuStyle, solraTix);
    }

    static void saveVipYicuo(String value, KemuStyle kemuStyle, SolraTix solraTix) {
        saveLastIndex(LastIndexType.VIP_YICUO, value, "", kemuStyle, solraTix);
    }

    static void saveMyError(String value, String id, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.MY_ERROR, value, id, kemuStyle, solratix);
    }

    static void saveMyFavor(String value, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.MY_FAVOR, value, "", kemuStyle, solratix);
    }

    static void saveZhengYi(String value, KemuStyle kemuStyle, SolraTix solratix) {
        saveLastIndex(LastIndexType.ZHENG_YI, value, "", kemuStyle, solratix);
    }

    /**
     * Returns the stored position as an int. It returns 0 when no row matches or the value is not
     * an integer, because the parse error reaches the catch while value is still 0. With an empty
     * id, the first row of that type, solratix and kemustyle is read, whatever its question_id.
     * Columns are compared with "=", so a row holding NULL in any compared column is never found.
     */
    static int getLastIndex(LastIndexType type, String id, KemuStyle kemuStyle, SolraTix solratix) {
        int value = 0;
        Cursor cursor = null;
        try {
            if (StringUtils.isNotEmpty(id)) {
                cursor = PracticeDatabase.getDatabase().rawQuery("select value from t_action where question_id=? and type=? and solratix=? and kemustyle=?", new String[]{id, type.getType(), solratix.getSolraTix(), kemuStyle.getKemuStyle()});
            } else {
                cursor = PracticeDatabase.getDatabase().rawQuery("select value from t_action where type=? and solratix=? and kemustyle=?", new String[]{type.getType(), solratix.getSolraTix(), kemuStyle.getKemuStyle()});
            }
            if (cursor.moveToNext()) {
                value = Integer.parseInt(cursor.getString(0));
            }
            return value;
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            return value;
        } finally {
            CloseUtils.close(cursor);
            PracticeDatabase.close();
        }
    }

    /**
     * Setting time to 0 keeps the value but leaves these rows out of collectActions until a later
     * save stamps a new time.
     */
    static void resetLastIndexTime(LastIndexType type, SolraTix solraTix, KemuStyle kemuStyle) {
        try {
            PracticeDatabase.getDatabase().execSQL("update t_action set time = 0 where type=? and solratix=? and kemustyle=?", new Object[]{type.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
        } catch (SQLException e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            PracticeDatabase.close();
        }
    }

    /**
     * Appends one JSON object to arr for each t_action row of this solratix with time>0. Normally
     * only the given kemustyle is read. On first sync, rows of KEMU_1, KEMU_4, KEMU_NULL and
     * KEMU_CERTIFICATE are read and the kemuStyle argument is ignored. If a failure occurs, the
     * objects already appended stay in arr.
     */
    static void collectActions(JSONArray arr, SolraTix solratix, KemuStyle kemuStyle, boolean isFirstSync) {
        Cursor cursor = null;
        try {
            String kemu = kemuStyle.getKemuStyle();
            // Joined into the quoted "in (...)" list of the query below
            if (isFirstSync)
                kemu = KemuStyle.KEMU_1.getKemuStyle() + "'" + "," + "'" + KemuStyle.KEMU_4.getKemuStyle() + "'" + "," + "'" +
                        KemuStyle.KEMU_NULL.getKemuStyle() + "'" + "," + "'" + KemuStyle.KEMU_CERTIFICATE.getKemuStyle();
            cursor = PracticeDatabase.getDatabase().rawQuery("select * from t_action where time>0 and solratix=? and kemustyle in ('" + kemu + "')", new String[]{solratix.getSolraTix()});
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                String id = cursor.getString(cursor.getColumnIndex("question_id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String action = cursor.getString(cursor.getColumnIndex("action"));
                String value = cursor.getString(cursor.getColumnIndex("value"));
                String nowKemu = cursor.getString(cursor.getColumnIndex("kemustyle"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                // A QIANG_HUA row with kemustyle K and question_id 12 is sent with id "K-12". A
                // SEQUENCE row, stored with an empty question_id, is sent with its kemustyle as
                // id. Every other row sends its question_id unchanged.
                if (LastIndexType.QIANG_HUA.getType().equals(type)) {
                    id = nowKemu + "-" + id;
                } else if (LastIndexType.SEQUENCE.getType().equals(type)) {
                    id = nowKemu;
                }
                json.put("id", id);
                json.put("type", type);
                json.put("action", action);
                json.put("value", value);
                json.put("time", time);
                arr.put(json);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            PracticeDatabase.close();
        }
    }

    /**
     * Appends one JSON object to arr for each exam_record row with is_cloud=0 of the three listed
     * exam types for this solratix. On first sync it reads KEMU_1, KEMU_4 and KEMU_CERTIFICATE;
     * unlike collectActions, KEMU_NULL is not included.
     */
    static void collectExams(JSONArray arr, SolraTix solratix, KemuStyle kemuStyle, boolean isFirstSync) {
        Cursor cursor = null;
        try {
            String kemu = kemuStyle.getKemuStyle();
            if (isFirstSync)
                kemu = KemuStyle.KEMU_1.getKemuStyle() + "'" + "," + "'" + KemuStyle.KEMU_4.getKemuStyle() + "'" + "," + "'" + KemuStyle.KEMU_CERTIFICATE.getKemuStyle();
            String whereInExamType = "('" + ExamType.NORMAL_UNDONE_FIRST_EXAM.getExamName() + "','"
                    + ExamType.NORMAL_REAL_EXAM.getExamName() + "','" + ExamType.INTELLIGENT_EXAM.getExamName() + "')";
            // A record qualifies if is_delete is empty or it already has a cloud_id. In SQLite
            // length(NULL) is NULL, so a NULL is_delete does not count as empty.
            cursor = PracticeDatabase.getDatabase().rawQuery("select * from exam_record where exam_type in " + whereInExamType
                    + " and is_cloud=0 and (length(is_delete)=0 or length(cloud_id)>0) and solratix=? and kemustyle in ('" + kemu + "')", new String[]{solratix.getSolraTix()});
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                JSONObject value = new JSONObject();
                long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                long beginTime = cursor.getLong(cursor.getColumnIndex("begin_time"));
                long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
                String errorQIds = cursor.getString(cursor.getColumnIndex("errorq_ids"));
                String rightQIds = cursor.getString(cursor.getColumnIndex("rightq_ids"));
                String allIds = cursor.getString(cursor.getColumnIndex("all_ids"));
                String answerIds = cursor.getString(cursor.getColumnIndex("answer_ids"));
                String lastOrder = cursor.getString(cursor.getColumnIndex("last_order"));
                // answer_ids is remapped through last_order before upload, using mergeAnswerIds.
                answerIds = mergeAnswerIds(answerIds, lastOrder);
                int result = cursor.getInt(cursor.getColumnIndex("result"));
                String nowKemu = cursor.getString(cursor.getColumnIndex("kemustyle"));
                String cloudId = cursor.getString(cursor.getColumnIndex("cloud_id"));
                // A cloud_id stored as NULL or as the text "null" becomes "", so the record is
                // sent as "add". The text "null" still passes the length(cloud_id)>0 test in the
                // query.
                if (cloudId == null || "null".equals(cloudId)) {
                    cloudId = "";
                }
                value.put("beginTime", beginTime);
                value.put("endTime", endTime);
                value.put("errorQIds", errorQIds);
                value.put("rightQIds", rightQIds);
                value.put("allIds", allIds);
                value.put("answerIds", answerIds);
                value.put("result", result);
                value.put("kemuStyle", nowKemu);
                value.put("examId", id + "");

                json.put("type", "exam");
                json.put("id", cloudId);
                json.put("time", endTime);
                // A record that has a cloud_id is sent as "delete", and any other record as "add".
                // The entry time is end_time, and the exam details travel as a JSON string in
                // value, with the local _ID as examId.
                json.put("action", StringUtils.isNotEmpty(cloudId) ? "delete" : "add");
                json.put("value", value.toString());
                arr.put(json);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            PracticeDatabase.close();
        }
    }

    /**
     * Maps the option bits of each answer through the saved option order of its question.
     */
    private static String mergeAnswerIds(String answerIds, String lastOrder) {
        // Both strings must be non-empty, and the comma-separated answers must pair one-to-one
        // with the "@"-separated order lists. Otherwise answerIds is returned unchanged.
        if (StringUtils.isNotEmpty(answerIds) && StringUtils.isNotEmpty(lastOrder)) {
            String[] answerIdsArray = answerIds.split(",");
            String[] lastOrderArray = lastOrder.split("@");
            if (answerIdsArray.length == lastOrderArray.length) {
                for (int i = 0; i < answerIdsArray.length; i++) {
                    String curArr = lastOrderArray[i];
                    String[] curArray = curArr.split(",");
                    int value = ParseUtils.parseInt(answerIdsArray[i], 0);
                    // Only an entry whose order list has five parts and whose answer is positive
                    // is remapped; all other entries are kept as they are. Bits 4 to 7 of the
                    // answer correspond to positions j = 0 to 3, and the fifth order part is never
                    // read. Bits below 4 are dropped because answer starts at 0.
                    if (curArray.length == 5 && value > 0) {
                        int answer = 0;
                        for (int j = 0; j < 4; j++) {
                            if (((1 << (j + 4)) & value) != 0) {
                                // Example: answer 32 has bit 5 set, so j = 1. With order
                                // "2,0,1,3,9", curArray[1] is 0, which sets bit 4, and the entry
                                // becomes 16. An order part that cannot be parsed counts as 0.
                                answer |= (1 << (ParseUtils.parseInt(curArray[j], 0) + 4));
                            }
                        }
                        answerIdsArray[i] = answer + "";
                    }
                }
                // Rejoins the entries with commas, so the number of answers stays the same.
                StringBuilder sb = new StringBuilder();
                for (String answerId : answerIdsArray) {
                    sb.append(answerId).append(",");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                answerIds = sb.toString();
            }
        }
        return answerIds;
    }

    /**
     * Shared insert-or-update for LastIndexType rows, with a null id stored as "". With an empty
     * id, hasLastIndex accepts a row of this type with any question_id, while the update changes
     * only the row whose question_id is "". An update failure is also logged to Analytics with the
     * exception's cause.
     */
    static void saveLastIndex(LastIndexType type, String value, String id, KemuStyle kemuStyle, SolraTix solratix) {
        if (id == null) {
            id = "";
        }
        if (!hasLastIndex(type, kemuStyle, solratix, id)) {
            insertLastIndex(id, "t_action", type, value, kemuStyle, solratix);
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", value);
                contentValues.put("time", System.currentTimeMillis());
                PracticeDatabase.getDatabase().update("t_action", contentValues, "type is ? and kemustyle is ? and solratix is ? and question_id is ?", new String[]{type.getType(), kemuStyle.getKemuStyle(), solratix.getSolraTix(), id});
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
                Analytics.getInstance().log("jiakaobaodian", "save last db error：" + e.getCause());
            } finally {
                PracticeDatabase.close();
            }
        }

    }

    /**
     * For one solratix, deletes every t_action row whose type is not one of the LastIndexType type
     * strings. It then sets time to 0 on all remaining rows, so none of them is collected by
     * collectActions until it is saved again. The delete and the update run as two statements
     * without a transaction.
     */
    static void clearStaleActions(SolraTix solratix) {
        try {
            SQLiteDatabase db = PracticeDatabase.getDatabase();
            StringBuilder types = new StringBuilder();
            for (LastIndexType type : LastIndexType.values()) {
                types.append("'").append(type.getType()).append("'").append(",");
            }
            // Removes the trailing comma. This requires LastIndexType to have at least one value.
            types.deleteCharAt(types.length() - 1);
            db.delete("t_action", "type not in(" + types.toString() + ") and solratix=?", new String[]{solratix.getSolraTix()});
            db.execSQL("update t_action set time=0 where solratix='" + solratix.getSolraTix() + "'");
        } catch (SQLException e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            PracticeDatabase.close();
        }
    }

    /**
     * Marks normal, real and intelligent exam records as synced, so collectExams no longer selects
     * them.
     */
    static void markExamsSynced(SolraTix solraTix) {
        try {
            String whereInExamType = "('" + ExamType.NORMAL_UNDONE_FIRST_EXAM.getExamName() + "','"
                    + ExamType.NORMAL_REAL_EXAM.getExamName() + "','" + ExamType.INTELLIGENT_EXAM.getExamName() + "')";
            // Unlike collectExams, this has no kemustyle filter and no is_delete or cloud_id
            // condition, so every record of these types with is_cloud=0 for the solratix is
            // marked.
            PracticeDatabase.getDatabase().execSQL("update exam_record set is_cloud=1 where exam_type in " + whereInExamType
                    + " and is_cloud=0 and solratix='" + solraTix.getSolraTix() + "'");
        } catch (SQLException e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            PracticeDatabase.close();
        }
    }
}
