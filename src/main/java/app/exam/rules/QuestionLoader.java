/*
 * Builds exam question lists. For each ChapterSection from QuestionDao, it takes the required
 * number of true/false, single-choice and multiple-choice questions. Each pool is ordered by a
 * random key, which can be lowered for questions that have answer history in question_remark, and
 * the first entries up to the section's chance count are kept. collectQuestions then numbers the
 * picks and regroups them so all true/false questions come first, then single-choice, then
 * multiple-choice. The VIP sprint path instead shuffles the questions of one stage and trims them
 * to the rule's question count.
 */
package app.exam.rules;

import android.database.Cursor;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.exam.data.ChapterSection;
import com.zenranix.elrozo.android.exam.data.ExamRuleData;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.data.OptionType;
import com.zenranix.elrozo.android.exam.data.QuestionChance;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.practice.data.Question;

import app.location.CityLocationManager;
import app.question.PracticeDatabase;
import app.question.QuestionDao;
import app.question.QuestionDatabase;
import app.question.QuestionFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 拉取题目
 */
public class QuestionLoader {

    /**
     * Created eagerly when the class loads; getInstance always returns this single object.
     */
    private static QuestionLoader instance = new QuestionLoader();

    public static QuestionLoader getInstance() {
        return instance;
    }

    private QuestionLoader() {

    }

    /**
     * Passes skipAnswered as true, which skips the question_remark query, so every pool is ordered
     * by random keys alone.
     */
    public List<Question> loadQuestionsIgnoringRemark() {
        List<ChapterSection> chapterList = QuestionDao.getExamChanceList();
        return collectQuestions(chapterList, true);
    }

    public List<Question> loadQuestionsWithRemark() {
        List<ChapterSection> chapterList = QuestionDao.getExamChanceList();
        return collectQuestions(chapterList, false);
    }

    public List<Question> getVipSprintQuestions(SolraTix selectedSolraTix, KemuStyle selectedKemuStyle, VipCourseStage courseStage) {
        ExamRuleData rule = ExamRuleProvider.getRule(selectedSolraTix, selectedKemuStyle, ExamType.VIP_SPRINT);
        int requestQuestionCount = rule.getQuestionCount();
        List<Question> questionList = QuestionDao.getVipStageQuestions(selectedSolraTix, selectedKemuStyle, courseStage);

        // A list no longer than the rule's count is returned as it came, unshuffled; longer lists
        // are shuffled and cut to a subList view of the first requestQuestionCount items.
        if (!CollectionUtils.isEmpty(questionList) && questionList.size() > requestQuestionCount) {
            Collections.shuffle(questionList);
            questionList = questionList.subList(0, requestQuestionCount);
        }
        return questionList;
    }

    /**
     * Returns null when chapterList is null.
     */
    private List<Question> collectQuestions(List<ChapterSection> chapterList, boolean skipAnswered) {
        if (chapterList == null) {
            return null;
        }
        List<Question> questionList = new ArrayList<>();
        List<Question> tfQuestionList = new ArrayList<>();
        List<Question> singleQuestionList = new ArrayList<>();
        List<Question> multiQuestionList = new ArrayList<>();

        long time = System.currentTimeMillis();
        LogUtils.info("info", "time: " + time);
        // Indexes are assigned in collection order, section by section, before the lists are
        // regrouped by type, so after regrouping the final order may not follow the index numbers.
        int id = 1;
        for (ChapterSection section : chapterList) {
            List<QuestionChance> questionOptions = getQuestionOptions(section, skipAnswered);
            for (QuestionChance option : questionOptions) {
                Question q = new Question(option.getQuestionId());
                q.setIndex(id++);
                q.setSelectedIndex(0);
                q.setSelected(true);
                // An option whose type is none of the three listed is numbered but not added to
                // any list.
                if (option.getOptionType() == OptionType.TF) {
                    tfQuestionList.add(q);
                } else if (option.getOptionType() == OptionType.Single) {
                    singleQuestionList.add(q);
                } else if (option.getOptionType() == OptionType.Multi) {
                    multiQuestionList.add(q);
                }
            }
        }
        LogUtils.info("info", "SQLtime: " + (System.currentTimeMillis() - time));

        long ctime = System.currentTimeMillis();
        questionList.addAll(tfQuestionList);
        questionList.addAll(singleQuestionList);
        questionList.addAll(multiQuestionList);

        LogUtils.info("info", "List time: " + (System.currentTimeMillis() - ctime));
        return questionList;
    }

