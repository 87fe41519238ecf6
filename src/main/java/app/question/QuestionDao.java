/*
 * Static query methods that read the question-bank SQLite database through
 * QuestionDatabase.getInstance() and turn rows into Question objects, id lists, id pairs, counts
 * or config objects. Most question lists are limited to the "current exam" scope. That scope is
 * the set of chapter ids from t_exam_regular for the selected car type, course and city, using
 * area "0" when the city has no rows for that course. The scope is turned into an IN clause and
 * joined with the QuestionFilter clause. Each method that opens a cursor closes it and calls
 * closeIfUnused in finally, and most failures are logged and end in an empty or default result.
 * Two static caches map chapter to style and question to chapter; they are built by the load
 * methods, dropped by the clear methods, and looked up with a database fallback on a miss.
 */
package app.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.core.list.CommonListAdapter;
import com.zenranix.elrozo.android.exam.data.ChapterSection;
import com.zenranix.elrozo.android.exam.data.OptionType;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.practice.chapter.ChapterInfo;
import com.zenranix.elrozo.android.practice.data.PracticeNode;
import com.zenranix.elrozo.android.practice.data.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import knowledge.model.KnowledgeItem;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import skill.parser.ExamSkillParser;
import app.location.CityLocationManager;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance state. Its only fields are the two static caches below, and each method reads
 * the current car type, course and city from the singleton managers at call time.
 */
public class QuestionDao {

    /**
     * The id bounds are inclusive literals. There is no chapter scope, no QuestionFilter clause
     * and no order by, so rows come in whatever order SQLite yields, independent of the current
     * exam settings.
     */
    public static List<Question> getRangeQuestions(){
        return queryQuestions("select question_id from t_question where question_id >= 10816700 and question_id <= 10827400");
    }

    /**
     * Sorting by chapter then id keeps questions grouped chapter by chapter.
     * getCurrentChapterIdClause may run its own queries, so building this SQL already reads the
     * database.
     */
    public static List<Question> getQuestionsInCurrentChapters() {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id from t_question where chapter_id in ");
        sql.append(getCurrentChapterIdClause());
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        sql.append(" order by chapter_id asc,question_id asc");
        return queryQuestions(sql.toString());
    }

