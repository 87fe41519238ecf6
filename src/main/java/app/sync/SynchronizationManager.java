/*
 * Keeps the app's practice progress, favorites, error marks and exam records in step with a
 * server, and stores per-section "last index" reading positions. sync sends one JSON request at a
 * time, built from the stored sync value and the collected local actions and exams. On success,
 * applyServerData writes the returned entries into the practice database inside one transaction,
 * then saves the new sync value. The save methods write a position both through ActionDb and into
 * a preference keyed by buildKey. The matching getters read that preference first and fall back to
 * ActionDb when it holds no usable index.
 */
package app.sync;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.data.PracticeListener;
import cn.callalin.android.synchronization.data.SyncResult;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.ActionType;
import cn.callalin.android.synchronization.type.LastIndexType;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.ui.CustomDialog;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import app.question.PracticeDatabase;
import app.question.QuestionDao;

public class SynchronizationManager {

    /**
     * Preference file name for the cached last-index values written by the save methods and read
     * by the getters.
     */
    private static final String SHARE_NAME = "SynchronizationManager.SHARE_NAME";
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static SynchronizationManager instance;

    /**
     * Preference file name for sync values, keyed by SolraTix string plus account id, and for the
     * one-time migration flag.
     */
    private static final String PREFS_NAME = "SynchronizationManager.db";

    /**
     * syncing, result and joinedListeners are read and written only inside synchronized (this)
     * blocks in sync, except result, which the running sync fills in.
     */
    private boolean syncing = false;
    /**
     * The in-progress result; callers that join a running sync get this same object back.
     */
    private SyncResult result;
    /**
     * Listeners of callers that arrived while a sync was running; they are unregistered when the
     * running sync finishes.
     */
    private final ArrayList<PracticeListener> joinedListeners = new ArrayList<>();

    /**
     * Set by stopSync and cleared at the start of each new sync; applyServerData checks it before
     * each server entry.
     */
    private boolean stopped = false;

    private SynchronizationManager() {
    }

    public static SynchronizationManager getInstance() {
        if (instance == null) {
            instance = new SynchronizationManager();
        }
        return instance;
    }