    private static List<QuestionChance> getQuestionOptions(ChapterSection section, boolean skipAnswered) {
        List<QuestionChance> ret = new LinkedList<>();
        // 刷新缓存
        QuestionDao.clearQuestionChapterCache();
        ret.addAll(selectChapterOptions(section.getChapter(), section.getSection(), skipAnswered, OptionType.TF, section.getTfChance()));
        ret.addAll(selectChapterOptions(section.getChapter(), section.getSection(), skipAnswered, OptionType.Single, section.getSingleChance()));
        ret.addAll(selectChapterOptions(section.getChapter(), section.getSection(), skipAnswered, OptionType.Multi, section.getMultiChance()));
        return ret;
    }

    private static List<QuestionChance> selectChapterOptions(int chapter, int section, boolean skipAnswered, OptionType optionType, int count) {
        List<QuestionChance> ret;
        // A count of zero or less returns an empty immutable list without querying.
        if (count <= 0) {
            ret = Collections.emptyList();
        } else {
            long time = System.currentTimeMillis();
            final List<Question> questionList = QuestionDao.getQuestionsByChapterAndType(chapter, section, optionType);
            LogUtils.info("info", "getQuestionList: " + (System.currentTimeMillis() - time));

            long time1 = System.currentTimeMillis();
            List<QuestionChance> list = new LinkedList<>();
            Random random = new Random();
            // Every question starts with a random key from 10000 to 19999.
            for (Question q : questionList) {
                list.add(new QuestionChance(q.getQuestionId(), 10000 + random.nextInt(10000), optionType));
            }

            // A question with answer history, answered n times in total, gets -100*n plus a random
            // value from 0 to 9999; for n=3 the key falls between -300 and 9699. Its key always
            // ends up below the 10000 floor of questions that have no history.
            if (!skipAnswered) {
                Cursor cursor = null;
                try {
                    StringBuilder sql = new StringBuilder();
                    sql.append("select question_id, right_count+error_count from question_remark ");
                    sql.append("where chapter=").append(chapter);
                    // The numbers 0, 1 and 2 passed to getQuestionIdsByOptionType are the
                    // option_type codes for TF, Single and Multi in t_question.
                    switch (optionType) {
                        case TF:
                            sql.append(" and question_id in(").append(getQuestionIdsByOptionType(0, chapter)).append(")");
                            break;
                        case Single:
                            sql.append(" and question_id in(").append(getQuestionIdsByOptionType(1, chapter)).append(")");
                            break;
                        case Multi:
                            sql.append(" and question_id in(").append(getQuestionIdsByOptionType(2, chapter)).append(")");
                            break;
                    }
                    cursor = PracticeDatabase.getDatabase().rawQuery(sql.toString(), null);
                    while (cursor.moveToNext()) {
                        int questionId = cursor.getInt(0);
                        int answerTimes = cursor.getInt(1);
                        // Each cursor row triggers a linear scan of the pool, and the scan stops
                        // at the first matching id.
                        for (QuestionChance chance : list) {
                            if (chance.getQuestionId() == questionId) {
                                chance.setSortKey(-100 * answerTimes + random.nextInt(10000));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                } finally {
                    CloseUtils.close(cursor);
                    PracticeDatabase.close();
                }
            }
            // The sort uses the ordering defined by QuestionChance itself, and the first count
            // entries of the sorted list are kept.
            Collections.sort(list);
            LogUtils.info("info", "sort: " + (System.currentTimeMillis() - time1));

            long time2 = System.currentTimeMillis();
            ret = new ArrayList<>();
            int len = list.size();
            // If the pool holds fewer questions than the section asks for, this throws; the
            // message includes the chapter and the current city name.
            if (len < count) {
                throw new IllegalArgumentException("The chapterList.size can not be less than chance count,list.size=" + len
                        + ",count=" + count
                        + ",chapter=" + chapter
                        + ",city=" + CityLocationManager.getInstance().getCityName());
            }
            for (int i = 0; i < count; i++) {
                ret.add(list.get(i));
            }
            LogUtils.info("info", "done: " + (System.currentTimeMillis() - time2));
        }
        return ret;
    }

    /**
     * Builds a comma-separated, single-quoted list of question ids for one option type and
     * chapter, limited by QuestionFilter's clause, for use inside an SQL IN (...).
     */
    private static String getQuestionIdsByOptionType(int optionType, int chapter) {
        long time = System.currentTimeMillis();
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        try {
            cursor = QuestionDatabase.getInstance().getCurrentDatabase().rawQuery(
                    "select question_id from t_question where option_type=? and chapter_id=? and " + QuestionFilter.getFilterClause(),
                    new String[]{String.valueOf(optionType), String.valueOf(chapter)});
            while (cursor.moveToNext()) {
                sql.append("'").append(cursor.getString(0)).append("',");
            }
            // Removes the comma after the last quoted id.
            sql.deleteCharAt(sql.length() - 1);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(cursor);
            QuestionDatabase.getInstance().closeIfUnused();
        }
        LogUtils.info("info", "getQuestionIdsByOptionType time: " + (System.currentTimeMillis() - time));
        return sql.toString();
    }

}