    /**
     * Uses the same scope and order as getQuestionsInCurrentChapters, but also reads wrong_rate
     * and stores it with setErrorRate, so callers need not look it up per question. If the query
     * fails partway, the questions already read are still returned.
     */
    public static List<Question> getQuestionsWithWrongRate() {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id,wrong_rate from t_question where chapter_id in ");
        sql.append(getCurrentChapterIdClause());
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        sql.append(" order by chapter_id asc,question_id asc");
        List<Question> list = new ArrayList<>();
        Cursor c = null;
        try {
            String sqlString = sql.toString();
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            c = db.rawQuery(sqlString, null);
            while (c.moveToNext()) {
                int questionId = c.getInt(0);
                Question question = new Question(questionId);
                question.setErrorRate(c.getDouble(1));
                list.add(question);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    /**
     * Maps question_id to wrong_rate for the current scope. No order by is needed because
     * SparseArray keeps its keys sorted; a repeated question_id keeps the last rate read.
     */
    public static SparseArray<Double> getWrongRateMap() {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id,wrong_rate from t_question where chapter_id in ");
        sql.append(getCurrentChapterIdClause());
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        SparseArray<Double> array = new SparseArray<>();
        Cursor c = null;
        try {
            String sqlString = sql.toString();
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            c = db.rawQuery(sqlString, null);
            while (c.moveToNext()) {
                int questionId = c.getInt(0);
                array.put(questionId, c.getDouble(1));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return array;
    }

    /**
     * Takes the 500 highest wrong_rate rows and reorders them in three blocks: ranks 101 to 200
     * first, then ranks 1 to 100, then the rest. For 350 rows the result is 100 + 100 + 150 in
     * that order. When 200 or fewer rows come back, nothing is copied and the returned list is
     * empty.
     */
    public static List<Question> getHardestQuestions() {
        List<Question> list = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id from t_question where chapter_id in ");
        sql.append(getCurrentChapterIdClause());
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        sql.append(" order by wrong_rate desc,chapter_id asc limit 500");
        List<Question> questionList = queryQuestions(sql.toString());
        if (questionList != null && questionList.size() > 200) {
            List<Question> questionList1 = questionList.subList(0, 100);
            List<Question> questionList2 = questionList.subList(100, 200);
            List<Question> questionList3 = questionList.subList(200, questionList.size());
            // addAll copies out of the subList views, so the returned list is independent of
            // questionList afterwards.
            list.addAll(questionList2);
            list.addAll(questionList1);
            list.addAll(questionList3);
        }
        return list;
    }

    /**
     * Highest 100 by wrong_rate in the current scope; chapter_id breaks ties, so rows with equal
     * rates come out in chapter order.
     */
    public static List<Question> getTop100WrongQuestions() {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id from t_question where chapter_id in ");
        sql.append(getCurrentChapterIdClause());
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        sql.append(" order by wrong_rate desc,chapter_id asc limit 100");
        return queryQuestions(sql.toString());
    }

    /**
     * Issues the same SQL text as getTop100WrongQuestions, so both return the same rows for the
     * same settings.
     */
    public static List<Question> getTopWrongQuestions() {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id from t_question where chapter_id in ");
        sql.append(getCurrentChapterIdClause());
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        sql.append(" order by wrong_rate desc,chapter_id asc limit 100");
        return queryQuestions(sql.toString());
    }

    /**
     * Skips the first 100 rows of the wrong_rate ranking and returns ranks 101 to 200, the same
     * block getHardestQuestions places first.
     */
    public static List<Question> getWrongQuestionsOffset100() {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id from t_question where chapter_id in ");
        sql.append(getCurrentChapterIdClause());
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        sql.append(" order by wrong_rate desc,chapter_id asc limit 100 offset 100");
        return queryQuestions(sql.toString());
    }

    /**
     * Limits rows to the ids listed in t_fallible_question for one course value, then sorts by
     * t_question.wrong_rate. Unlike the other wrong_rate lists, it adds neither the chapter IN
     * clause nor QuestionFilter.
     */
    public static List<Question> getFallibleQuestions() {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id from t_question where question_id in ");
        String course = "";
        // KEMU_1 maps to the course value course1 and KEMU_4 to course3. For any other style,
        // course stays empty and is placed in the subquery as it is.
        if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1) {
            course = "course1";
        } else if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_4) {
            course = "course3";
        }
        sql.append("(select question_id from t_fallible_question where course = '").append(course).append("')");
        // Returns the entries ranked 1-100 by wrong_rate.
        sql.append(" order by wrong_rate desc,chapter_id asc limit 100");
        return queryQuestions(sql.toString());
    }

    /**
     * The text from ExamSkillParser.getFirstTopicId goes inside the IN parentheses unchanged, so
     * it must already be a comma-separated id list such as 12,45,78. An empty value returns
     * Collections.emptyList(), which callers cannot modify.
     */
    public static List<Question> getQuestionsFromSavedIds() {
        String ids = ExamSkillParser.getFirstTopicId();
        if (StringUtils.isEmpty(ids)) {
            return Collections.emptyList();
        }
        String sql = "select question_id from t_question where question_id in (" + ids + ")";
        return queryQuestions(sql);
    }

    /**
     * 模拟考试题量
     */
    public static int getExamRegularCount(KemuStyle kemuStyle){
        // The district style is answered entirely by ExamDbQueryKt, skipping both t_exam_regular
        // queries below.
        if(KemuStyle.KEMU_CERTIFICATE_DISTRICT.equals(kemuStyle)){
            return ExamDbQueryKt.getExamCount(kemuStyle);
        }
        SQLiteDatabase db;
        Cursor c = null;
        int examNum = 0;
        // Car type and city are read before the try, so an exception from either manager
        // propagates instead of being logged.
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        String cityCode = CityLocationManager.getInstance().getCityCode();
        try{
            // Uses getDatabaseOrFallback instead of getCurrentDatabase; this is the only method
            // here that does.
            db = QuestionDatabase.getInstance().getDatabaseOrFallback();
            //根据车型、城市和科目判断是否存在此科目的模拟考试
            c = db.rawQuery("select count(*) from t_exam_regular where car_type=? and areacode=? and course=?",
                    new String[]{solraTix.getDBSolraTix(), cityCode,kemuStyle.getDbCourse()});
            //若查询到该城市没有此科目模拟考试，则使用默认题量
            if(c.moveToNext() && c.getInt(0) <= 0){
                // count(*) always returns one row, so this test runs whenever the query succeeds.
                // When the city has no rows for this car type and course, the totals below come
                // from area "0" instead.
                cityCode = "0";
            }
            // The first cursor is closed before c is reassigned; otherwise the finally block would
            // close only the second one.
            CloseUtils.closeQuietly(c);
            // Sums count over every matching row; for example, two rows with 40 and 60 give 100.
            // No rows, or a failure, leave examNum at 0.
            c = db.rawQuery("select count from t_exam_regular where car_type = ? and areacode = ?and course=?", new String[]{solraTix.getDBSolraTix(), cityCode,kemuStyle.getDbCourse()});
            while(c.moveToNext()){
                int count = c.getInt(0);
                examNum += count;
            }
        }catch (Exception e){
            LogUtils.debugThrowable("exception",e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return examNum;
    }

    /**
     * Resolves the currently selected style and delegates to getExamRegularCount.
     */
    public static int getCurrentExamCount() {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        return getExamRegularCount(kemuStyle);
    }

    /**
     * Chapter ids of the regular exam for the given car type and style. The course strings are
     * mapped here by hand, with KEMU_4 going to kemu3, rather than through getDbCourse. Any other
     * style leaves course empty.
     */
    public static List<Integer> getExamChapterIds(SolraTix cs, KemuStyle kemuStyle) {
        if(KemuStyle.KEMU_CERTIFICATE_DISTRICT.equals(kemuStyle)){
            return ExamDbQueryKt.getChapterIds(cs);
        }
        List<Integer> list = new ArrayList<>();
        Cursor c = null;
        String course = "";
        if (kemuStyle == KemuStyle.KEMU_1) {
            course = "kemu1";
        } else if (kemuStyle == KemuStyle.KEMU_4) {
            course = "kemu3";
        } else if (kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            course = "zigezheng";
        }
        try {
            String areacode;
            // hasExamRegularForCourse reads car type and city from the managers, not from cs. So
            // cs only affects the chapter query below, while the choice between city and area "0"
            // follows the current car type.
            if (hasExamRegularForCourse(course)) {
                areacode = CityLocationManager.getInstance().getCityCode();
            } else {
                areacode = "0";
            }
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            // car_type is ? compares like = but also treats two NULLs as equal. Ids come in
            // SQLite's order; the IN clauses built from them do not depend on order.
            c = db.rawQuery("select chapter_id from t_exam_regular where car_type is ? and course=? and areacode=?",
                    new String[]{cs.getDBSolraTix(), course, areacode});
            while (c.moveToNext()) {
                int id = c.getInt(0);
                list.add(id);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    /**
     * 获取当前车型和科目考试范围内的所有章节ID
     */
    private static List<Integer> getCurrentChapterIds() {
        // Reads the selected car type and style on every call, so the scope follows those managers
        // right away; nothing here is cached.
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        return getExamChapterIds(solraTix, kemuStyle);
    }

    /**
     * Null until loadChapterKemuCache runs, and null again after clearChapterKemuCache.
     * getKemuStyleOfChapter treats a null map and a missing key alike and queries the database.
     */
    private static Map<Integer, KemuStyle> chapterKemuCache = null;

    /**
     * 加载chapterID与科目对应关系到缓存
     */
    public static void loadChapterKemuCache() {

        if (chapterKemuCache == null) {
            chapterKemuCache = new HashMap<>();
        } else {
            chapterKemuCache.clear();
        }
        // ExamDbQueryKt fills the map before the database rows below are read. put overwrites, so
        // a chapter id found in both keeps the style from t_exam_regular.
        ExamDbQueryKt.fillKemuStyleMap(chapterKemuCache);
        Cursor c = null;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            // Reads every course for the car type, with no area condition, so chapters of all
            // areas are mapped. Rows whose course is not kemu1, kemu3 or zigezheng are skipped.
            c = db.rawQuery("select course,chapter_id from t_exam_regular where car_type is ?", new String[]{solraTix.getDBSolraTix()});
            while (c.moveToNext()) {
                String name = c.getString(0);
                int chapterId = c.getInt(1);
                KemuStyle temp = null;
                if ("kemu1".equals(name)) {
                    temp = KemuStyle.KEMU_1;
                } else if ("kemu3".equals(name)) {
                    temp = KemuStyle.KEMU_4;
                } else if ("zigezheng".equals(name)) {
                    temp = KemuStyle.KEMU_CERTIFICATE;
                }
                if (temp != null) {
                    chapterKemuCache.put(chapterId, temp);
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
    }

    public static KemuStyle getKemuStyleOfChapter(int chapterId) {
        // On a miss, or with no cache, a single-chapter query runs; its result is not written back
        // into the cache.
        if (chapterKemuCache == null || chapterKemuCache.get(chapterId) == null) {
            KemuStyle kemuStyle = KemuStyle.KEMU_NULL;
            Cursor c = null;
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            try {
                SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
                c = db.rawQuery("select course from t_exam_regular where car_type is ? and chapter_id = ?", new String[]{solraTix.getDBSolraTix(), String.valueOf(chapterId)});
                String name;
                // Only the first row is read, so if the chapter has several rows, the first one
                // SQLite returns decides.
                if (c.moveToNext()) {
                    name = c.getString(0);
                    if ("kemu1".equals(name)) {
                        kemuStyle = KemuStyle.KEMU_1;
                    } else if ("kemu3".equals(name)) {
                        kemuStyle = KemuStyle.KEMU_4;
                    } else if ("zigezheng".equals(name)) {
                        kemuStyle = KemuStyle.KEMU_CERTIFICATE;
                    }
                }

                // When t_exam_regular gives no known course, ExamDbQueryKt decides. The finally
                // block still closes the cursor after either return.
                if(KemuStyle.KEMU_NULL != kemuStyle){
                    return kemuStyle;
                }

                //若查询不到，再从ExamDbQueryKt中获取该章节的科目
                return ExamDbQueryKt.getKemuStyleByChapter(chapterId);
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                CloseUtils.closeQuietly(c);
                QuestionDatabase.getInstance().closeIfUnused();
            }
        }else {
            return chapterKemuCache.get(chapterId);
        }
        // Reached only when the query threw, since both paths inside the try return.
        return KemuStyle.KEMU_NULL;
    }

    public static List<Question> getQuestionsInChapter(int chapterId) {
        // The int chapterId is concatenated into the SQL. There is no order by, so rows come in
        // SQLite's order.
        String sql = "select question_id from t_question where chapter_id =" + chapterId + " and " + QuestionFilter.getFilterClause();
        return queryQuestions(sql);
    }

    /**
     * Maps question_id to chapter_id; filled by loadQuestionChapterCache. getChapterIdOfQuestion
     * uses 1 as its not-found marker for this map.
     */
    private static SparseIntArray questionChapterCache = null;

    public static int getChapterIdOfQuestion(int questionId) {
        // Non-positive ids return 1 without a lookup. The cache is read with default 1, so a
        // cached chapter of 1 looks like a miss and triggers the query. A missing row or a failure
        // also yields 1; for example, an id absent from t_question returns 1.
        if (questionId <= 0) {
            return 1;
        }
        if (questionChapterCache != null) {
            int chapterId = questionChapterCache.get(questionId, 1);
            if (chapterId != 1) {
                return chapterId;
            }
        }
        Cursor cursor = null;
        int chapterId = 1;
        try {
            cursor = QuestionDatabase.getInstance().getCurrentDatabase()
                    .rawQuery("select chapter_id from t_question where question_id = ?", new String[]{"" + questionId});
            if (cursor.moveToNext()) {
                chapterId = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return chapterId;
    }

    /**
     * Declared synchronized on the class, while the other static methods are not, so it only
     * blocks concurrent calls to itself. For non-district styles it returns title, _id and count
     * from t_chapter for chapters scoped by car type, area (city or "0") and course; count becomes
     * the question count.
     */
    public synchronized static List<ChapterInfo> getChapterList(KemuStyle kemuStyle) {
        List<ChapterInfo> chapterList = new ArrayList<>();
        if(KemuStyle.KEMU_CERTIFICATE_DISTRICT.equals(kemuStyle)){
            return ExamDbQueryKt.getChapterList(kemuStyle);
        }
        Cursor cursor = null;
        try {
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            String course = "";
            if (kemuStyle == KemuStyle.KEMU_1) {
                course = "kemu1";
            } else if (kemuStyle == KemuStyle.KEMU_4) {
                course = "kemu3";
            } else if (kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
                course = "zigezheng";
            }
            String areacode;
            if (hasExamRegularForCourse(course)) {
                areacode = CityLocationManager.getInstance().getCityCode();
            } else {
                areacode = "0";
            }
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cursor = db.rawQuery("select title,_id,count from t_chapter where _id in " +
                            "(select chapter_id from t_exam_regular " +
                            "where car_type is ? and areacode=? and course is ?)",
                    new String[]{solraTix.getDBSolraTix(), areacode, course});
            while (cursor.moveToNext()) {
                ChapterInfo chapterInfo = new ChapterInfo();
                chapterInfo.setTitle(cursor.getString(0));
                chapterInfo.setChapterId(cursor.getInt(1));
                chapterInfo.setQuestionCount(cursor.getInt(2));
                chapterList.add(chapterInfo);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return chapterList;
    }

    public static ArrayList<ChapterSection> getExamChanceList() {
        Cursor cursor = null;
        // The style is read once before the district check, so both branches use the same
        // selection.
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        if(KemuStyle.KEMU_CERTIFICATE_DISTRICT.equals(kemuStyle)){
            return ExamDbQueryKt.getExamChanceList();
        }else {
            long time = System.currentTimeMillis();
            try {
                SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                ArrayList<ChapterSection> chapterSections = new ArrayList<>();
                String course = "";
                if (kemuStyle == KemuStyle.KEMU_1) {
                    course = "kemu1";
                } else if (kemuStyle == KemuStyle.KEMU_4) {
                    course = "kemu3";
                } else if (kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
                    course = "zigezheng";
                }
                String areacode;
                if (hasExamRegularForCourse(course)) {
                    areacode = CityLocationManager.getInstance().getCityCode();
                } else {
                    areacode = "0";
                }
                // Each t_exam_regular row for the current course, area and car type becomes one
                // ChapterSection. This branch returns null, not an empty list, when the query
                // throws.
                SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
                cursor = db.rawQuery("select chapter_id,count1,count2,count3 from t_exam_regular where " +
                                "course=? and areacode=? and car_type is ?",
                        new String[]{course, areacode, solraTix.getDBSolraTix()});
                while (cursor.moveToNext()) {
                    int chapterId = cursor.getInt(0);
                    int examCount1 = cursor.getInt(1);
                    int examCount2 = cursor.getInt(2);
                    int examCount3 = cursor.getInt(3);
                    // Arguments follow the ChapterSection constructor: chapterId, a fixed 0, then
                    // count2, count1 and count3 in that order, so the columns are not passed in
                    // table order.
                    chapterSections.add(new ChapterSection(chapterId,
                            0,
                            examCount2,
                            examCount1,
                            examCount3));
                }
                // Logs the elapsed milliseconds of the lookup. The finally block runs after the
                // return value is computed.
                long last = System.currentTimeMillis() - time;
                LogUtils.info("info", "getExamChanceList: " + last);
                return chapterSections;
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                CloseUtils.closeQuietly(cursor);
                QuestionDatabase.getInstance().closeIfUnused();
            }
            return null;
        }
    }

    /**
     * Maps option_type codes as TF 0, Single 1 and Multi 2; any other OptionType adds no type
     * filter. A section of 0 or below selects the whole chapter. Returns null instead of a list if
     * building the SQL throws, for example when a null optionType reaches the switch.
     */
    public static List<Question> getQuestionsByChapterAndType(int chapterId, int section, OptionType optionType) {
        List<Question> list = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select question_id from t_question where chapter_id=").append(chapterId);
            if (section > 0) {
                sql.append(" and section=").append(section);
            }
            switch (optionType) {
                case TF:
                    sql.append(" and option_type=").append(0);
                    break;
                case Single:
                    sql.append(" and option_type=").append(1);
                    break;
                case Multi:
                    sql.append(" and option_type=").append(2);
                    break;
            }
            sql.append(" and ").append(QuestionFilter.getFilterClause());

            sql.append(" order by chapter_id asc,question_id asc");
            list = queryQuestions(sql.toString());
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            // queryQuestions already calls closeIfUnused; this call also covers a failure before
            // queryQuestions runs.
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    public static List<PracticeNode> getStrengthenPracticeNodes(SolraTix solraTix, KemuStyle kemuStyle) {
        // The key has the form strengthen_practice.<car type>.<course>, using kemu3 for KEMU_4 and
        // getDbCourse otherwise.
        String name = String.format("strengthen_practice.%s.%s",
                solraTix.getDBSolraTix(), kemuStyle == KemuStyle.KEMU_4 ? "kemu3" : kemuStyle.getDbCourse());
        Cursor cr = null;
        List<PracticeNode> list = new ArrayList<>();
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cr = db.rawQuery("select value from t_dictionary where name = ?",
                    new String[]{name});
            if (cr.moveToNext()) {
                // The blob is JSON with a top-level nodes array, and each entry holds its own
                // nodes array. Only the inner entries become PracticeNodes, flattened in document
                // order.
                String json = Question.bytesToString(cr.getBlob(0));
                JSONObject config = new JSONObject(json);
                JSONArray column1 = config.optJSONArray("nodes");
                for (int i = 0; i < column1.length(); i++) {
                    JSONObject column2 = column1.optJSONObject(i);
                    JSONArray column3 = column2.optJSONArray("nodes");
                    for (int j = 0; j < column3.length(); j++) {
                        JSONObject item = column3.optJSONObject(j);
                        PracticeNode node = new PracticeNode();
                        String action = item.optString("action");
                        node.setLabel(item.optString("label"));
                        // The tag id is the text after the first '=' in action; for example,
                        // tag=25 gives 25. It is parsed with 1 as the second argument of
                        // ParseUtils.parseInt. An action with no '=' throws here, is caught below,
                        // and the nodes gathered so far are returned.
                        node.setTagId(ParseUtils.parseInt(action.split("=")[1], 1));
                        list.add(node);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cr);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    /**
     * Gets each node's question ids from filterQuestionIdsByTag and leaves out nodes with none.
     * indexString is the node's position in nodes, not in the result: with three nodes where the
     * second is empty, the sections read 1 and 3. extras carry the id list under ids and the tag
     * under tagId.
     */
    public static List<CommonListAdapter.ItemData> buildPracticeSections(List<Pair<Integer, Integer>> pairs, List<PracticeNode> nodes) {
        List<CommonListAdapter.ItemData> sections = new ArrayList<>();
        try {
            for (int i = 0; i < nodes.size(); i++) {
                PracticeNode node = nodes.get(i);
                List<Integer> ids = filterQuestionIdsByTag(pairs, node.getTagId());
                if (ids.size() > 0) {
                    CommonListAdapter.ItemData itemData = new CommonListAdapter.ItemData();
                    itemData.title = node.getLabel();
                    itemData.indexString = String.valueOf(i + 1);
                    itemData.subTitle = ids.size() + "题";
                    itemData.extras.put("ids", ids);
                    itemData.extras.put("tagId", node.getTagId());
                    sections.add(itemData);
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            // Runs after any per-tag queries filterQuestionIdsByTag may have made.
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return sections;
    }

    /**
     * Returns -1 when no row matches evtetecCode or the query fails.
     */
    public static int findEvtetecId(String evtetecCode) {
        Cursor c = null;
        int id = -1;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            // Only the first matching row's _id is used.
            c = db.rawQuery("select _id from t_evtetec where evtetec_code=?", new String[]{evtetecCode});
            if (c.moveToNext()) {
                id = c.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return id;
    }

    public static List<Integer> getAllQuestionIds() {
        // Question ids in the current scope after QuestionFilter, as plain Integers instead of
        // Question objects.
        return queryQuestionIdsByChapters(getCurrentChapterIdClause());
    }

    public static List<Integer> getQuestionIdsByKemu(KemuStyle kemu) {
        // Like getAllQuestionIds but scoped to the given style and the current car type; the area
        // choice still follows the current city.
        return queryQuestionIdsByChapters(getChapterIdClause(kemu));
    }

    /**
     * where must be a parenthesised list such as " (3,7) " from toSqlInList; it is pasted right
     * after in.
     */
    private static List<Integer> queryQuestionIdsByChapters(String where) {
        StringBuilder sql = new StringBuilder();
        sql.append("select question_id from t_question where chapter_id in ");
        sql.append(where);
        sql.append(" and ").append(QuestionFilter.getFilterClause());
        sql.append(" order by chapter_id asc,question_id asc");
        return queryIds(sql.toString());
    }

    public static void loadQuestionChapterCache(boolean all) {
        Cursor c = null;
        // The cache is replaced by a new empty array before the query. A failure therefore leaves
        // it empty but non-null, and getChapterIdOfQuestion falls back to per-id queries.
        questionChapterCache = new SparseIntArray();
        try {
            // all=true loads every question. Otherwise only the current chapters are loaded, with
            // no QuestionFilter clause.
            if (all) {
                SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
                c = db.rawQuery("select question_id,chapter_id from t_question", null);
            } else {
                String chapterIds = getCurrentChapterIdClause();
                SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
                c = db.rawQuery("select question_id,chapter_id from t_question where chapter_id in " + chapterIds, null);
            }

            while (c.moveToNext()) {
                questionChapterCache.put(c.getInt(0), c.getInt(1));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
    }

    public static SparseArray<KnowledgeItem> getKnowledgeGroups(SolraTix solraTix, KemuStyle kemuStyle) {
        SparseArray<KnowledgeItem> array = new SparseArray<>();
        Cursor cr = null;
        try {
            // Only XIAO_CHE with KEMU_1 or KEMU_4 selects a dictionary key; every other
            // combination leaves name empty.
            String name = "";
            if (solraTix == SolraTix.XIAO_CHE) {
                if (kemuStyle == KemuStyle.KEMU_1) {
                    name = "knowledge_car_kemu1";
                } else if (kemuStyle == KemuStyle.KEMU_4) {
                    name = "knowledge_car_kemu3";
                }
            }
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cr = db.rawQuery("select value from t_dictionary where name=?", new String[]{name});
            if (cr.moveToNext()) {
                String value = Question.bytesToString(cr.getBlob(0));
                // The blob is a JSON array of groups with id, name (defaulted when missing) and
                // childList. Each child becomes a KnowledgeItem carrying its group's id and name.
                JSONArray jsonArray = new JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    int groupId = jsonObject.optInt("id");
                    String groupName = jsonObject.optString("name", "知识点");
                    JSONArray items = jsonObject.optJSONArray("childList");
                    // Groups without childList add nothing. A non-object entry in the outer array
                    // makes optJSONObject return null, and the optInt call above throws, ending
                    // parsing with the items read so far.
                    if (items != null) {
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject item = items.optJSONObject(j);
                            KnowledgeItem knowledgeItem = new KnowledgeItem();
                            knowledgeItem.setId(item.optInt("id", -1));
                            knowledgeItem.setDescription(item.optString("description"));
                            knowledgeItem.setName(item.optString("name"));
                            knowledgeItem.setGroupId(groupId);
                            knowledgeItem.setGroupName(groupName);
                            // Items are keyed by id, so a repeated id keeps the last item read,
                            // and items without an id all share the key -1.
                            array.put(knowledgeItem.getId(), knowledgeItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cr);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return array;
    }

    /**
     * All knowledge ids linked to one question, in row order; the list is empty when there are
     * none or the query fails.
     */
    public static List<Integer> getKnowledgeIdsOfQuestion(int questionId) {
        List<Integer> list = new ArrayList<>();
        Cursor cr = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cr = db.rawQuery("select knowledge_id from t_question_knowledge where question_id =?",
                    new String[]{String.valueOf(questionId)});
            while (cr.moveToNext()) {
                list.add(cr.getInt(0));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cr);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    /**
     * count(*) always yields one row, so count stays 0 only when nothing is linked or the query
     * fails.
     */
    public static int countQuestionsOfKnowledge(int knowledgeId) {
        int count = 0;
        Cursor cr = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cr = db.rawQuery("select count(*) from t_question_knowledge where knowledge_id =?",
                    new String[]{String.valueOf(knowledgeId)});
            if (cr.moveToNext()) {
                count = cr.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cr);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return count;
    }

    /**
     * Wraps as Question objects the same rows that countQuestionsOfKnowledge counts, with no
     * chapter scope or QuestionFilter.
     */
    public static List<Question> getQuestionsOfKnowledge(int knowledgeId) {
        List<Question> list = new ArrayList<>();
        Cursor cr = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cr = db.rawQuery("select question_id from t_question_knowledge where knowledge_id =?",
                    new String[]{String.valueOf(knowledgeId)});
            while (cr.moveToNext()) {
                int questionId = cr.getInt(0);
                list.add(new Question(questionId));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cr);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    /**
     * A question linked to several of the given knowledge ids appears once. The ids pass through a
     * HashSet, which drops duplicates and also loses row order; for example, rows 5, 9, 5 become
     * two ids in hash order. An empty knowledges list gives " () ".
     */
    public static List<Integer> getQuestionIdsOfKnowledge(List<Integer> knowledges) {
        Cursor cursor = null;
        List<Integer> ids = new ArrayList<>();
        String param = toSqlInList(knowledges);
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cursor = db.rawQuery("select question_id from t_question_knowledge where knowledge_id in " + param, null);
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
            HashSet<Integer> set = new HashSet<>(ids);
            ids.clear();
            ids.addAll(set);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return ids;
    }

    /**
     * Follows the question's media_id into t_media with a scalar subquery. Returns null when the
     * question has no media row or the query fails.
     */
    public static byte[] getMediaContent(int questionId) {
        byte[] mediaContent = null;
        Cursor c = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            c = db.rawQuery("select media_content from t_media where _id = (select media_id from t_question where question_id = ?)",
                    new String[]{String.valueOf(questionId)});
            if (c.moveToNext()) {
                mediaContent = c.getBlob(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return mediaContent;
    }

    /**
     * Same lookup as getMediaContent but reads media_url. Returns null when there is no row.
     */
    public static String getMediaUrl(int questionId) {
        String mediaUrl = null;
        Cursor c = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            c = db.rawQuery("select media_url from t_media where _id = (select media_id from t_question where question_id = ?)",
                    new String[]{String.valueOf(questionId)});
            if (c.moveToNext()) {
                mediaUrl = c.getString(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return mediaUrl;
    }

    /**
     * Dropping the reference makes later getChapterIdOfQuestion calls query per id until
     * loadQuestionChapterCache runs again.
     */
    public static void clearQuestionChapterCache() {
        if (questionChapterCache != null) {
            questionChapterCache.clear();
            questionChapterCache = null;
        }
    }

    /**
     * Afterwards, getKemuStyleOfChapter queries for every chapter until loadChapterKemuCache
     * rebuilds the map.
     */
    public static void clearChapterKemuCache() {
        if (chapterKemuCache != null) {
            chapterKemuCache.clear();
            chapterKemuCache = null;
        }
    }

    /**
     * 获取当前考试范围内所有章节id的SQL in子句
     */
    static String getCurrentChapterIdClause() {
        // Recomputes the chapter ids from the database or ExamDbQueryKt on every call; the result
        // is not memoised.
        List<Integer> chapterIds = getCurrentChapterIds();
        return toSqlInList(chapterIds);
    }

    static String getChapterIdClause(KemuStyle kemu) {
        // Uses the current car type with the given style. The area choice in getExamChapterIds
        // still follows the current city and car type.
        List<Integer> chapterIds = getExamChapterIds(SolraTixManager.getInstance().getSolraTix(), kemu);
        return toSqlInList(chapterIds);
    }

    /**
     * Builds a parenthesised comma list padded with spaces; for example, [3, 7] gives " (3,7) ".
     * An empty list gives " () ", which SQLite accepts as a list matching nothing.
     */
    public static String toSqlInList(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        sb.append(" (");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(ids.get(i));
        }
        sb.append(") ");
        return sb.toString();
    }

    static boolean questionExists(int questionId) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            // select 1 returns one row per match, so moveToNext tells whether any row exists
            // without reading a column. A failure reports false.
            cursor = db.rawQuery("select 1 from t_question where question_id=" + questionId, null);
            exists = cursor.moveToNext();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return exists;
    }

    public static List<Pair<Integer, Integer>> getQuestionTagPairs() {
        Cursor cursor = null;
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        try {
            String chapterIds = getCurrentChapterIdClause();
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            // Pairs of question_id and tag_id from t_tag for the current chapters, with the
            // QuestionFilter clause applied to t_tag's own columns. A question with several tags
            // yields one pair per tag.
            cursor = db.rawQuery("select question_id,tag_id from t_tag where chapter_id in " + chapterIds + " and " +
                            QuestionFilter.getFilterClause() +
                            " order by chapter_id asc,question_id asc",
                    null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                int tag = cursor.getInt(1);
                pairs.add(new Pair<>(id, tag));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return pairs;
    }

    public static List<Pair<Integer, Integer>> getTagPairsForQuestions(List<Question> questions) {
        Cursor cursor = null;
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        if (questions != null) {
            try {
                // Appends each id and a comma, then deletes the trailing character; for example,
                // ids 4 and 9 give (4,9). A null list skips the query and returns an empty list,
                // and the list is expected to be non-empty.
                StringBuilder builder = new StringBuilder("(");
                for (Question q : questions) {
                    builder.append(q.getQuestionId()).append(",");
                }
                builder.deleteCharAt(builder.length() - 1)
                        .append(")");
                SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
                cursor = db.rawQuery("select question_id,tag_id from t_tag where question_id in " + builder.toString(),
                        null);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    int tag = cursor.getInt(1);
                    pairs.add(new Pair<>(id, tag));
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                CloseUtils.closeQuietly(cursor);
                QuestionDatabase.getInstance().closeIfUnused();
            }
        }
        return pairs;
    }

    /**
     * 返回题目id, 知识点id对应关系
     */
    public static List<Pair<Integer, Integer>> getKnowledgePairsForQuestions(List<Question> questions) {
        Cursor cursor = null;
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        if (questions != null) {
            try {
                // Builds the list the same way as getTagPairsForQuestions. A question with several
                // knowledge links yields one pair per link.
                StringBuilder builder = new StringBuilder("(");
                for (Question q : questions) {
                    builder.append(q.getQuestionId()).append(",");
                }
                builder.deleteCharAt(builder.length() - 1)
                        .append(")");
                SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
                cursor = db.rawQuery("select question_id,knowledge_id from t_question_knowledge where question_id in " + builder.toString(),
                        null);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    int knowledge = cursor.getInt(1);
                    pairs.add(new Pair<>(id, knowledge));
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            } finally {
                CloseUtils.closeQuietly(cursor);
                QuestionDatabase.getInstance().closeIfUnused();
            }
        }
        return pairs;
    }

    /**
     * With no pairs, it queries t_tag for the current scope instead. Otherwise it filters in
     * memory and keeps the pairs' order. pair.second is unboxed to compare with the int tagId, so
     * values are compared, not Integer identities.
     */
    public static List<Integer> filterQuestionIdsByTag(List<Pair<Integer, Integer>> pairs, int tagId) {
        List<Integer> ids = new ArrayList<>();
        if (CollectionUtils.isEmpty(pairs)) {
            return queryQuestionIdsByTag(tagId);
        } else {
            for (Pair<Integer, Integer> pair : pairs) {
                if (pair.second == tagId) {
                    ids.add(pair.first);
                }
            }
            return ids;
        }
    }

    private static List<Integer> queryQuestionIdsByTag(int tagId) {
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            String chapterIds = getCurrentChapterIdClause();
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            // tagId is concatenated as an int. Results follow chapter then question order, like
            // getQuestionTagPairs.
            cursor = db.rawQuery("select question_id from t_tag where tag_id = " + tagId + " and chapter_id in " + chapterIds + " and " +
                            QuestionFilter.getFilterClause() +
                            " order by chapter_id asc,question_id asc",
                    null);
            while (cursor.moveToNext()) {
                int qid = cursor.getInt(0);
                ids.add(qid);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return ids;
    }

    public static boolean hasExamRegular(KemuStyle kemu) {
        // Passes getDbCourse as the course string, while the chapter lookups map styles to kemu1,
        // kemu3 or zigezheng by hand.
        return hasExamRegularForCourse(kemu.getDbCourse());
    }

    public static boolean hasExamRegularInArea(SolraTix solraTix, String areaCode) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            // Any course counts: the result is true when the car type has at least one regular row
            // for the area, and false when there are none or the query fails.
            cursor = db.rawQuery("select count(*) from t_exam_regular where car_type=? and areacode=?",
                    new String[]{solraTix.getDBSolraTix(), areaCode});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return false;
    }

    /**
     * 获取指定地区独有章节（不在默认地区0中）的题目数量
     */
    public static int countChapterQuestionsByArea(SolraTix solraTix, String areaCode) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Counts only chapters listed for areaCode but absent from area "0" for the same car
            // type, summing t_chapter.count. For example, two local chapters with 12 and 8
            // questions give 20. The catch returns 0, and finally still closes the cursor.
            String sql = "select count from t_chapter where _id in " +
                    "(select chapter_id from t_exam_regular where car_type = ? and areacode = ? and " +
                    "chapter_id not in (select chapter_id from t_exam_regular where car_type = ? and areacode = '0'))";
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cursor = db.rawQuery(sql, new String[]{solraTix.getDBSolraTix(), areaCode, solraTix.getDBSolraTix()});
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
            return 0;
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return count;
    }

    /**
     * 获取指定科目在指定地区独有章节（不在默认地区0中）的题目数量
     */
    public static int countChapterQuestionsByKemuArea(SolraTix solraTix, KemuStyle kemu, String areaCode) {
        Cursor cursor = null;
        int count = 0;
        try {
            String carType = solraTix.getDBSolraTix();
            String course = kemu.getDbCourse();
            // Same rule as countChapterQuestionsByArea, with course added to both the outer query
            // and the area "0" subquery. A chapter that area "0" lists only under another course
            // is therefore still counted.
            String sql = "select count from t_chapter where _id in " +
                    "(select chapter_id from t_exam_regular where car_type = ? and course = ? and areacode = ? and " +
                    "chapter_id not in (select chapter_id from t_exam_regular " +
                    "where car_type = ? and course = ? and areacode = '0'))";
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cursor = db.rawQuery(sql, new String[]{carType, course, areaCode, carType, course});
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
            return 0;
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return count;
    }

    /** kemu1, kemu3, zigezheng */
    private static boolean hasExamRegularForCourse(String course) {
        Cursor cursor = null;
        try {
            // Uses the current car type and city rather than parameters. A false result, whether
            // from no row or a failure, sends callers to area "0".
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            String areaCode = CityLocationManager.getInstance().getCityCode();
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cursor = db.rawQuery("select count(*) from t_exam_regular where car_type=? and course=? and areacode=?",
                    new String[]{solraTix.getDBSolraTix(), course, areaCode});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return false;
    }

    /**
     * Shared runner for queries whose first column is question_id; each row becomes a Question.
     * Unlike the other helpers, it also reports failures through QuestionDatabase.reportError. It
     * returns the rows read before any failure.
     */
    private static List<Question> queryQuestions(String sql) {
        List<Question> list = new ArrayList<>();
        Cursor cr = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cr = db.rawQuery(sql, null);
            while (cr.moveToNext()) {
                int questionId = cr.getInt(0);
                list.add(new Question(questionId));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            QuestionDatabase.reportError("getQuestionListBySQL失败", e);
        } finally {
            CloseUtils.closeQuietly(cr);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    /**
     * Same as queryQuestions but returns raw ids and only logs failures.
     */
    private static List<Integer> queryIds(String sql) {
        List<Integer> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(0));
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return list;
    }

    /**
     * A null stage gives an empty list without any query. Otherwise limit is totalCount / 4 with
     * integer division, and SQLite reads "limit a,b" as skip a, take b. With totalCount 100 and
     * difficulty 1, limit is 25 and offset 50, so the query skips 25 rows and takes 50, lowest
     * wrong_rate first. STAGE_THREE takes up to totalCount rows after its skip.
     */
    public static List<Question> getVipStageQuestions(SolraTix solraTix, KemuStyle kemuStyle, VipCourseStage stage) {
        List<Question> questions;
        if (stage == null) {
            questions = new ArrayList<>();
        } else {
            int totalCount = getExamRegularCount(kemuStyle);
            int limit = totalCount / 4;
            int offset = (stage.getDifficulty() + 1) * limit;
            if (stage == VipCourseStage.STAGE_THREE) {
                offset = totalCount;
            }
            StringBuilder sql = new StringBuilder();
            sql.append("select question_id from t_question where chapter_id in ");
            sql.append(QuestionDao.getChapterIdClause(kemuStyle));
            sql.append(" and ").append(QuestionFilter.getFilterClause());
            sql.append(" order by wrong_rate asc limit ");
            sql.append(limit * stage.getDifficulty() + "," + offset);
            questions = queryQuestions(sql.toString());
        }
        return questions;
    }

    /**
     * Returns null rather than an empty list on failure, and logs with LogUtils.error instead of
     * debugThrowable.
     */
    public static List<Integer> getDeletedQuestionIds() {
        Cursor c = null;
        try {
            SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
            c = db.rawQuery("select question_id from t_deleted", null);
            List<Integer> list = new ArrayList<>();
            while (c.moveToNext()) {
                int questionId = c.getInt(0);
                list.add(questionId);
            }
            return list;
        } catch (Exception e) {
            LogUtils.error("tester", "error", e);
        } finally {
            CloseUtils.closeQuietly(c);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        return null;
    }

    public static List<Question> getMediaQuestionsByIds(@NotNull List<Integer> ids) {
        // An empty ids list returns a new list without a query, which also keeps toSqlIdTuple from
        // receiving an empty list. Only rows with media_type 0 are kept, sorted by id.
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        } else {
            String where = toSqlIdTuple(ids);
            String sql = "select question_id from t_question where question_id in " + where + " and media_type == 0" + " order by question_id asc";
            return queryQuestions(sql);
        }
    }

    /**
     * Like toSqlInList but without padding spaces; for example, [4, 9] gives (4,9). An empty list
     * would leave only ")", so callers check for that first. A null element throws at intValue.
     */
    private static String toSqlIdTuple(List<Integer> ids) {
        StringBuilder builder = new StringBuilder("(");
        for (Integer id : ids) {
            builder.append(id.intValue()).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append(")");
        return builder.toString();
    }

}