    /**
     * Runs a full upload/download round and returns its SyncResult. The listener is registered
     * before the busy check, so a joining caller also receives progress from the sync already
     * running. A joiner gets the shared result object at once, possibly before it is filled in.
     * Progress steps reported are 10, 25, 50 and 60, ending at 100 on every path that reaches a
     * progress call. A null current user makes getSyncValue throw; that lands in the catch block
     * with success false.
     */
    public SyncResult sync(final Activity activity, final SolraTix solraTix, final KemuStyle kemuStyle, boolean useAllLocalData,
                           final PracticeListener listener, boolean showLoginDialog, boolean forceUseServerData) {
        SyncListenerManager.INSTANCE.addListener(listener);
        synchronized (this) {
            // Only one sync runs at a time; later callers are queued so their listeners can be
            // removed in the finally block below.
            if (syncing) {
                joinedListeners.add(listener);
                return result;
            }
            syncing = true;
            stopped = false;
            // A fresh result per run, so a joiner never sees the values from an earlier run.
            result = new SyncResult();
        }
        try {
            final AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientTime", System.currentTimeMillis());
            // Sends the last stored sync value ("0" when none is stored) so the server can tell
            // which changes are new to this device.
            jsonObject.put("serverData", getSyncValue(solraTix, authUser));
            jsonObject.put("solraTix", solraTix.getSolraTix());
            // Sent as the string "true" or "false" rather than a JSON boolean.
            jsonObject.put("useServerData", String.valueOf(forceUseServerData));

            JSONArray arr = new JSONArray();
            setProgress(10);
            // Both collectors append to the same array, so actions come before exam records in the
            // request.
            ActionDb.collectActions(arr, solraTix, kemuStyle, useAllLocalData);
            setProgress(25);
            ActionDb.collectExams(arr, solraTix, kemuStyle, useAllLocalData);
            setProgress(50);
            jsonObject.put("data", arr);

            String json = SyncSubmitter.submit(jsonObject, authUser);
            setProgress(60);
            JSONObject responseObj = new JSONObject(json);
            // Only an explicit success flag counts as success; a missing flag is treated as
            // failure by optBoolean.
            if (responseObj.optBoolean("success")) {//成功
                JSONObject data = responseObj.optJSONObject("data");
                applyServerData(data, authUser, result);
                setProgress(100);
            } else {//失败
                // Error code -401 shows the expired-login dialog only when the caller asked for
                // it. Without the flag, the code falls through to the generic error message.
                if (responseObj.optInt("errorCode") == -401 && showLoginDialog) {
                    //账号已经超期
                    setProgress(100);
                    // The dialog must be built on the UI thread, and this method may run on a
                    // background thread; a null activity skips the dialog.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                showExpiredLoginDialog(activity, solraTix, kemuStyle, useAllLocalData, listener);
                            }
                        }
                    });
                } else {
                    String errorMessage = responseObj.optString("message");
                    // An empty or missing server message is replaced with a fixed fallback text.
                    if (StringUtils.isEmpty(errorMessage)) {
                        errorMessage = "服务器正在紧急修复中，请稍后再试！";
                    }
                    result.setErrorMessage(errorMessage);
                    result.setSuccess(false);
                    setProgress(100);
                }
            }
        } catch (Exception e) {
            result.setSuccess(false);
            // Only I/O failures get a user-facing message, and it depends on connectivity: one
            // text when the device is online, another when it is offline. Those failures also call
            // onLoadComplete. Other exceptions, such as bad JSON, leave the message unset.
            if (e instanceof IOException) {
                if (NetworkUtils.isNetworkConnected()) {
                    result.setErrorMessage("服务器正在紧急修复中，请稍后再试！");
                } else {
                    result.setErrorMessage("网络连接失败，请联网后再试！");
                }
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }
            setProgress(100);
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            // Runs on every exit path, so a failed or thrown sync still releases the busy flag and
            // all listeners.
            SyncListenerManager.INSTANCE.removeListener(listener);
            synchronized (this) {
                syncing = false;
                for (PracticeListener joined : joinedListeners) {
                    SyncListenerManager.INSTANCE.removeListener(joined);
                }
                joinedListeners.clear();
            }
        }
        return result;
    }

    /**
     * Same as sync with forceUseServerData set to false.
     */
    public SyncResult syncAll(final Activity activity, final SolraTix solraTix, final KemuStyle kemuStyle, boolean useAllLocalData,
                              final PracticeListener listener, boolean showLoginDialog) {
        return sync(activity, solraTix, kemuStyle, useAllLocalData, listener, showLoginDialog, false);
    }

    /**
     * Dialog is 190dp tall and 90% of the screen width; on a 1080px-wide screen that is (int)(1080
     * * 0.9) = 972px. The button is 80x40dp with a 20dp right margin.
     */
    private void showExpiredLoginDialog(final Activity activity, final SolraTix solraTix, final KemuStyle kemuStyle,
                                        final boolean useAllLocalData, final PracticeListener listener) {
        CustomDialog.DialogConfig dialogConfig = new CustomDialog.DialogConfig();
        dialogConfig.height = (int) ElrozoUtils.dipToPx(190);
        dialogConfig.width = (int) (CloseUtils.getDisplayMetrics().widthPixels * 0.9);
        dialogConfig.buttonText = "知道了";
        dialogConfig.buttonLayoutParams = new LinearLayout.LayoutParams((int) ElrozoUtils.dipToPx(80), (int) ElrozoUtils.dipToPx(40));
        dialogConfig.buttonLayoutParams.rightMargin = (int) ElrozoUtils.dipToPx(20);
        dialogConfig.message = "账号已过期，请重新登陆!";
        dialogConfig.textSize = (int) ElrozoUtils.dipToPx(18);
        dialogConfig.title = "用户登录";

        CustomDialog customDialog = new CustomDialog(activity, dialogConfig);
        // The positive button starts the login flow; the negative button only closes the dialog.
        customDialog.setDialogListener(new CustomDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                LoginHelper.login(activity);
            }

            @Override
            public void onNegativeClick() {
            }
        });

        customDialog.show();
    }

    /**
     * Applies the server's entries to the local database and records success in result. All writes
     * made through database happen in one transaction. That transaction is committed only if every
     * entry is processed without an exception and stopSync was not called. The success flag turns
     * false only when an exception is caught; stopping early leaves it true.
     */
    private void applyServerData(JSONObject data, AuthUser authUser, SyncResult result) {
        String newSyncValue = data.optString("serverData");
        String solraTix = data.optString("solraTix");
        boolean success = true;
        // Collects favor, error and count entries and the final question status, then writes them
        // together in save() after the loop.
        QuestionRemarkSync questionRemarkSync = new QuestionRemarkSync(SolraTix.parseSolraTix(solraTix));
        QuestionDao.loadQuestionChapterCache(true);

        // Keeps the shared database open across the many helper calls; the finally block turns
        // this back off and closes it.
        PracticeDatabase.setKeepDbOpen(true);
        SQLiteDatabase database = PracticeDatabase.getDatabase();
        database.beginTransaction();
        try {
            // A missing "data" array makes arr null, and arr.length() then throws; the catch block
            // marks the run as failed and the transaction rolls back.
            JSONArray arr = data.optJSONArray("data");
            JSONArray errorQuestions = null;
            JSONArray rightQuestions = null;
            for (int i = 0; i < arr.length(); i++) {
                // Checked before each entry, so stopSync takes effect between entries, not in the
                // middle of one.
                if (stopped) {
                    break;
                }
                JSONObject jsonObject = arr.getJSONObject(i);

                // optString returns an empty string for a missing key, so an entry with no type
                // matches no branch and is skipped.
                String type = jsonObject.optString("type");
                String id = jsonObject.optString("id");
                String action = jsonObject.optString("action");
                String value = jsonObject.optString("value");


                if (ActionType.FAVOR.getType().equals(type) ||
                        ActionType.ERROR.getType().equals(type) ||
                        ActionType.ERROR_COUNT.getType().equals(type) ||
                        ActionType.RIGHT_COUNT.getType().equals(type)) {
                    questionRemarkSync.applyAction(jsonObject);
                } else if (LastIndexType.CHAPTER.getType().equals(type)) {
                    // The server's value is passed as the stored index and id as the key suffix.
                    // This matches getChapterLastIndex, which looks the index up with the chapter
                    // id.
                    saveChapter(value, id, SolraTix.parseSolraTix(solraTix));
                    ActionDb.resetLastIndexTime(LastIndexType.CHAPTER, SolraTix.parseSolraTix(solraTix), KemuStyle.KEMU_NULL);
                } else if (LastIndexType.SEQUENCE.getType().equals(type)) {
                    saveSequence(value, KemuStyle.parseKemuStyle(id), SolraTix.parseSolraTix(solraTix));
                    ActionDb.resetLastIndexTime(LastIndexType.SEQUENCE, SolraTix.parseSolraTix(solraTix), KemuStyle.parseKemuStyle(id));
                } else if (LastIndexType.QIANG_HUA.getType().equals(type)) {
                    // The id is expected as "<kemu>-<topic>", for example "a-b" splits into kemu
                    // "a" and topic "b". Any other number of parts skips the entry silently.
                    String[] ids = id.split("-");
                    if (ids.length == 2) {
                        KemuStyle kemuStyle = KemuStyle.parseKemuStyle(ids[0]);
                        saveQiangHua(value, ids[1], kemuStyle, SolraTix.parseSolraTix(solraTix));
                        ActionDb.resetLastIndexTime(LastIndexType.QIANG_HUA, SolraTix.parseSolraTix(solraTix), kemuStyle);
                    }
                } else if (ActionType.EXAM.getType().equals(type)) {
                    // A delete marks the local exam row by its cloud id with is_delete = 1 and
                    // is_cloud = 0 instead of removing it.
                    if (Action.DELETE.getAction().equals(action)) {
                        ContentValues values = new ContentValues();
                        values.put("is_delete", 1);
                        values.put("is_cloud", 0);
                        database.update("exam_record", values, "cloud_id = ?", new String[]{id});
                    } else if (Action.UPDATE.getAction().equals(action)) {
                        JSONObject jsonObject1 = new JSONObject(value);
                        String examId = jsonObject1.optString("examId");
                        String uniqueId = jsonObject1.optString("uniqueId");

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("cloud_id", uniqueId);
                        database.update("exam_record", contentValues, "_id=?", new String[]{examId});
                    } else {
                        // Any other action inserts a new exam record from the JSON in value.
                        JSONObject jsonObject2 = new JSONObject(value);
                        String beginTime = jsonObject2.optString("beginTime");
                        String endTime = jsonObject2.optString("endTime");
                        String errorQIds = jsonObject2.optString("errorQIds");
                        String rightQIds = jsonObject2.optString("rightQIds");
                        String allIds = jsonObject2.optString("allIds");
                        String answerIds = jsonObject2.optString("answerIds");
                        int result2 = jsonObject2.optInt("result");
                        String kemuStyle = jsonObject2.optString("kemuStyle");
                        String uniqueId = jsonObject2.optString("uniqueId");

                        KemuStyle kemuStyle2 = KemuStyle.parseKemuStyle(kemuStyle);
                        if (kemuStyle2 != KemuStyle.KEMU_NULL) {
                            // Records whose kemu parses to KEMU_NULL are skipped. An empty or
                            // non-numeric beginTime or endTime throws here and aborts the whole
                            // transaction.
                            PracticeDatabase.insertExamRecord(ExamType.NORMAL_UNDONE_FIRST_EXAM, Long.parseLong(beginTime), Long.parseLong(endTime),
                                    errorQIds, rightQIds, allIds, answerIds, "", result2, kemuStyle2, uniqueId);
                        }
                    }
                } else if (ActionType.QUESTION_LAST_STATUS.getType().equals(type)) {
                    // If several status entries arrive, only the last one's arrays reach
                    // questionRemarkSync.save.
                    JSONObject jsonObject3 = new JSONObject(value);
                    errorQuestions = jsonObject3.optJSONArray("errorQuestions");
                    rightQuestions = jsonObject3.optJSONArray("rightQuestions");
                }
                // Reports 80 once, halfway through the entries; with 10 entries that is at i = 5,
                // with 1 entry at i = 0, and with 0 entries not at all.
                if (i == arr.length() / 2) {
                    setProgress(80);
                }
            }
            LogUtils.debug("devuser", "before writeDataToDatabase");
            // Runs even after a stop, but without setTransactionSuccessful its database writes are
            // rolled back by endTransaction.
            questionRemarkSync.save(database, errorQuestions, rightQuestions);
            LogUtils.debug("devuser", "after writeDataToDatabase");
            // The new sync value, the stale-action cleanup and the synced marks are saved only on
            // a full pass. A stopped run therefore leaves the old sync value, and the next sync
            // sends it again.
            if (!stopped) {
                saveUserValue(SolraTix.parseSolraTix(solraTix), newSyncValue, authUser);
                ActionDb.clearStaleActions(SolraTix.parseSolraTix(solraTix));
                ActionDb.markExamsSynced(SolraTix.parseSolraTix(solraTix));
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            success = false;
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back every write made through
            // database in this run.
            database.endTransaction();
            PracticeDatabase.setKeepDbOpen(false);
            PracticeDatabase.close();
            QuestionDao.clearQuestionChapterCache();
            QuestionDao.clearChapterKemuCache();
        }
        result.setSuccess(success);
    }

    /**
     * Forwards to every listener registered with SyncListenerManager, including those of joined
     * callers.
     */
    void setProgress(final int progress) {
        SyncListenerManager.INSTANCE.updateProgress(progress);
    }

    public void saveAction(String itemId, Action action, KemuStyle kemu, SolraTix car) {
        ActionDb.saveFavor(itemId, action, kemu, car);
    }

    public void clearAction(String itemId, Action action, KemuStyle kemu, SolraTix car) {
        ActionDb.saveError(itemId, action, kemu, car);
    }

    /**
     * The first argument is the stored value and the second is appended to the key.
     * applyServerData passes the server index first and the chapter id second.
     */
    public void saveChapter(String chapterId, String questionId, SolraTix car) {
        ActionDb.saveChapterIndex(chapterId, questionId, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.CHAPTER, KemuStyle.KEMU_NULL, car, questionId), chapterId);
    }

    public void saveSequence(String sequenceId, KemuStyle kemu, SolraTix car) {
        ActionDb.saveSequenceIndex(sequenceId, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.SEQUENCE, kemu, car), sequenceId);
    }

    /**
     * Topic "-1" is never stored; getQiangHuaLastIndex returns 0 for it when no preference exists.
     */
    public void saveQiangHua(String sequenceId, String topicId, KemuStyle kemu, SolraTix car) {
        if (!topicId.equals(String.valueOf(-1))) {
            ActionDb.saveQiangHua(sequenceId, topicId, kemu, car);
            PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.QIANG_HUA, kemu, car, topicId), sequenceId);
        }
    }

    public void saveKnowledge(String chapterId, String questionId, KemuStyle kemu, SolraTix car) {
        ActionDb.saveKnowledge(chapterId, questionId, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.KNOWLEDGE, kemu, car, questionId), chapterId);
    }

    public void saveVipKnowledge(String chapterId, String questionId, KemuStyle kemu, SolraTix car) {
        ActionDb.saveVipKnowledge(chapterId, questionId, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.VIP_KNOWLEDGE, kemu, car, questionId), chapterId);
    }

    public void saveVipNanti(String index, KemuStyle kemu, SolraTix car) {
        ActionDb.saveVipNanti(index, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.VIP_NANTI, kemu, car), index);
    }

    public void saveVipYicuo(String index, KemuStyle kemu, SolraTix car) {
        ActionDb.saveVipYicuo(index, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.VIP_YICUO, kemu, car), index);
    }

    public void saveMyError(String price, String questionId, KemuStyle kemu, SolraTix car) {
        ActionDb.saveMyError(price, questionId, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.MY_ERROR, kemu, car, questionId), price);
    }

    public void markExam(String questionId, KemuStyle kemu, SolraTix car) {
        ActionDb.saveMyFavor(questionId, kemu, car);
    }

    public void saveZhengYi(String index, KemuStyle kemu, SolraTix car) {
        ActionDb.saveZhengYi(index, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.ZHENG_YI, kemu, car), index);
    }

    public void saveDifficult(String index, KemuStyle kemu, SolraTix car) {
        ActionDb.saveDifficult(index, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.DIFFICULT, kemu, car), index);
    }

    public void saveExtensionPractice(String index, KemuStyle kemu, SolraTix car) {
        ActionDb.saveExtensionPractice(index, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.EXTENSION_PRACTICE, kemu, car), index);
    }

    public void saveKemu23Practice(String index, KemuStyle kemu, SolraTix car) {
        ActionDb.saveKemu23Practice(index, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.KEMU_23_PRACTICE, kemu, car), index);
    }

    public void saveDifficultQuickPractice(String index, KemuStyle kemu, SolraTix car) {
        ActionDb.saveDifficultQuickPractice(index, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(LastIndexType.DIFFICULT_QUICK_PRACTICE, kemu, car), index);
    }

    public void removeActions(ArrayList<String> ids, SolraTix car, KemuStyle kemu) {
        ActionDb.saveErrorDeletes(ids, car, kemu);
    }

    public void addActions(ArrayList<String> ids, SolraTix car, KemuStyle kemu) {
        ActionDb.saveFavorDeletes(ids, car, kemu);
    }

    public void removeItem(String id, KemuStyle kemu, SolraTix car) {
        ActionDb.incrementRightCount(id, kemu, car);
    }

    public void addItem(String id, KemuStyle kemu, SolraTix car) {
        ActionDb.incrementErrorCount(id, kemu, car);
    }

    /**
     * The preference wins whenever it holds a non-negative integer. An empty, negative or
     * non-numeric value falls back to ActionDb.
     */
    public int getChapterLastIndex(String chapterId, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.CHAPTER, KemuStyle.KEMU_NULL, car, chapterId), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.CHAPTER, chapterId, KemuStyle.KEMU_NULL, car);
    }

    public int getSequenceLastIndex(KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.SEQUENCE, kemu, car), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.SEQUENCE, "", kemu, car);
    }

    public int getQiangHuaLastIndex(String topicId, KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.QIANG_HUA, kemu, car, topicId), ""));
        // With no usable preference, topic "-1" yields 0 without querying ActionDb.
        return lastIndex != null ? lastIndex : (topicId.equals(String.valueOf(-1)) ? 0 : ActionDb.getLastIndex(LastIndexType.QIANG_HUA, topicId, kemu, car));
    }

    public int getKnowledgeLastIndex(String chapterId, KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.KNOWLEDGE, kemu, car, chapterId), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.KNOWLEDGE, chapterId, kemu, car);
    }

    public int getVipKnowledgeLastIndex(String chapterId, KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.VIP_KNOWLEDGE, kemu, car, chapterId), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.VIP_KNOWLEDGE, chapterId, kemu, car);
    }

    public int getVipNantiLastIndex(KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.VIP_NANTI, kemu, car), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.VIP_NANTI, "", kemu, car);
    }

    public int getVipYicuoLastIndex(KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.VIP_YICUO, kemu, car), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.VIP_YICUO, "", kemu, car);
    }

    public int getZhengYiLastIndex(KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.ZHENG_YI, kemu, car), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.ZHENG_YI, "", kemu, car);
    }

    public int getDifficultLastIndex(KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.DIFFICULT, kemu, car), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.DIFFICULT, "", kemu, car);
    }

    public int getMyErrorLastIndex(String questionId, KemuStyle kemu, SolraTix car) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(LastIndexType.MY_ERROR, kemu, car, questionId), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(LastIndexType.MY_ERROR, questionId, kemu, car);
    }

    /**
     * Reads only ActionDb; no preference is written for MY_FAVOR in this class.
     */
    public int getMyFavorLastIndex(KemuStyle kemu, SolraTix car) {
        return ActionDb.getLastIndex(LastIndexType.MY_FAVOR, "", kemu, car);
    }

    /**
     * Generic form for types without a key suffix; buildKey is called with no extra parts,
     * matching saveLastIndex.
     */
    public int getLastIndex(LastIndexType type, SolraTix car, KemuStyle kemu) {
        Integer lastIndex = parseIntOrNull(PreferenceUtils2.getString(SHARE_NAME, buildKey(type, kemu, car), ""));
        return lastIndex != null ? lastIndex : ActionDb.getLastIndex(type, "", kemu, car);
    }

    public void saveLastIndex(LastIndexType type, String index, SolraTix car, KemuStyle kemu) {
        // Passes null for the extra id argument, and the preference key has no suffix, so this
        // pairs with getLastIndex(type, car, kemu).
        ActionDb.saveLastIndex(type, index, null, kemu, car);
        PreferenceUtils2.putString(SHARE_NAME, buildKey(type, kemu, car), index);
    }

    /**
     * Returns null when there is no current user, when the stored value is empty, "0" or negative,
     * or when it does not parse as a long. For example "1500000000000" gives that many
     * milliseconds since the epoch.
     */
    public Date getLastSyncTime(SolraTix car) {
        Date date = null;
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            String time = getSyncValue(car, user);
            if (StringUtils.isNotEmpty(time)) {
                try {
                    long value = Long.parseLong(time);
                    if (value > 0) {
                        date = new Date(value);
                    }
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                }
            }
        }
        return date;
    }

    /**
     * Only sets the flag that applyServerData polls between entries; request building and the
     * network call are not interrupted.
     */
    public void stopSync() {
        this.stopped = true;
    }


    /**
     * One-time migration, guarded by the "initOldData2" flag, that runs only for a user with a
     * non-empty id. It reads every entry of the PREFS_NAME preferences except "initOldData" and
     * removes each entry it reads. The largest parsed value is then saved as this user's sync
     * value. Unparsable entries count as -1, so if nothing parses, no value is saved. The flag is
     * cleared at the end, so later calls skip the block.
     */
    private void initOldData(SolraTix solraTix, AuthUser authUser) {
        if (PreferenceUtils2.getBoolean(PREFS_NAME, "initOldData2", true)
                && StringUtils.isNotEmpty(authUser.getCallalinId())) {
            SharedPreferences sharedPreferences =
                    CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();

            long value = -1L;
            if (CollectionUtils.isNotEmptyMap(sharedPreferences.getAll())) {
                for (String key : sharedPreferences.getAll().keySet()) {
                    if (!"initOldData".equalsIgnoreCase(key)) {//不删除旧数据中的"initOldData"项
                        // getString is used for every key, so each value is read as a string.
                        long longValue = parseLong(sharedPreferences.getString(key, ""));
                        if (longValue > value) {
                            value = longValue;
                        }
                        edit.remove(key);
                    }
                }
            }
            edit.apply();
            if (value != -1) {
                saveUserValue(solraTix, String.valueOf(value), authUser);
            }
            PreferenceUtils2.putBoolean(PREFS_NAME, "initOldData2", false);
        }
    }

    /**
     * Requires a non-null authUser, since it is dereferenced here and in initOldData. It also
     * moves a legacy value stored under the bare account id into the SolraTix-qualified key and
     * resets the old key to "0", so the move happens only once. It returns "0" when nothing is
     * stored.
     */
    public String getSyncValue(SolraTix solraTix, AuthUser authUser) {
        initOldData(solraTix, authUser);

        String phoneSerialData = PreferenceUtils2.getString(PREFS_NAME, authUser.getCallalinId(), "0");
        if (!"0".equals(phoneSerialData)) {
            PreferenceUtils2.putString(PREFS_NAME, authUser.getCallalinId(), "0");
            saveUserValue(solraTix, phoneSerialData, authUser);
        }

        // The key is the SolraTix string followed by the account id, the same form saveUserValue
        // writes.
        return PreferenceUtils2.getString(PREFS_NAME, solraTix.getSolraTix() + authUser.getCallalinId(), "0");
    }

    /**
     * Returns -1 for empty, null or non-numeric input, which initOldData treats as "no value".
     */
    private long parseLong(String longValue) {
        try {
            return Long.parseLong(longValue);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        return -1L;
    }

    /**
     * A null user is ignored, so nothing is stored when signed out.
     */
    public void saveUserValue(SolraTix solraTix, String format, AuthUser authUser) {
        if (authUser == null) {
            return;
        }
        PreferenceUtils2.putString(PREFS_NAME, solraTix.getSolraTix() + authUser.getCallalinId(), format);
    }

    @Nullable
    private Integer parseIntOrNull(String stringValue) {
        try {
            int intValue = -1;
            if (StringUtils.isNotEmpty(stringValue)) {
                intValue = Integer.valueOf(stringValue);
            }

            return intValue >= 0 ? intValue : null;
        } catch (Exception e) {
            LogUtils.error(SHARE_NAME, e.toString());
        }
        return null;
    }

    /**
     * Joins the type, the kemu name, the style name and any suffixes with no separator. For
     * example, type T, kemu K, style S and suffix "12" give "TKS12". A null kemu or car is left
     * out of the key instead of throwing.
     */
    private String buildKey(LastIndexType sequence, KemuStyle kemu, SolraTix car, String... topicId) {
        StringBuilder builder = new StringBuilder(sequence.getType());
        if (kemu != null) {
            builder.append(kemu.getKemuName());
        }
        if (car != null) {
            builder.append(car.getStyleName());
        }
        for (String string : topicId) {
            builder.append(string);
        }
        return builder.toString();
    }

}
