/*
 * Stores and reads a learner's per-question practice data in SQLite through one shared
 * PracticeDbHelper. question_remark holds answer counts, error and favorite flags and the
 * consecutive-right streak; question_answer_card holds answer-card state per tag; exam_record
 * holds exam results; zan_record and t_action entries are also kept. Most queries are scoped to
 * the current SolraTix and KemuStyle, which are read from their managers at call time. Most public
 * methods get the database with getDatabase and call close() in a finally block, so helpers such
 * as existsQuestionRemark make their own open/close rounds inside a writer, and keepDbOpen is
 * passed to the helper on every close. Write paths pass their changes on to
 * SynchronizationManager, StatisticsCounter and ErrorDataStore after the database work, and
 * failures are logged and turned into empty or zero results instead of being thrown.
 */
package app.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.ActionType;

import com.zenranix.elrozo.android.core.list.CommonListAdapter;
import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.data.QuestionCounter;
import com.zenranix.elrozo.android.my_error.model.ErrorSortType;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.record_rank.model.QuestionStaticticsModel;
import com.zenranix.elrozo.android.statistics.StatisticsCounter;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.TimeFormatUtils;

import error.data.ErrorDataStore;
import app.sync.SynchronizationManager;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * All members are static and share one lazily created helper, so every caller in the process goes
 * through the same PracticeDbHelper and the same keepDbOpen setting.
 */
public class PracticeDatabase {
    /**
     * Public sentinel of -1; loadExamRecordsForStyle passes the same literal -1 for both date
     * bounds to mean no date filter.
     */
    public static final int NOT_SET = -1;

    /**
     * Tag values pick the answer-card set a question_answer_card row belongs to. recordAnswerCard
     * ignores tags of zero or below, and TAG_150000 is handed to AnswerCardDao by both
     * recordAnswerCard and loadAnswerCards. TAG_3000 and TAG_4000 cards are deleted or reset by
     * the favorite and error operations further down.
     */
    public static final int TAG_1000 = 1000;
    public static final int TAG_2000 = 2000;
    // 收藏
    public static final int TAG_3000 = 3000;
    // 错题
    public static final int TAG_4000 = 4000;
    public static final int TAG_5000 = 5000;
    public static final int TAG_60000 = 60000;
    public static final int TAG_61000 = 61000;
    public static final int TAG_70000 = 70000;
    public static final int TAG_80000 = 80000;
    public static final int TAG_90000 = 90000;

    public static final int TAG_100000 = 100000;
    public static final int TAG_110000 = 110000;
    public static final int TAG_120000 = 120000;
    public static final int TAG_130000 = 130000;
    public static final int TAG_140000 = 140000;
    public static final int TAG_150000 = 150000;
    /**
     * Created on first use by getHelper and dropped by destroy; getHelper and getDatabase are
     * synchronized, so concurrent first calls still build only one helper.
     */
    private static PracticeDbHelper dbHelper;
    /**
     * Passed to PracticeDbHelper.closeDatabase on every close(); once set through setKeepDbOpen it
     * applies to all later close calls from any thread.
     */
    private static boolean keepDbOpen;

    /**
     * Adds one answer to a question's card for a tag under the current SolraTix and KemuStyle. An
     * existing row has right_count or error_count raised by one, is_last_error set and answer_id
     * replaced; otherwise a row is inserted. Example: two wrong answers and then a right one leave
     * error_count 2, right_count 1 and is_last_error 0.
     */
    public static void recordAnswerCard(int questionId, int tag, int answerIndex, boolean isCorrect) {
        // Non-positive ids or tags are ignored without touching the database.
        if (questionId <= 0 || tag <= 0) {
            return;
        }
        if (TAG_150000 == tag) {
            AnswerCardDao.saveAnswer(questionId, tag, answerIndex, isCorrect);
            return;
        }
        try {
            // hasAnswerCard opens and closes the database itself before this branch calls
            // getDatabase again, so the check and the write are two separate open/close rounds.
            if (hasAnswerCard(questionId, tag)) {
                if (isCorrect) {
                    getDatabase().execSQL("update question_answer_card set right_count=right_count+1,is_last_error=0,answer_id=?" +
                                    " where question_id=? and tag=? and solratix=? and kemustyle=?",
                            new Object[]{answerIndex, questionId, tag,
                                    SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                    KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
                } else {
                    getDatabase().execSQL("update question_answer_card set error_count=error_count+1,is_last_error=1,answer_id=?" +
                                    " where question_id=? and tag=? and solratix=? and kemustyle=?",
                            new Object[]{answerIndex, questionId, tag,
                                    SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                    KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
                }
            } else {
                // First answer for this question and tag, so the counts start at exactly one right
                // or one wrong, with is_last_error matching.
                ContentValues values = new ContentValues();
                values.put("question_id", questionId);
                values.put("answer_id", answerIndex);
                values.put("right_count", isCorrect ? 1 : 0);
                values.put("error_count", isCorrect ? 0 : 1);
                values.put("is_last_error", isCorrect ? 0 : 1);
                values.put("tag", tag);
                values.put("solratix", SolraTixManager.getInstance().getSolraTix().getSolraTix());
                values.put("kemustyle", KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle());
                getDatabase().insert("question_answer_card", null, values);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            // Matches the getDatabase call above; every exit from the try, including a logged
            // failure, closes once.
            close();
        }

    }

    /**
     * 加载答题卡
     */
    public static List<AnswerCardItemData> loadAnswerCards(int tag) {
        // TAG_150000 cards are kept by AnswerCardDao, not in question_answer_card.
        if (TAG_150000 == tag) {
            return AnswerCardDao.loadAnswerCards(tag);
        }
        List<AnswerCardItemData> answerCardList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // answer_id > -1 skips rows that resetAnswerCards has set to -1, so a reset card reads
            // as empty while its rows stay in the table. Rows with answer_id 0 are returned here,
            // but countAnsweredCards does not count them.
            cursor = getDatabase().rawQuery(
                    "select right_count,error_count,is_last_error,answer_id,question_id from question_answer_card " +
                            "where answer_id >-1 and tag=? and solratix=? and kemustyle=?",
                    new String[]{String.valueOf(tag),
                            SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
            while (cursor.moveToNext()) {
                AnswerCardItemData answerCardItemData = new AnswerCardItemData();
                // 答题卡数据
                answerCardItemData.setRightCount(cursor.getInt(0));
                answerCardItemData.setErrorCount(cursor.getInt(1));
                answerCardItemData.setLastError(cursor.getInt(2) == 1);
                answerCardItemData.setAnswerIndex(cursor.getInt(3));
                answerCardItemData.setQuestionId(cursor.getInt(4));

                // Every returned item is marked finished; questions without a row do not appear in
                // the list at all.
                answerCardItemData.setFinished(true);

                answerCardList.add(answerCardItemData);
            }
        } catch (Exception e) {
            // A failed query is only logged, and the caller gets the items read so far, possibly
            // none.
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return answerCardList;
    }

    /**
     * Clears every card of the tag for the current SolraTix and KemuStyle in place: answer_id goes
     * to -1 and all counts go to 0, which hides the rows from loadAnswerCards without deleting
     * them. clearFavorites and clearAllErrors call this after their own updates.
     */
    public static void resetAnswerCards(int tag) {
        try {
            ContentValues values = new ContentValues();
            values.put("answer_id", -1);
            values.put("right_count", 0);
            values.put("error_count", 0);
            values.put("is_last_error", 0);
            getDatabase().update("question_answer_card", values, "tag=? and solratix=? and kemustyle=?",
                    new String[]{String.valueOf(tag),
                            SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }
    }

    /**
     * Counts card rows with answer_id above 0 for SolraTix and KemuStyle values passed in by the
     * caller, not the managers' current ones; rows reset to -1 are excluded. Returns 0 when the
     * query fails.
     */
    public static int countAnsweredCards(SolraTix solraTix, KemuStyle kemu, int tag) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(
                    "select count(*) from question_answer_card where tag=? and answer_id >0 and solratix=? and kemustyle=?",
                    new String[]{String.valueOf(tag), solraTix.getSolraTix(), kemu.getKemuStyle()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;

    }

    /**
     * 删除题目对应的答题卡
     */
    private static void deleteAnswerCard(int questionId, int tag) {
        // Removes the row outright, unlike resetAnswerCards; setFavorite and clearErrorQuestion
        // use it so that a question leaving the favorite or error list loses its card entry too.
        try {
            getDatabase().delete("question_answer_card", "question_id=? and tag=? and solratix=? and kemustyle=?",
                    new String[]{String.valueOf(questionId),
                            String.valueOf(tag),
                            SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }
    }

    /**
     * 是否存在答题卡
     */
    private static boolean hasAnswerCard(int questionId, int tag) {
        // Existence check keyed on question, tag and the current SolraTix and KemuStyle. A query
        // failure is logged and reported as not existing, which sends recordAnswerCard to its
        // insert branch.
        boolean hasAnswerCard = false;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select 1 from question_answer_card " +
                            "where question_id=? and tag=? and solratix=? and kemustyle=?",
                    new String[]{String.valueOf(questionId),
                            String.valueOf(tag),
                            SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
            // 存在数据
            if (cursor.moveToNext()) {
                hasAnswerCard = true;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return hasAnswerCard;
    }

    /**
     * 获取题目的统计
     *
     * @param questionId 题目id
     * @return 长度为2的数组，[0]是正确次数，[1]是错误次数
     */
    public static int[] getQuestionStatistics(int questionId) {
        // The start time only feeds the elapsed-time debug log below.
        long startTime = System.currentTimeMillis();
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        int right = 0;
        // error is assigned on every path (row found, no row, exception) and right starts at 0, so
        // both slots are 0 when nothing is stored or the query fails.
        int error;
        try {
            cursor = getDatabase().rawQuery(
                    "select right_count,error_count from question_remark " +
                            "where question_id=? and solratix=? and kemustyle=?",
                    new String[]{String.valueOf(questionId), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            // Only the first matching row is read; the remark writers below check
            // existsQuestionRemark first and insert only when no row matches.
            if (cursor.moveToNext()) {// 存在数据
                right = cursor.getInt(0);
                error = cursor.getInt(1);
            } else {
                right = 0;
                error = 0;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            error = 0;
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        LogUtils.debug("jdoe", "getQuetionStatictics: " + (System.currentTimeMillis() - startTime));
        // Example: a question answered right 3 times and wrong once returns {3, 1}; a question
        // with no row returns {0, 0}.
        return new int[]{right, error};
    }

    /**
     * 加载收藏列表
     *
     * @param chapter 章节号，如果大于0，筛选章节
     * @return 题目列表
     */
    public static List<Question> loadFavoriteQuestions(int chapter) {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();

        // Values are written into the SQL text instead of being bound, because queryQuestions
        // takes a finished statement without arguments. A chapter above 0 reads only that chapter;
        // 0 or below falls back to QuestionDao's clause listing the current chapters.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select question_id from question_remark where is_favor=1");
        stringBuilder.append(" and solratix='").append(solraTix.getSolraTix()).append("'");
        stringBuilder.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        if (chapter > 0) {
            stringBuilder.append(" and chapter=").append(chapter);
        } else {
            String chapterIdClause = QuestionDao.getCurrentChapterIdClause();
            stringBuilder.append(" and chapter in ").append(chapterIdClause);
        }
        // QuestionFilter's clause is appended to most favorite and error queries in this class;
        // loadErrorIds and the exam queries do not use it.
        stringBuilder.append(" and ").append(QuestionFilter.getFilterClause());
        stringBuilder.append(" order by chapter asc,question_id asc");

        // queryQuestions reads column 0 as the question id, so the select must keep question_id
        // first.
        return queryQuestions(stringBuilder.toString());
    }

    /**
     * Counts favorites for the given KemuStyle and the current SolraTix with QuestionFilter's
     * clause, but without the chapter restriction of loadFavoriteQuestions, so this count and that
     * list can differ.
     */
    public static int countFavorites(KemuStyle kemuStyle) {
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            final String favorSql = "select count(*) from question_remark where is_favor=1 and solratix=? and kemustyle = ? and "
                    + QuestionFilter.getFilterClause();
            cursor = getDatabase().rawQuery(favorSql,
                    new String[]{solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Same count taken across every KemuStyle of the current SolraTix.
     */
    public static int countAllFavorites() {
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            final String favorSql = "select count(*) from question_remark where is_favor=1 and solratix=? and "
                    + QuestionFilter.getFilterClause();
            cursor = getDatabase().rawQuery(favorSql,
                    new String[]{solraTix.getSolraTix()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Groups error questions by chapter in one pass. Rows arrive ordered by chapter, so whenever
     * the chapter changes the list built so far is stored under the previous chapter and a new
     * list starts; the last list is stored after the loop. Example: rows (1,10), (1,12), (2,30)
     * give {1:[10,12], 2:[30]}, kept in chapter order by LinkedHashMap.
     */
    public static LinkedHashMap<Integer, List<Question>> loadErrorQuestionsByChapter() {
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select chapter,question_id from question_remark where is_error=1");
        stringBuilder.append(" and solratix='").append(solraTix.getSolraTix()).append("'");
        stringBuilder.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        String chapterIdClause = QuestionDao.getCurrentChapterIdClause();
        stringBuilder.append(" and chapter in ").append(chapterIdClause);
        stringBuilder.append(" and ").append(QuestionFilter.getFilterClause());
        stringBuilder.append(" order by chapter asc,question_id asc");


        LinkedHashMap<Integer, List<Question>> errorQuestionMap = new LinkedHashMap<>();
        try {
            List<Question> questionList = new ArrayList<>();
            cursor = getDatabase().rawQuery(stringBuilder.toString(), null);
            // -1 means no chapter has been seen yet. With no rows the final put still runs, so the
            // map then holds a single entry -1 with an empty list.
            int oldId = -1;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                if (oldId != -1 && oldId != id) {
                    errorQuestionMap.put(oldId, questionList);
                    questionList = new ArrayList<>();
                }
                int questionId = cursor.getInt(1);
                Question question = new Question(questionId);
                questionList.add(question);
                oldId = id;
            }
            errorQuestionMap.put(oldId, questionList);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return errorQuestionMap;

    }

    /**
     * Reorders the caller's list in place by a stored ordering: the query returns the ids in the
     * wanted order, each id is mapped to its rank, and the list is sorted by rank. Ids without a
     * question_remark row have no rank and end up after all ranked ones.
     */
    public static void sortByErrorOrder(@NonNull final ErrorSortType sortType, List<Question> questionList) {
        // This check also keeps questionIdListSql away from an empty list, which would not give a
        // usable IN list.
        if (CollectionUtils.isEmpty(questionList)) {
            return;
        }
        Cursor cursor = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("select question_id from question_remark where question_id in ");
            stringBuilder.append(questionIdListSql(questionList));
            if (ErrorSortType.SORT_BY_ERROR_TIME == sortType) {
                stringBuilder.append(" order by last_practice_time desc");
            } else if (ErrorSortType.SORT_BY_ERROR_COUNT == sortType) {
                stringBuilder.append(" order by error_count desc,question_id asc");
            } else {
                // Any other sort type orders by question id.
                stringBuilder.append(" order by question_id asc");
            }
            cursor = getDatabase().rawQuery(stringBuilder.toString(), null);
            int index = 0;
            // Example: rows 7, 3, 9 in that order give ranks {7:0, 3:1, 9:2}, so a list [9, 3, 7]
            // becomes [7, 3, 9].
            final Map<Integer, Integer> sortIndex = new HashMap<>();
            while (cursor.moveToNext()) {
                sortIndex.put(cursor.getInt(0), index);
                index++;
            }
            Collections.sort(questionList, new Comparator<Question>() {
                @Override
                public int compare(Question o1, Question o2) {
                    final Integer indexO1 = sortIndex.get(o1.getQuestionId());
                    final Integer indexO2 = sortIndex.get(o2.getQuestionId());
                    // An unranked question compares as larger than a ranked one, which moves it
                    // towards the end.
                    if (indexO1 == null || indexO2 == null) {
                        if (indexO1 == null) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                    return indexO1.compareTo(indexO2);
                }
            });
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
    }

    /**
     * Error questions (is_error=1) for one chapter, or for the current chapters when chapter is 0
     * or below, built the same way as loadFavoriteQuestions.
     */
    public static List<Question> loadErrorQuestions(int chapter) {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select question_id from question_remark where is_error=1");
        stringBuilder.append(" and solratix='").append(solraTix.getSolraTix()).append("'");
        stringBuilder.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        if (chapter > 0) {
            stringBuilder.append(" and chapter=").append(chapter);
        } else {
            String chapterIdClause = QuestionDao.getCurrentChapterIdClause();
            stringBuilder.append(" and chapter in ").append(chapterIdClause);
        }
        stringBuilder.append(" and ").append(QuestionFilter.getFilterClause());
        stringBuilder.append(" order by chapter asc,question_id asc");
        return queryQuestions(stringBuilder.toString());
    }

    /**
     * All error questions for the given KemuStyle and the current SolraTix, with no chapter
     * restriction.
     */
    public static List<Question> loadAllErrorQuestions(KemuStyle kemuStyle) {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select question_id from question_remark where is_error=1");
        stringBuilder.append(" and solratix='").append(solraTix.getSolraTix()).append("'");
        stringBuilder.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        stringBuilder.append(" and ").append(QuestionFilter.getFilterClause());
        stringBuilder.append(" order by chapter asc,question_id asc");
        return queryQuestions(stringBuilder.toString());
    }

    /**
     * 加载近期错误题目
     */
    public static List<Question> loadRecentErrorQuestions(KemuStyle kemuStyle) {
        // Keeps questions whose last_practice_time is at or after the start of today as
        // ElrozoUtils gives it; the list is still ordered by chapter and id, not by time.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select question_id from question_remark where is_error=1");
        stringBuilder.append(" and solratix='").append(SolraTixManager.getInstance().getSolraTix().getSolraTix()).append("'");
        stringBuilder.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        stringBuilder.append(" and ").append(QuestionFilter.getFilterClause());
        stringBuilder.append(" and last_practice_time >= ").append(ElrozoUtils.getTodayStartMillis());
        stringBuilder.append(" order by chapter asc,question_id asc");
        return queryQuestions(stringBuilder.toString());
    }

    /**
     * Count counterpart of loadRecentErrorQuestions, with the same today boundary and filter
     * clause, for the given KemuStyle.
     */
    public static int countRecentErrors(KemuStyle kemuStyle) {
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            final String errorSql = "select count(*) from question_remark where is_error=1 and solratix=? and kemustyle = ? and last_practice_time >="
                    + ElrozoUtils.getTodayStartMillis() + " and " + QuestionFilter.getFilterClause();
            cursor = getDatabase().rawQuery(errorSql,
                    new String[]{solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Counts is_error=1 rows for the given KemuStyle with the QuestionFilter clause; unlike
     * loadErrorQuestions there is no chapter restriction.
     */
    public static int countErrors(KemuStyle kemuStyle) {
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            final String errorSql = "select count(*) from question_remark where is_error=1 and solratix=? and kemustyle = ? and "
                    + QuestionFilter.getFilterClause();
            cursor = getDatabase().rawQuery(errorSql,
                    new String[]{solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Same as countErrors, summed over every KemuStyle of the current SolraTix.
     */
    public static int countAllErrors() {
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            final String errorSql = "select count(*) from question_remark where is_error=1 and solratix=? and "
                    + QuestionFilter.getFilterClause();
            cursor = getDatabase().rawQuery(errorSql,
                    new String[]{solraTix.getSolraTix()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    public static int findMostErrorQuestion() {
        int errorId = 0;
        Cursor cursor = null;
        try {
            String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
            // The max is taken over the rows of the current car style. Only counts above 2
            // qualify. Among tied rows the last one read is returned, and 0 means none.
            cursor = getDatabase().rawQuery(
                    "select question_id from question_remark " +
                            "where error_count >2 and error_count = (select max(error_count) from question_remark where solratix=?) " +
                            "and solratix=?", new String[]{solraTix, solraTix});
            while (cursor.moveToNext()) {
                errorId = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return errorId;
    }

    /**
     * A null KemuStyle tells countCorrectQuestions to drop the kemustyle condition.
     */
    public static int countAllCorrectQuestions() {
        return countCorrectQuestions(null);
    }

    /**
     * Counts questions whose last answer was right (is_last_error=0) and that have at least one
     * right answer. Rows created only by setFavorite carry is_last_error 2 and right_count 0, so
     * they are not counted. The parameter array gets a second entry only when the kemustyle
     * condition is appended, which keeps placeholders and arguments in step.
     */
    public static int countCorrectQuestions(KemuStyle kemuStyle) {
        int count = 0;
        Cursor cursor = null;
        String[] params;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("select count(*) from question_remark where is_last_error=0 and right_count>0 and solratix=?");
            if (kemuStyle != null) {
                stringBuilder.append(" and kemustyle=?");
                params = new String[]{solraTix.getSolraTix(), kemuStyle.getKemuStyle()};
            } else {
                params = new String[]{solraTix.getSolraTix()};
            }
            cursor = getDatabase().rawQuery(stringBuilder.toString(), params);

            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * 统计 在 questionIdList 中做过的题目数量
     */
    public static int countPracticedAmong(List<Integer> questionIdList) {
        // Returns 0 for a null or empty list without querying. A question counts once it has any
        // answer recorded, right or wrong, under the current SolraTix in any KemuStyle.
        int quantity = 0;
        if (!CollectionUtils.isEmpty(questionIdList)) {
            String questionIdStrs = QuestionDao.toSqlInList(questionIdList);
            Cursor cursor = null;
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            try {
                String sql = "select count(*) from question_remark" +
                        " where (error_count + right_count) >0" +
                        " and solratix=? and question_id in " + questionIdStrs;
                cursor = getDatabase().rawQuery(sql, new String[]{solraTix.getSolraTix()});
                if (cursor.moveToNext()) {
                    quantity = cursor.getInt(0);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                CloseUtils.close(cursor);
                close();
            }
        }
        return quantity;
    }

    /**
     * Total answers given under the current SolraTix, summed row by row in Java: rows (3 right, 2
     * wrong) and (0, 1) give 6. A failure partway through returns the partial sum.
     */
    public static int sumAnsweredCounts() {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        int total = 0;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select right_count,error_count from question_remark where (error_count>0 or right_count>0) and solratix = ?",
                    new String[]{solraTix.getSolraTix()});
            while (cursor.moveToNext()) {
                total += cursor.getInt(0) + cursor.getInt(1);
            }
            // A return inside try still runs the finally block, so the cursor and database are
            // closed before the value leaves.
            return total;
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
            return total;
        } finally {
            CloseUtils.close(cursor);
            close();
        }
    }

    /**
     * Sum of right_count under the current SolraTix; rows with no right answers are filtered out
     * because they would add nothing.
     */
    public static int sumRightCounts() {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        int total = 0;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select right_count from question_remark where right_count>0 and solratix = ?",
                    new String[]{solraTix.getSolraTix()});
            while (cursor.moveToNext()) {
                total += cursor.getInt(0);
            }
            return total;
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
            return total;
        } finally {
            CloseUtils.close(cursor);
            close();
        }
    }

    /**
     * Number of remark rows with at least one answer under the current SolraTix, across all
     * KemuStyle values.
     */
    public static int countPracticedQuestions() {
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            String sql = "select count(*) from question_remark where (error_count>0 or right_count>0) and solratix=?";
            cursor = getDatabase().rawQuery(sql, new String[]{solraTix.getSolraTix()});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Per-question right and error counts for answered questions, always for SolraTix.XIAO_CHE and
     * not the current SolraTix. Failures are logged and also passed to
     * QuestionDatabase.reportError.
     */
    public static List<QuestionStaticticsModel> loadAllStatistics() {
        List<QuestionStaticticsModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select question_id,right_count,error_count from question_remark where (error_count>0 or right_count>0) and solratix=?";
            cursor = getDatabase()
                    .rawQuery(sql, new String[]{SolraTix.XIAO_CHE.getSolraTix()});
            while (cursor.moveToNext()) {

                list.add(new QuestionStaticticsModel(cursor.getInt(0),
                        cursor.getInt(1),
                        cursor.getInt(2)));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            QuestionDatabase.reportError("getQuestionListBySQL失败", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return list;
    }

    /**
     * Counts rows with any answer, right or wrong, for the given KemuStyle and SolraTix, limited
     * to the chapters QuestionDao lists for that KemuStyle; is_error is not part of the condition.
     */
    public static int countErrorsInChapters(SolraTix solraTix, KemuStyle kemuStyle) {
        int count = 0;
        Cursor cursor = null;
        try {
            final String errorCountSql = "select count(*) from question_remark where (error_count>0 or right_count>0) and kemustyle=? and solratix=? " +
                    " and chapter in " + QuestionDao.getChapterIdClause(kemuStyle);
            cursor = getDatabase().rawQuery(errorCountSql,
                    new String[]{kemuStyle.getKemuStyle(), solraTix.getSolraTix()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Same count, limited to rows practiced strictly after the start of today.
     */
    public static int countRecentErrorsInChapters(SolraTix solraTix, KemuStyle kemuStyle) {
        int count = 0;
        Cursor cursor = null;
        long recentStartMillis = ElrozoUtils.getTodayStartMillis();
        try {
            final String errorCountSql = "select count(*) from question_remark where (error_count>0 or right_count>0) and kemustyle=? and solratix=? " +
                    " and chapter in " + QuestionDao.getChapterIdClause(kemuStyle) +
                    " and last_practice_time>" + recentStartMillis;
            cursor = getDatabase().rawQuery(errorCountSql,
                    new String[]{kemuStyle.getKemuStyle(), solraTix.getSolraTix()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * 查询指定科目模式下的正确题。
     */
    public static int countCorrectForKemu(KemuStyle kemu) {
        // Same condition as countCorrectQuestions with a KemuStyle, but the value is passed in
        // explicitly.
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            final String correctSql = "select count(*) from question_remark where is_last_error=0 and right_count >0 and solratix=? and kemustyle = ?";
            cursor = getDatabase().rawQuery(correctSql,
                    new String[]{solraTix.getSolraTix(), kemu.getKemuStyle()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * 统计考试记录数。
     */
    public static int countExamRecords() {
        // length(is_delete)=0 matches the empty string that insertExamRecord stores. The delete
        // methods write 1 there, so soft-deleted records drop out of every exam query here. This
        // count spans all KemuStyle values of the current SolraTix.
        int count = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            cursor = getDatabase().rawQuery("select count(*) from exam_record where length(is_delete)=0 and solratix=?",
                    new String[]{solraTix.getSolraTix()});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * 更新考试排名
     */
    public static void updateExamRank(int examId, int rank) {
        // Matches by _id alone, so it does not depend on the current SolraTix or KemuStyle.
        try {
            getDatabase().execSQL("update exam_record set rank=? where _id=?", new String[]{String.valueOf(rank), String.valueOf(examId)});
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        } finally {
            close();
        }
    }

    /**
     * count(*) yields exactly one row, so the loop body runs once.
     */
    public static int countExams(KemuStyle kemu) {
        Cursor cursor = null;
        String solraTixStr = SolraTixManager.getInstance().getSolraTix().getSolraTix();

        int count = 0;
        try {
            String sql = "select count(*) from exam_record" +
                    " where length(is_delete)=0 and kemustyle=? and solratix=?";
            cursor = getDatabase().rawQuery(sql, new String[]{kemu.getKemuStyle(), solraTixStr});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Uses the manager's current KemuStyle.
     */
    public static int countExamsForCurrentKemu() {
        return countExams(KemuStyleManager.getInstance().getSafeKemuStyle());
    }

    /**
     * 加载分数最高的考试
     */
    public static ExamRecord loadBestExam(KemuStyle kemu) {
        // Rows are ordered by result descending, and only the first row becomes a record before
        // the break. The method therefore returns the highest-scoring non-deleted exam, or null
        // when there is none.
        ExamRecord examRecord = null;
        Cursor cursor = null;
        String solraTixStr = SolraTixManager.getInstance().getSolraTix().getSolraTix();

        try {
            String sql = "select _id,begin_time,end_time,errorq_ids,result,rank from exam_record" +
                    " where length(is_delete)=0 and kemustyle=? and solratix=? order by result desc";
            cursor = getDatabase().rawQuery(sql, new String[]{kemu.getKemuStyle(), solraTixStr});
            while (cursor.moveToNext()) {
                int examId = cursor.getInt(0);
                examRecord = new ExamRecord();
                long beginTime = cursor.getLong(1);
                long endTime = cursor.getLong(2);
                String errorIds = cursor.getString(3);
                // The result column is used as both the score and the right count.
                int rightCount = cursor.getInt(4);
                int rank = cursor.getInt(5);

                int errorCount = 0;
                // errorq_ids is a comma-separated id list, so the error count is the number of
                // pieces: "101,205,330" gives 3, and null or empty gives 0.
                if (StringUtils.isNotEmpty(errorIds)) {
                    errorCount = errorIds.split(",").length;
                }

                examRecord.setCreateTime(DateUtils.format(new Date(beginTime), "yyyy-MM-dd HH:mm"));
                examRecord.setErrorCount(errorCount);
                examRecord.setExamId(examId);
                examRecord.setResult(rightCount);
                examRecord.setRightCount(rightCount);
                // Milliseconds are turned into whole seconds and then capped at 45 minutes (2700
                // s), so a 50-minute exam shows as 45 minutes.
                int timeOfUse = (int) ((endTime - beginTime) / 1000);
                timeOfUse = timeOfUse > 45 * 60 ? 45 * 60 : timeOfUse;
                String timeUsed = TimeFormatUtils.formatDuration(timeOfUse);
                examRecord.setUsedTime(timeUsed);
                // The percentage is an integer rounded down: 92 right and 3 errors give 9200 / 95
                // = 96, shown as "96%". The zero check avoids dividing by zero for an empty exam.
                int total = rightCount + errorCount;
                if (total == 0) {
                    examRecord.setRightPercent("0%");
                } else {
                    examRecord.setRightPercent(100 * rightCount / total + "%");
                }
                examRecord.setRank(rank);
                break;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return examRecord;
    }

    /**
     * 载入当前驾照模式下第一次通过的考试
     */
    public static ExamRecord loadPassedExam() {
        // Reads the earliest exam by begin_time with a result of at least 90 under the current
        // SolraTix, across all KemuStyle values; returns null when none passed.
        ExamRecord examRecord = null;
        Cursor cursor = null;
        String solraTixStr = SolraTixManager.getInstance().getSolraTix().getSolraTix();
        try {
            String sql = "select _id,begin_time,end_time,errorq_ids,result,rank"
                    + " from exam_record where result >= 90 and length(is_delete)=0 and solratix=? order by begin_time";
            cursor = getDatabase().rawQuery(sql, new String[]{solraTixStr});
            while (cursor.moveToNext()) {
                int examId = cursor.getInt(0);
                examRecord = new ExamRecord();
                long beginTime = cursor.getLong(1);
                long endTime = cursor.getLong(2);
                String errorIds = cursor.getString(3);
                int rightCount = cursor.getInt(4);
                int rank = cursor.getInt(5);

                int errorCount = 0;
                if (StringUtils.isNotEmpty(errorIds)) {
                    errorCount = errorIds.split(",").length;
                }
                // Date only, unlike the date-and-time format used by loadBestExam and
                // loadLatestExam.
                examRecord.setCreateTime(DateUtils.format(new Date(beginTime), "yyyy年MM月dd日"));
                examRecord.setErrorCount(errorCount);
                examRecord.setExamId(examId);
                examRecord.setResult(rightCount);
                examRecord.setRightCount(rightCount);
                int timeOfUse = (int) ((endTime - beginTime) / 1000);
                timeOfUse = timeOfUse > 45 * 60 ? 45 * 60 : timeOfUse;
                examRecord.setUsedTime(TimeFormatUtils.formatDuration(timeOfUse));
                int total = rightCount + errorCount;
                if (total == 0) {
                    examRecord.setRightPercent("0%");
                } else {
                    examRecord.setRightPercent(rightCount * 100 / total + "%");
                }
                examRecord.setRank(rank);
                break;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return examRecord;
    }

    /**
     * 加载最后一次考试
     */
    public static ExamRecord loadLatestExam(KemuStyle kemu) {
        // Newest exam by begin_time for the KemuStyle; the query selects no rank column, so the
        // record's rank is not set here.
        ExamRecord examRecord = null;
        Cursor cursor = null;
        String solraTixStr = SolraTixManager.getInstance().getSolraTix().getSolraTix();

        try {
            String sql = "select _id,begin_time,end_time,errorq_ids,result from exam_record" +
                    " where length(is_delete)=0 and kemustyle=? and solratix=? order by begin_time desc";
            cursor = getDatabase().rawQuery(sql, new String[]{kemu.getKemuStyle(), solraTixStr});
            while (cursor.moveToNext()) {
                int examId = cursor.getInt(0);
                examRecord = new ExamRecord();
                long beginTime = cursor.getLong(1);
                long endTime = cursor.getLong(2);
                String errorIds = cursor.getString(3);
                int rightCount = cursor.getInt(4);

                int errorCount = 0;
                if (StringUtils.isNotEmpty(errorIds)) {
                    errorCount = errorIds.split(",").length;
                }
                examRecord.setCreateTime(DateUtils.format(new Date(beginTime), "yyyy-MM-dd HH:mm"));
                examRecord.setErrorCount(errorCount);
                examRecord.setExamId(examId);
                examRecord.setResult(rightCount);
                examRecord.setRightCount(rightCount);
                int timeOfUse = (int) ((endTime - beginTime) / 1000);
                timeOfUse = timeOfUse > 45 * 60 ? 45 * 60 : timeOfUse;
                String timeUsed = TimeFormatUtils.formatDuration(timeOfUse);
                examRecord.setUsedTime(timeUsed);
                int total = rightCount + errorCount;
                if (total == 0) {
                    examRecord.setRightPercent("0%");
                } else {
                    examRecord.setRightPercent(100 * rightCount / total + "%");
                }
                break;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return examRecord;
    }

    /**
     * 加载考试的题目列表
     */
    public static List<Question> loadExamQuestions(int examId) {
        // Rebuilds an exam's questions from the record's parallel lists. all_ids and answer_ids
        // are comma-separated and aligned by position, last_order has one '@'-separated entry per
        // question, and errorq_ids names the wrong ones.
        List<Question> questionList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // examId is an int, so concatenating it puts only digits into the statement.
            String sql = "select all_ids,answer_ids,last_order,errorq_ids from exam_record where _id=" + examId;
            cursor = getDatabase().rawQuery(sql, null);
            if (cursor.moveToNext()) {
                String allIdsStr = cursor.getString(0);
                String answerIdsStr = cursor.getString(1);
                String lastOrderStr = cursor.getString(2);
                // errorq_ids is looked up by name, although it is also the fourth selected column.
                int index = cursor.getColumnIndex("errorq_ids");
                String errorQuestions = cursor.getString(index);

                String[] allIds = allIdsStr.split(",");
                String[] answerIds = answerIdsStr.split(",");
                // The -1 limit keeps trailing empty entries, so "@1,3@" splits into ["", "1,3",
                // ""] and stays aligned with three questions.
                String[] orderIndexes = lastOrderStr.split("@", -1);
                List<String> errorList = Arrays.asList(errorQuestions.split(","));

                // If the two lists differ in length, no question is built and the list comes back
                // empty.
                if (allIds.length == answerIds.length) {
                    for (int i = 0; i < allIds.length; i++) {
                        int questionId = Integer.parseInt(allIds[i]);
                        int selectedAnswer = Integer.parseInt(answerIds[i]);
                        Question examQuestion = new Question(questionId);
                        examQuestion.setSelectedIndex(selectedAnswer);
                        // Question numbers are 1-based positions in all_ids.
                        examQuestion.setIndex(i + 1);// 设置题号
                        // An answer of 0 means unanswered: such a question stays unfinished and is
                        // never marked as an error.
                        if (selectedAnswer != 0) {
                            examQuestion.setFinished(true);
                            examQuestion.setLastError(errorList.contains(allIds[i]));
                        }

                        int[] multiSelectedIndexes = null;
                        // last_order is only used when it has more than one entry; an empty or
                        // "null" entry makes the question single choice. In the "@1,3@" example
                        // the second question gets indexes [1, 3] and becomes multi-choice, and
                        // the first is set to single choice.
                        if (orderIndexes.length > 1 && StringUtils.isNotEmpty(orderIndexes[i]) && !"null".equals(orderIndexes[i])) {
                            String[] indexes = orderIndexes[i].split(",");
                            // An entry with a single index leaves multiSelectedIndexes null and
                            // does not change the multi-choice flag.
                            if (indexes.length > 1) {
                                multiSelectedIndexes = new int[indexes.length];
                                for (int j = 0; j < indexes.length; j++) {
                                    multiSelectedIndexes[j] = Integer.parseInt(indexes[j]);
                                }
                                examQuestion.setMultiChoice(true);
                            }
                        } else {
                            examQuestion.setMultiChoice(false);
                        }
                        examQuestion.setMultiSelectedIndexes(multiSelectedIndexes);
                        questionList.add(examQuestion);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric id or a null column, ends up here; the list
            // keeps the questions built before the failure.
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return questionList;
    }

    /**
     * 删除考试记录
     */
    public static void markExamDeleted(int examId) {
        // Soft delete: is_delete becomes 1, so the length(is_delete)=0 checks skip the row, and
        // is_cloud is reset to 0. Ids of 0 or below do nothing.
        if (examId > 0) {
            try {
                final String deleteSql = "update exam_record set is_delete=1,is_cloud=0 where _id= (" + examId + ")";
                getDatabase().execSQL(deleteSql);
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                close();
            }
        }
    }

    /**
     * 清空考试记录
     */
    public static void markAllExamsDeleted() {
        // Soft-deletes every exam of the current KemuStyle and SolraTix in one update.
        String kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle();
        String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
        try {
            ContentValues values = new ContentValues();
            values.put("is_delete", 1);
            values.put("is_cloud", 0);
            getDatabase().update("exam_record", values, "kemustyle=? and solratix=?", new String[]{kemuStyle, solraTix});
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }
    }

    /**
     * 删除考试记录
     */
    public static void markExamsDeleted(List<Integer> examIds) {
        // Soft-deletes the listed exam ids whatever their SolraTix or KemuStyle; the emptiness
        // check also keeps idListSql away from an empty list.
        if (!CollectionUtils.isEmpty(examIds)) {
            try {
                ContentValues values = new ContentValues();
                values.put("is_delete", 1);
                values.put("is_cloud", 0);
                getDatabase().update("exam_record", values, "_id in " + idListSql(examIds), null);
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                close();
            }
        }
    }

    /**
     * A pass is a result of at least 90, the same threshold loadPassedExam uses.
     */
    public static int countPassedExams(KemuStyle kemu) {
        int count = 0;
        Cursor cursor = null;
        String solraTixStr = SolraTixManager.getInstance().getSolraTix().getSolraTix();
        try {
            // Like the other exam queries, this uses the current car style and excludes deleted
            // records.
            String examCountSql = "select count(*) from exam_record where result>=90 and length(is_delete)=0 and kemustyle=? and solratix=?";
            cursor = getDatabase().rawQuery(examCountSql, new String[]{kemu.getKemuStyle(), solraTixStr});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return count;
    }

    /**
     * 查询所有考试记录。
     */
    public static List<ExamRecord> loadExamRecords() {
        // Delegates with the current KemuStyle.
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();

        return loadExamRecordsForStyle(kemuStyle);
    }

    /**
     * -1 for both dates turns off the date filter in queryExamRecords.
     */
    public static List<ExamRecord> loadExamRecordsForStyle(final KemuStyle kemuStyle) {
        return queryExamRecords(kemuStyle, -1, -1);
    }

    /**
     * Lists the non-deleted exams of the current SolraTix, newest first. A null KemuStyle drops
     * the kemustyle condition. A date range applies only when both bounds are positive and end is
     * after begin, and both bounds are inclusive.
     */
    public static List<ExamRecord> queryExamRecords(final KemuStyle kemuStyle, long beginDate, long endDate) {
        List<ExamRecord> examRecordList = new LinkedList<>();

        boolean withDate = beginDate > 0 && endDate > 0 && endDate > beginDate;
        Cursor cursor = null;

        String solraTixStr = SolraTixManager.getInstance().getSolraTix().getSolraTix();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select _id,begin_time,end_time,errorq_ids,result,rightq_ids,rank,exam_type");
            sql.append(" from exam_record where length(is_delete)=0");
            sql.append(" and solratix='").append(solraTixStr).append("'");
            if (kemuStyle != null) {
                String kemuStyleStr = kemuStyle.getKemuStyle();
                sql.append(" and kemustyle='").append(kemuStyleStr).append("'");
            }
            if (withDate) {
                sql.append(" and begin_time>=").append(beginDate);
                sql.append(" and begin_time<=").append(endDate);
            }
            sql.append(" order by begin_time desc");
            cursor = getDatabase().rawQuery(sql.toString(), null);
            // Rows come newest first, so the newest exam is numbered count and each later row one
            // less: with 3 exams the titles read 第3次考试, 第2次考试, 第1次考试.
            int count = cursor.getCount();
            long beginTime;
            int errorCount;
            String beginTimeFormat;
            while (cursor.moveToNext()) {
                ExamRecord examRecord = new ExamRecord();
                int examId = cursor.getInt(0);
                beginTime = cursor.getLong(1);
                long endTime = cursor.getLong(2);
                String errorIds = cursor.getString(3);
                int rightCount = cursor.getInt(4);
                String rightIds = cursor.getString(5);
                // rank and exam_type are fetched by column name, and the exam_type text is turned
                // back into an ExamType by ExamType.parseExamType.
                int rank = cursor.getInt(cursor.getColumnIndex("rank"));
                String examTypeName = cursor.getString(cursor.getColumnIndex("exam_type"));
                errorCount = 0;
                int rightQuantity = 0;
                if (StringUtils.isNotEmpty(errorIds)) {
                    errorCount = errorIds.split(",").length;
                }
                if (StringUtils.isNotEmpty(rightIds)) {
                    rightQuantity = rightIds.split(",").length;
                }
                if (StringUtils.isNotEmpty(errorIds)) {
                    errorCount = errorIds.split(",").length;
                }

                beginTimeFormat = DateUtils.format(new Date(beginTime), "yyyy.MM.dd  HH时mm分");
                examRecord.setCreateTime(beginTimeFormat);
                examRecord.setErrorCount(errorCount);
                examRecord.setExamId(examId);
                examRecord.setResult(rightCount);
                // Unlike the other exam loaders, the right count here is the number of ids in
                // rightq_ids, while result is kept as the score.
                examRecord.setRightCount(rightQuantity);
                examRecord.setRank(rank);
                examRecord.setExamType(ExamType.parseExamType(examTypeName));

                long timeOfUse = endTime - beginTime;
                // 时长过小时视为以秒计，换算成毫秒
                if (timeOfUse < 1000 ||
                        (errorCount + rightQuantity >= 50 && timeOfUse < 45 * 60)) {
                    timeOfUse = timeOfUse * 1000;
                }
                // Examples: a stored span of 600 is below 1000 and becomes 600000 ms, so 600 s; 50
                // answered questions with a span of 1800 become 1800000 ms, so 1800 s; a span of
                // 2400000 stays as it is and gives 2400 s. The shown time is capped at 2700 s.
                String timeString = TimeFormatUtils.formatDuration(Math.min((int) (timeOfUse / 1000), 45 * 60));
                examRecord.setUsedTime(timeString);

                // The percentage uses the id-list counts: 45 right ids and 5 error ids give 4500 /
                // 50 = 90%.
                int total = errorCount + rightQuantity;
                if (total == 0) {
                    examRecord.setRightPercent("0%");
                } else {
                    examRecord.setRightPercent(rightQuantity * 100 / total + "%");
                }

                examRecord.setExamCreateTime(beginTime);
                examRecord.setIndex(count);

                examRecord.setTitle("第" + count + "次考试");
                examRecordList.add(examRecord);
                // 倒数
                count--;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return examRecordList;
    }

    /**
     * 设置某种课程的考试为同步状态->已同步
     */
    public static void markExamsSynced(String kemuStyle) {
        // Marks the exams of the given KemuStyle as synced for every SolraTix; null or empty input
        // does nothing.
        if (StringUtils.isNotEmpty(kemuStyle)) {
            try {
                getDatabase().execSQL("update exam_record set is_sync=1 where kemustyle=?", new Object[]{kemuStyle});
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                close();
            }
        }
    }

    /**
     * 保存考试记录
     *
     * @param beginTime  开始时刻
     * @param endTime    结束时刻
     * @param errorIds   错题id,"xxxx,xxxx..."
     * @param result     考试结果
     * @param kemuStyle  科目模式
     * @param allIds     考试题目id
     * @param answerIds  考试答案
     * @param orderIndex 多选题的单独顺序
     * @param cloudId    云端Exam Id
     */
    public static int insertExamRecord(ExamType examType, long beginTime, long endTime, String errorIds, String rightIds,
                                       String allIds, String answerIds, String orderIndex, int result, KemuStyle kemuStyle, String cloudId) {
        // Returns the new row id narrowed to int, or 0 if an exception stops the insert;
        // SQLiteDatabase.insert itself returns -1 when it fails without throwing.
        long examId = 0;
        try {
            // A null orderIndex is stored as "", so loadExamQuestions reads an empty string from
            // last_order instead of null.
            if (StringUtils.isEmpty(orderIndex)) {
                orderIndex = "";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("begin_time", beginTime);
            contentValues.put("end_time", endTime);
            contentValues.put("errorq_ids", errorIds);
            contentValues.put("rightq_ids", rightIds);
            contentValues.put("all_ids", allIds);
            contentValues.put("answer_ids", answerIds);
            contentValues.put("result", result);
            // The empty string is what the length(is_delete)=0 checks look for; the delete methods
            // later write 1.
            contentValues.put("is_delete", "");// 默认值，未删除
            contentValues.put("last_order", orderIndex);
            contentValues.put("solratix", SolraTixManager.getInstance().getSolraTix().getSolraTix());
            contentValues.put("kemustyle", kemuStyle.getKemuStyle());
            // A null exam type is stored as NORMAL_UNDONE_FIRST_EXAM, so exam_type always gets a
            // name.
            if (examType == null) {
                examType = ExamType.NORMAL_UNDONE_FIRST_EXAM;
            }
            contentValues.put("exam_type", examType.getExamName());
            // Without a cloud id the record is local: is_cloud 0, an empty cloud_id,
            // is_posted_for_statistics 0, and is_sync left out of the insert. With a cloud id,
            // is_cloud, is_sync and is_posted_for_statistics are all 1.
            if (StringUtils.isEmpty(cloudId)) {
                contentValues.put("is_cloud", 0);
                contentValues.put("cloud_id", "");
                contentValues.put("is_posted_for_statistics", 0);
            } else {
                contentValues.put("is_cloud", 1);
                contentValues.put("cloud_id", cloudId);
                contentValues.put("is_sync", 1);
                contentValues.put("is_posted_for_statistics", 1);
            }
            examId = getDatabase().insert("exam_record", null, contentValues);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }
        return (int) examId;
    }

    /**
     * 保存错题。逻辑:错误次数+1,是否错题=1,是否最近一次做错=1
     *
     * @param isExam 是否考试的题目
     */
    public static void saveWrongQuestion(final int questionId, final int chapter, final boolean isExam) {

        // Records one wrong answer under the current SolraTix and KemuStyle. An existing row gets
        // error_count and sync_error_count raised, is_error and is_last_error set, and the
        // consecutive-right streak (lianxu_right_count) reset to 0; exam answers also stamp
        // last_exam_time. Otherwise a new row starts with one error.
        try {
            long timeMillis = System.currentTimeMillis();
            // existsQuestionRemark opens and closes the database itself; a failed lookup reports
            // false and leads to an insert.
            if (existsQuestionRemark(questionId)) {
                if (isExam) {
                    getDatabase().execSQL("update question_remark set error_count=error_count+1,is_error=1,is_last_error=1,sync_error_count=sync_error_count+1,lianxu_right_count=0" +
                                    ",last_practice_time=?,last_exam_time=?" +
                                    " where question_id=? and solratix=? and kemustyle=?",
                            new Object[]{timeMillis, timeMillis, questionId,
                                    SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                    KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
                } else {
                    getDatabase().execSQL("update question_remark set error_count=error_count+1,is_error=1,is_last_error=1,sync_error_count=sync_error_count+1,lianxu_right_count=0" +
                                    ",last_practice_time=?" +
                                    " where question_id=? and solratix=? and kemustyle=?",
                            new Object[]{timeMillis, questionId,
                                    SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                    KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
                }
            } else {
                ContentValues values = new ContentValues();
                // chapter is stored only on insert; the update branch leaves the stored chapter
                // unchanged.
                values.put("chapter", chapter);
                values.put("question_id", questionId);
                values.put("is_error", 1);
                values.put("is_favor", 0);
                values.put("right_count", 0);
                values.put("error_count", 1);
                values.put("is_last_error", 1);
                values.put("sync_right_count", 0);
                values.put("sync_error_count", 1);
                values.put("lianxu_right_count", 0);
                values.put("solratix", SolraTixManager.getInstance().getSolraTix().getSolraTix());
                values.put("kemustyle", KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle());
                values.put("last_practice_time", timeMillis);
                // last_exam_time is written only for exam answers and is otherwise left out of the
                // insert.
                if (isExam) {
                    values.put("last_exam_time", timeMillis);
                }
                getDatabase().insert("question_remark", null, values);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }

        // The database write has already finished and closed. Reporting runs on CallalinConfig's
        // executor when called on the main thread, and inline otherwise.
        if (UiThreadUtils.isMainThread()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    reportErrorStatistics(questionId, chapter, isExam);
                }
            });
        } else {
            reportErrorStatistics(questionId, chapter, isExam);
        }
    }

    /**
     * Passes the wrong answer on to the sync and statistics stores. The sync calls use the
     * KemuStyle that QuestionDao derives from the chapter, while the counter uses the current
     * KemuStyle; addItem is followed by clearAction for Action.ADD on the same id. Exam answers
     * skip ErrorDataStore.addError, because recordWrongQuestions adds them in one batch.
     */
    private static void reportErrorStatistics(int questionId, int chapter, boolean isExam) {
        // 云同步(添加错题)
        String questionIdString = questionId + "";
        SynchronizationManager.getInstance().addItem(questionIdString,
                QuestionDao.getKemuStyleOfChapter(chapter),
                SolraTixManager.getInstance().getSolraTix());

        SynchronizationManager.getInstance().clearAction(questionIdString,
                Action.ADD,
                QuestionDao.getKemuStyleOfChapter(chapter),
                SolraTixManager.getInstance().getSolraTix());
        // 答错计数
        StatisticsCounter.recordError(
                SolraTixManager.getInstance().getSolraTix().getDBSolraTix(),
                KemuStyleManager.getInstance().getSafeKemuStyle().getValue());

        if (!isExam) {
            ErrorDataStore.addError(questionId, KemuStyleManager.getInstance().getSafeKemuStyle());
        }
    }

    /**
     * 保存错题
     */
    public static void recordWrongQuestions(List<Question> questions) {
        // Wraps the saveWrongQuestion calls for an exam in one transaction on the handle obtained
        // here. saveWrongQuestion catches its own database exceptions, so a failure on one
        // question is logged inside that call and the transaction is still marked successful.
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            for (Question question : questions) {
                saveWrongQuestion(question.getQuestionId(), question.getChapter(), true);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            // endTransaction has its own guard, so close() runs even if ending the transaction
            // throws.
            try {
                database.endTransaction();
            } catch (Exception e) {
                LogUtils.debugThrowable("exception", e);
            }
            close();
        }

        // 在数据库事务之外做
        List<Integer> ids = new LinkedList<>();
        // Every question was saved with isExam true, so reportErrorStatistics skipped
        // ErrorDataStore.addError; this single addErrors call covers the whole batch with the
        // current KemuStyle.
        for (Question question : questions) {
            ids.add(question.getQuestionId());
        }
        ErrorDataStore.addErrors(ids, KemuStyleManager.getInstance().getSafeKemuStyle());
    }

    /**
     * 保存正确记录，正确次数+1
     */
    public static void recordRightAnswer(final int questionId, final int chapter, final boolean isExam) {
        // Mirror of saveWrongQuestion for a right answer: right_count, sync_right_count and the
        // streak go up by one and is_last_error drops to 0. is_error is left as it is, so the
        // question stays in the error list until reportRightStatistics or clearErrorQuestion
        // clears it. A new row starts with one right answer and a streak of 1.
        try {
            long timeMillis = System.currentTimeMillis();
            if (existsQuestionRemark(questionId)) {
                if (isExam) {
                    getDatabase().execSQL("update question_remark set right_count=right_count+1,is_last_error=0," +
                                    "sync_right_count=sync_right_count+1,lianxu_right_count=lianxu_right_count+1,last_practice_time=?,last_exam_time=?" +
                                    " where question_id=? and solratix=? and kemustyle=?",
                            new Object[]{timeMillis, timeMillis, questionId,
                                    SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                    KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
                } else {
                    getDatabase().execSQL("update question_remark set right_count=right_count+1,is_last_error=0," +
                                    "sync_right_count=sync_right_count+1,lianxu_right_count=lianxu_right_count+1,last_practice_time=?" +
                                    " where question_id=? and solratix=? and kemustyle=?",
                            new Object[]{timeMillis, questionId,
                                    SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                    KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("chapter", chapter);
                values.put("question_id", questionId);
                values.put("is_error", 0);
                values.put("is_favor", 0);
                values.put("right_count", 1);
                values.put("error_count", 0);
                values.put("is_last_error", 0);
                values.put("sync_right_count", 1);
                values.put("sync_error_count", 0);
                values.put("lianxu_right_count", 1);
                values.put("solratix", SolraTixManager.getInstance().getSolraTix().getSolraTix());
                values.put("kemustyle", KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle());
                values.put("last_practice_time", timeMillis);
                if (isExam) {
                    values.put("last_exam_time", timeMillis);
                }
                getDatabase().insert("question_remark", null, values);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }

        // Same threading as saveWrongQuestion: from the main thread the reporting step runs on
        // CallalinConfig's executor, otherwise inline.
        if (UiThreadUtils.isMainThread()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    reportRightStatistics(questionId, chapter, isExam);
                }
            });
        } else {
            reportRightStatistics(questionId, chapter, isExam);
        }
    }

    /**
     * Runs after the answer has been written and closed, so getConsecutiveRight sees the updated
     * streak. Example: with cleanup on and a threshold of 3, the answers right, right, wrong,
     * right, right, right give streaks 1, 2, 0, 1, 2, 3, and only the last one clears the error
     * flag.
     */
    private static void reportRightStatistics(int questionId, int chapter, boolean isExam) {
        // 开启后且连对次数大于0时，连续答对达到设定次数即从错题中移除
        boolean autoCleanup = MyApplication.getInstance().getAppModule().isErrorCleanupEnabled();
        int cleanupStrategyCount = MyApplication.getInstance().getAppModule().getErrorCleanupThreshold();
        if (autoCleanup && cleanupStrategyCount > 0 && getConsecutiveRight(questionId) >= cleanupStrategyCount) {
            clearErrorQuestion(questionId);
        }
        // Removes the id from the sync items using the chapter's KemuStyle, then raises the
        // right-answer counter using the current one.
        SynchronizationManager.getInstance().removeItem("" + questionId,
                QuestionDao.getKemuStyleOfChapter(chapter),
                SolraTixManager.getInstance().getSolraTix());
        StatisticsCounter.recordRight(
                SolraTixManager.getInstance().getSolraTix().getDBSolraTix(),
                KemuStyleManager.getInstance().getSafeKemuStyle().getValue());
    }

    /**
     * 记录正确题目
     */
    public static void recordRightQuestions(List<Question> questions) {
        // Batch version for exam answers in one transaction; unlike recordWrongQuestions, no
        // separate batch step follows it.
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            for (Question question : questions) {
                recordRightAnswer(question.getQuestionId(), question.getChapter(), true);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                LogUtils.debugThrowable("exception", e);
            }
            close();
        }
    }

    /**
     * 收藏/取消收藏
     */
    public static void setFavorite(final int questionId, final int chapter, boolean isFavor) {
        // Sets or clears is_favor on the question's row for the current SolraTix and KemuStyle,
        // creating a row when none exists. Unfavoriting also deletes the question's TAG_3000
        // answer card. The sync action is saved after the database is closed, using the KemuStyle
        // derived from the chapter.
        try {
            // 字段 is_favor
            int isFavorInt = isFavor ? 1 : 0;
            if (existsQuestionRemark(questionId)) {
                getDatabase().execSQL("update question_remark set is_favor=? where question_id=? and solratix=? and kemustyle=?",
                        new Object[]{isFavorInt, questionId,
                                SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()});
            } else {// 传什么数据，存什么数据
                ContentValues values = new ContentValues();
                values.put("chapter", chapter);
                values.put("question_id", questionId);
                values.put("is_error", 0);
                values.put("is_favor", isFavorInt);
                values.put("right_count", 0);
                values.put("error_count", 0);
                // A favorite-only row gets is_last_error 2, so it matches neither the
                // is_last_error=0 counts nor the is_error=1 lists, and its zero counts keep it out
                // of the practiced counts.
                values.put("is_last_error", 2);
                values.put("sync_right_count", 0);
                values.put("sync_error_count", 0);
                values.put("lianxu_right_count", 0);
                values.put("solratix", SolraTixManager.getInstance().getSolraTix().getSolraTix());
                values.put("kemustyle", KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle());
                getDatabase().insert("question_remark", null, values);
            }
            // deleteAnswerCard opens and closes the database on its own inside this try.
            if (!isFavor) {
                // 取消收藏时，删除对应的答题卡
                deleteAnswerCard(questionId, TAG_3000);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }

        // 云同步收藏状态
        SynchronizationManager.getInstance().saveAction("" + questionId,
                isFavor ? Action.ADD : Action.DELETE,
                QuestionDao.getKemuStyleOfChapter(chapter),
                SolraTixManager.getInstance().getSolraTix());
    }

    /**
     * 清空收藏。只需要将所有收藏的is_favor字段置为0即可。
     * is_favor:1:收藏，其他为取消收藏。
     */
    public static void clearFavorites() {
        // The favorite ids must be read before the update below; afterwards no row has is_favor=1
        // and the list would be empty. They are passed to SynchronizationManager.addActions with
        // the current SolraTix and KemuStyle.
        ArrayList<String> favoriteIds = loadFavoriteIds();
        SynchronizationManager.getInstance().addActions(favoriteIds,
                SolraTixManager.getInstance().getSolraTix(),
                KemuStyleManager.getInstance().getSafeKemuStyle());
        try {
            String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
            String kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle();
            ContentValues values = new ContentValues();
            values.put("is_favor", 0);
            getDatabase().update("question_remark", values, "is_favor=1 and solratix=? and kemustyle=?", new String[]{solraTix, kemuStyle});
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }
        // Runs after the update's close(); it sets every TAG_3000 card of the current SolraTix and
        // KemuStyle back to answer_id -1 with zero counts.
        resetAnswerCards(TAG_3000);
    }

    /**
     * 对字段 is_error 覆写为 0
     */
    public static void clearErrorQuestion(final int questionId) {
        // Does nothing when the question has no row. Otherwise only is_error is set to 0; the
        // counts and streak stay, so statistics keep the question's history.
        if (existsQuestionRemark(questionId)) {// 存在相同的
            String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
            KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
            try {
                ContentValues values = new ContentValues();
                values.put("is_error", 0);
                getDatabase().update("question_remark", values, "question_id=? and solratix=? and kemustyle=?",
                        new String[]{String.valueOf(questionId),
                                solraTix,
                                kemuStyle.getKemuStyle()});
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                close();
            }
            // After the flag update, the TAG_4000 card is deleted, the Action.DELETE sync entry is
            // cleared and ErrorDataStore drops the id, each step using the current KemuStyle.
            deleteAnswerCard(questionId, TAG_4000);
            // 云同步,删除最近一次做错的题
            SynchronizationManager.getInstance().clearAction("" + questionId,
                    Action.DELETE,
                    KemuStyleManager.getInstance().getSafeKemuStyle(),
                    SolraTixManager.getInstance().getSolraTix());
            ErrorDataStore.removeError(Integer.valueOf(questionId), kemuStyle);

        }
    }

    /**
     * 是否错题
     */
    public static boolean isErrorQuestion(int questionId) {
        // True only when a row for the current SolraTix and KemuStyle has is_error=1. A failed
        // query returns false, and the finally block still closes before that return.
        boolean isError = false;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemu = KemuStyleManager.getInstance().getSafeKemuStyle();

        try {
            String errorSql = "select 1 from question_remark where question_id = ? and is_error=1 and solratix=? and kemustyle=?";
            cursor = getDatabase().rawQuery(errorSql,
                    new String[]{String.valueOf(questionId),
                            solraTix.getSolraTix(),
                            kemu.getKemuStyle()});
            if (cursor.moveToNext()) {
                isError = true;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            return false;
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return isError;
    }

    /**
     * 重置错题列表的连对次数
     */
    public static void resetErrorRightStreak() {
        // Sets the streak back to 0 for every current error question, so the automatic cleanup in
        // reportRightStatistics needs a fresh run of right answers.
        try {
            String kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle();
            String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
            ContentValues values = new ContentValues();
            values.put("lianxu_right_count", 0);
            getDatabase().update("question_remark", values, "is_error=1 and solratix=? and kemustyle=?",
                    new String[]{solraTix, kemuStyle});
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }
    }

    /**
     * 清空所有错误题目，将其is_error字段置为0.
     */
    public static void clearAllErrors() {
        // As in clearFavorites, the ids are loaded before the flags change, because afterwards no
        // row would match is_error=1. The counts stay, is_error and the streak go to 0, and then
        // the TAG_4000 cards are reset.
        ArrayList<String> errorIds = loadErrorIds();
        SynchronizationManager.getInstance().removeActions(errorIds,
                SolraTixManager.getInstance().getSolraTix(),
                KemuStyleManager.getInstance().getSafeKemuStyle());
        try {
            String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
            String kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle();
            ContentValues values = new ContentValues();
            values.put("is_error", 0);
            values.put("lianxu_right_count", 0);
            getDatabase().update("question_remark", values, "is_error=1 and solratix=? and kemustyle=?",
                    new String[]{solraTix, kemuStyle});
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            close();
        }
        resetAnswerCards(TAG_4000);
    }

    /**
     * 返回当前题目的连续对次数
     */
    private static int getConsecutiveRight(int questionId) {
        // Reads lianxu_right_count for the current SolraTix and KemuStyle, and 0 when there is no
        // row. Only SQLException is caught, so any other runtime exception reaches
        // reportRightStatistics after the finally block has closed the cursor and database.
        int right = 0;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();

        try {
            String getConsecutiveRightSQL = "select lianxu_right_count from question_remark where question_id=? and solratix=? and kemustyle=?";
            cursor = getDatabase().rawQuery(getConsecutiveRightSQL,
                    new String[]{String.valueOf(questionId), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            if (cursor.moveToNext()) {
                right = cursor.getInt(0);
            }
        } catch (SQLException e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return right;
    }

    /**
     * Every method here calls this and then close() in a finally block; what opening and closing
     * do, and how keepDbOpen affects them, is up to PracticeDbHelper.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        return getHelper().openDatabase();
    }

    /**
     * Lazy creation with the application instance as context; synchronized so that concurrent
     * first calls share one helper.
     */
    private static synchronized PracticeDbHelper getHelper() {
        if (dbHelper == null) {
            dbHelper = new PracticeDbHelper(MyApplication.getInstance());
        }
        return dbHelper;
    }

    /**
     * 返回 未做的题目 条目
     */
    public static CommonListAdapter.ItemData buildUnansweredItem() {
        // Builds a list item for the unanswered set: a title, the count with a 题 suffix, index
        // "1", and the ids themselves under the "ids" extra.
        List<Integer> ids = loadUnansweredIds();
        CommonListAdapter.ItemData itemData = new CommonListAdapter.ItemData();
        itemData.title = "未做题";
        itemData.subTitle = ids.size() + "题";
        itemData.indexString = "1";
        itemData.extras.put("ids", ids);
        return itemData;
    }

    /**
     * 返回当前车型下有记录的所有题目id
     */
    public static List<Integer> loadAnsweredQuestionIds() {
        // Returns the id of every question_remark row under the current SolraTix in any KemuStyle.
        // This includes rows created only by setFavorite with no answers, and an id can appear
        // once per KemuStyle.
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();

            String sql = "select question_id from question_remark where solratix=?";
            cursor = getDatabase().rawQuery(sql, new String[]{solraTix.getSolraTix()});
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                ids.add(id);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return ids;
    }

    /**
     * 加载所有做答次数
     */
    public static Map<String, QuestionCounter> loadQuestionCounts() {
        // Maps each question id, as a string, to its right and error counts for the current
        // SolraTix and KemuStyle; questions without a row are absent from the map, not zero.
        Map<String, QuestionCounter> map = new HashMap<>();

        Cursor cursor = null;
        try {
            String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
            String kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle();
            final String sql = "select question_id,right_count,error_count from question_remark where solratix=? and kemustyle=?";
            cursor = getDatabase().rawQuery(sql, new String[]{solraTix, kemuStyle});
            while (cursor.moveToNext()) {
                QuestionCounter counter = new QuestionCounter();
                counter.setRightCount(cursor.getInt(1));
                counter.setErrorCount(cursor.getInt(2));
                map.put(cursor.getString(0), counter);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return map;
    }


    /**
     * Passing null for both KemuStyle and SolraTix makes countPracticedSinceFor count across all
     * values.
     */
    public static int countPracticedSince(long timeMillis) {
        return countPracticedSinceFor(timeMillis, null, null);
    }

    /**
     * Uses the narrowest filter the arguments allow: with both given it filters on both, with
     * SolraTix alone on that, and in any other case, including a KemuStyle without a SolraTix, on
     * time only. The time bound is strict, so a row practiced exactly at lastTime is not counted.
     */
    public static int countPracticedSinceFor(long lastTime, KemuStyle kemuStyle, SolraTix solraTix) {
        int count = 0;
        Cursor cursor = null;
        try {
            if (kemuStyle != null && solraTix != null) {
                String errorSql = "select count(*) from question_remark where last_practice_time>? and solratix=? and kemustyle=?";
                cursor = getDatabase().rawQuery(errorSql, new String[]{String.valueOf(lastTime), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            } else if (solraTix != null) {
                String errorSql = "select count(*) from question_remark where last_practice_time>? and solratix=?";
                cursor = getDatabase().rawQuery(errorSql, new String[]{String.valueOf(lastTime), solraTix.getSolraTix()});
            } else {
                String errorSql = "select count(*) from question_remark where last_practice_time>?";
                cursor = getDatabase().rawQuery(errorSql, new String[]{String.valueOf(lastTime)});
            }
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Counts rows practiced strictly after lastTime whose last answer was right, across all
     * SolraTix and KemuStyle values; favorite-only rows with is_last_error 2 are excluded.
     */
    public static int countNotLastErrorSince(long lastTime) {
        int count = 0;
        Cursor cursor = null;
        try {
            String errorSql = "select count(*) from question_remark where is_last_error=0 and last_practice_time>?";
            cursor = getDatabase().rawQuery(errorSql, new String[]{String.valueOf(lastTime)});
            // 存在数据
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return count;
    }

    /**
     * Closes through the current helper and then drops it, so the next getDatabase builds a new
     * PracticeDbHelper. If no helper existed, close() creates one first.
     */
    public static void destroy() {
        close();
        dbHelper = null;
    }

    /**
     * Pairs its getDatabase call with close(), like the other methods here.
     */
    private static ArrayList<String> loadFavoriteIds() {
        // The ids come back as strings straight from the cursor, in the form
        // SynchronizationManager.addActions takes, and the QuestionFilter clause applies.
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();

            String sql = "select question_id from question_remark where is_favor=1 and kemustyle=? and solratix=? and " + QuestionFilter.getFilterClause();
            cursor = getDatabase().rawQuery(sql,
                    new String[]{kemuStyle.getKemuStyle(), solraTix.getSolraTix()});
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }

        return ids;
    }

    /**
     * 加载所有错题ID, 用于【清空错题】
     */
    private static ArrayList<String> loadErrorIds() {
        // Like loadFavoriteIds, this closes its own handle.
        ArrayList<String> ids = new ArrayList<>();
        // There is no QuestionFilter clause here, so clearAllErrors passes on every error id of
        // the current SolraTix and KemuStyle, matching its update, which has no filter either.
        Cursor cursor = null;
        try {
            KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();

            final String sql = "select question_id from question_remark where is_error=1 and kemustyle=? and solratix=?";
            cursor = getDatabase().rawQuery(sql,
                    new String[]{kemuStyle.getKemuStyle(), solraTix.getSolraTix()});
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return ids;
    }

    /**
     * 是否存在 questionId、kemuStyle、solraTix 相同的记录
     */
    private static boolean existsQuestionRemark(int questionId) {
        // Shared precheck for every update-or-insert writer in this class; it runs as its own
        // open/close round before the writer's statement.
        boolean exists = false;
        Cursor cursor = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        try {
            final String sql = "select 1 from question_remark where question_id=? and kemustyle=? and solratix=?";
            cursor = getDatabase().rawQuery(sql,
                    new String[]{String.valueOf(questionId),
                            kemuStyle.getKemuStyle(),
                            solraTix.getSolraTix()});
            if (cursor.moveToNext()) {
                exists = true;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            return false;
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return exists;
    }

    /**
     * 返回未做的题目
     *
     * @return 对应【未做题】模式所有题目id
     */
    public static List<Integer> loadUnansweredIds() {
        // 获得当前模式的所有题目id
        List<Integer> ids = QuestionDao.getAllQuestionIds();

        // The id list from QuestionDao is changed in place: every id with at least one answer
        // under the current KemuStyle and SolraTix is removed, and the rest is returned. If the
        // query fails, the ids removed so far stay removed.
        Cursor cursor = null;
        try {
            KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            // 筛选
            String sql = "select question_id from question_remark where (error_count>0 or right_count>0) and kemustyle=? and solratix=?";
            cursor = getDatabase().rawQuery(sql, new String[]{kemuStyle.getKemuStyle(), solraTix.getSolraTix()});
            while (cursor.moveToNext()) {
                int answeredId = cursor.getInt(0);
                // The Integer cast selects List.remove(Object); a plain int would call remove(int)
                // and delete by position, for example dropping the sixth element for id 5.
                ids.remove((Integer) answeredId);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return ids;
    }

    /**
     * Same subtraction for a KemuStyle passed in, returning only the size: 500 ids with 120
     * answered give 380.
     */
    public static int countUnansweredIds(KemuStyle kemuStyle) {
        List<Integer> ids = QuestionDao.getQuestionIdsByKemu(kemuStyle);
        Cursor cursor = null;
        try {
            // 获得当前模式的所有已做题目id
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            String sql = "select question_id from question_remark where (error_count>0 or right_count>0) and kemustyle=? and solratix=?";
            cursor = getDatabase().rawQuery(sql, new String[]{kemuStyle.getKemuStyle(), solraTix.getSolraTix()});
            while (cursor.moveToNext()) {
                int answeredId = cursor.getInt(0);
                ids.remove((Integer) answeredId);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return ids.size();
    }

    /**
     * 查询题目
     */
    private static List<Question> queryQuestions(String sql) {
        // Runs a statement built by the caller, with no bound arguments, and wraps column 0 of
        // each row in a Question holding only its id, in row order. Failures return the questions
        // read so far.
        Cursor cursor = null;
        List<Question> questions = new ArrayList<>();
        try {
            cursor = getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int questionId = cursor.getInt(0);
                Question question = new Question(questionId);
                questions.add(question);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return questions;
    }


    /**
     * Takes effect at the next close(); it does not open or close anything itself.
     */
    public static void setKeepDbOpen(boolean keepDbOpen) {
        PracticeDatabase.keepDbOpen = keepDbOpen;
    }

    /**
     * 赞数据操作
     */

    public static int loadZan(int questionId) {
        // Returns the zan value of the first row for the question, or -1 when there is none or the
        // query fails. The return inside try still passes through finally, so the cursor is
        // closed.
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select zan from zan_record where question_id = ?",
                    new String[]{String.valueOf(questionId)});
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        } finally {
            CloseUtils.close(cursor);
            close();
        }
        return -1;
    }

    /**
     * question_id is stored as a string, the same form loadZan binds when it looks the row up.
     */
    public static void insertZan(int questionId, int zan) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("question_id", String.valueOf(questionId));
        contentValues.put("zan", zan);
        try {
            getDatabase().insert("zan_record", null, contentValues);
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        } finally {
            close();
        }
    }

    /**
     * Removes questions from the current SolraTix and KemuStyle in one transaction: their remark
     * rows, their TAG_4000 and TAG_3000 answer cards, and a DELETE entry in t_action for both the
     * ERROR and FAVOR types. Either all of it commits, or after an exception endTransaction rolls
     * it back.
     */
    public static void deleteQuestions(List<Integer> questionIdList) {
        if (!CollectionUtils.isEmpty(questionIdList)) {
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
            SQLiteDatabase database = getDatabase();
            database.beginTransaction();

            try {
                database.delete("question_remark", "solratix=? and kemustyle=? and question_id in " + idListSql(questionIdList),
                        new String[]{solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
                // 删除 错题答题卡 记录
                database.delete("question_answer_card",
                        "question_id in " + idListSql(questionIdList) + " and tag=? and solratix=? and kemustyle=?",
                        new String[]{
                                String.valueOf(TAG_4000),
                                solraTix.getSolraTix(),
                                kemuStyle.getKemuStyle()});
                // 删除 收藏答题卡 记录
                database.delete("question_answer_card",
                        "question_id in " + idListSql(questionIdList) + " and tag=? and solratix=? and kemustyle=?",
                        new String[]{
                                String.valueOf(TAG_3000),
                                solraTix.getSolraTix(),
                                kemuStyle.getKemuStyle()});

                // Both maps are read once, before the loop, on the same transaction handle;
                // loadActionMap closes only its cursor, so the transaction stays usable.
                Map<Integer, Object> errorActionIdMap = loadActionMap(database, solraTix, kemuStyle, ActionType.ERROR);
                Map<Integer, Object> favorActionIdMap = loadActionMap(database, solraTix, kemuStyle, ActionType.FAVOR);
                for (int questionId : questionIdList) {
                    recordAction(database, questionId, solraTix, kemuStyle, ActionType.ERROR, errorActionIdMap);
                    recordAction(database, questionId, solraTix, kemuStyle, ActionType.FAVOR, favorActionIdMap);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
                close();
            }
        }
    }

    /**
     * Writes a DELETE action for one question and type. When idSet has no entry for the question,
     * a t_action row is inserted with an empty value; otherwise the existing row's action and time
     * are overwritten.
     */
    private static void recordAction(SQLiteDatabase database, int questionId,
                                     SolraTix solraTix, KemuStyle kemuStyle,
                                     ActionType actionType, Map<Integer, Object> idSet) {
        if (idSet.get(questionId) == null) {
            ContentValues values = new ContentValues();
            values.put("question_id", questionId);
            values.put("type", actionType.getType());
            values.put("action", Action.DELETE.getAction());
            values.put("value", "");
            values.put("time", System.currentTimeMillis());
            values.put("solratix", solraTix.getSolraTix());
            values.put("kemustyle", kemuStyle.getKemuStyle());
            database.insert("t_action", null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("action", Action.DELETE.getAction());
            values.put("time", System.currentTimeMillis());
            // "is ?" compares like = but also matches when both sides are NULL.
            database.update("t_action", values, "question_id is ? and type is ? and solratix=? and kemustyle=?",
                    new String[]{"" + questionId, actionType.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle()}
            );
        }
    }

    /**
     * Returns the question ids that already have a t_action row for the type, SolraTix and
     * KemuStyle; the map's values are only markers. A failed query yields an empty map, so every
     * question then gets an insert.
     */
    private static Map<Integer, Object> loadActionMap(SQLiteDatabase database, SolraTix solraTix, KemuStyle kemuStyle, ActionType actionType) {
        Map<Integer, Object> idSet = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select question_id from t_action where type is ? and solratix is ? and kemustyle is ?",
                    new String[]{actionType.getType(), solraTix.getSolraTix(), kemuStyle.getKemuStyle()});
            while (cursor.moveToNext()) {
                int questionId = cursor.getInt(0);
                idSet.put(questionId, true);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
        }
        return idSet;
    }


    /**
     * Renders ids as an SQL IN list: [4, 8, 15] becomes "(4,8,15)". deleteCharAt drops the
     * trailing comma, which is why callers check for an empty list first.
     */
    private static String idListSql(List<Integer> idList) {
        StringBuilder sb = new StringBuilder("(");
        for (int id : idList) {
            sb.append(id).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.append(")").toString();
    }

    /**
     * Same rendering for a list of questions, using their ids.
     */
    private static String questionIdListSql(List<Question> questionList) {
        StringBuilder sb = new StringBuilder("(");
        for (Question question : questionList) {
            sb.append(question.getQuestionId()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.append(")").toString();
    }

    /**
     * Every method calls this in finally after its work; getHelper runs first, so a helper is
     * created if destroy has dropped it.
     */
    public static void close() {
        PracticeDbHelper helper = getHelper();
        helper.closeDatabase(keepDbOpen);
    }

    /**
     * Deletes all question_remark, question_answer_card, exam_record and t_action rows of one
     * SolraTix in a single transaction. An exception leaves the transaction unmarked, so
     * endTransaction rolls back all four deletes. Null does nothing.
     */
    public static void deleteAllForSolraTix(SolraTix solraTix) {
        if (solraTix == null) {
            return;
        }
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            database.delete("question_remark", "solratix=?", new String[]{solraTix.getSolraTix()});
            database.delete("question_answer_card", "solratix=?", new String[]{solraTix.getSolraTix()});
            database.delete("exam_record", "solratix=?", new String[]{solraTix.getSolraTix()});
            database.delete("t_action", "solratix=?", new String[]{solraTix.getSolraTix()});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.info("StatDBUtils", e.getMessage());
        } finally {
            database.endTransaction();
            close();
        }
    }

}
