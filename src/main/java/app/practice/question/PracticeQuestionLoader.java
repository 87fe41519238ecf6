/*
 * Turns a numeric practice mode into a question list, then builds answer-card and explanation data
 * from that list. loadQuestions picks the data source for the mode, and applyErrorSort may then
 * reorder the result for mode 5. buildAnswerCards gives one card per question, in question order,
 * and reuses stored progress for a source id unless the round is the last one or the mode is 6 or
 * 7. buildExplainModel wraps a single question with display flags and video lookups. Every method
 * is static and the class holds no fields; only mode 3 writes state, putting its question order
 * into user settings.
 */
package app.practice.question;

import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.my_error.model.ErrorSortType;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionExplainModel;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShortVideoManager;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.TimeFormatUtils;

import app.error.sort.ErrorSortUtils;
import app.question.PracticeDatabase;
import app.question.QuestionDao;
import comment.fetcher.CoursewareModelBuilder;
import practice.Kemu4QuestionLoader;
import practice.ExamQuestionHelper;
import practice.loader.IntelligentExamQuestionLoader;
import app.exam.rules.QuestionLoader;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 各模式下数据处理
 */
public class PracticeQuestionLoader {

    private PracticeQuestionLoader() {}

    /**
     * 根据练习模式加载题目数据
     *
     * @return {@link Question} list
     */
    public static List<Question> loadQuestions(int mode, int chapterId, int knowledgeId, ExamType examType, VipCourseStage stage,
                                               int autoRound, List<Integer> courseWareIds, boolean addRecentErrors) throws IllegalArgumentException {
        List<Question> questions;

        // Modes 6 and 8 have their own exception, and any number not listed (for example 12, 14 or
        // 22) reaches default. Each branch returns its loader's list as is, with no null or empty
        // check.
        switch (mode) {
            case 1:
                questions = QuestionDao.getQuestionsInChapter(chapterId);
                break;
            case 2:
                questions = QuestionDao.getQuestionsInCurrentChapters();
                break;
            case 3: {
                UserSettings userSettings = MyApplication.getInstance().getAppModule();
                List<Question> chapterQuestions = QuestionDao.getQuestionsInCurrentChapters();

                // The pick is asked for as many questions as the chapter list holds, so the whole
                // set is returned in the order the helper produces.
                questions = TimeFormatUtils.randomPick(chapterQuestions, chapterQuestions.size());
                // 保存答题顺序
                List<Integer> randomQuestionIds = new LinkedList<>();
                for (Question questionInfo : questions) {
                    randomQuestionIds.add(questionInfo.getQuestionId());
                }

                // The ids are saved in the order just produced, so a later session can rebuild the
                // same sequence from settings.
                userSettings.setRandomIds(randomQuestionIds);
                // Reset to 0 so the stored position points at the first id of the newly saved
                // order, not at a position in an older list.
                userSettings.setLastRandomIndex(0);
                break;
            }
            case 4:
                questions = PracticeDatabase.loadFavoriteQuestions(chapterId);
                break;
            case 5:
                // With addRecentErrors set, chapterId is ignored and recent errors are looked up
                // by the current kemu style; otherwise errors are loaded for the chapter.
                questions = addRecentErrors ?
                        PracticeDatabase.loadRecentErrorQuestions(KemuStyleManager.getInstance().getSafeKemuStyle()) :
                        PracticeDatabase.loadErrorQuestions(chapterId);
                break;
            case 7:
                // The comparisons use ==, so a null examType or any type not named here falls
                // through to loadQuestionsWithRemark.
                if (examType == ExamType.INTELLIGENT_EXAM) {
                    SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                    questions = IntelligentExamQuestionLoader.generateQuestions(solraTix, KemuStyleManager.getInstance().getSafeKemuStyle());
                } else if (examType == ExamType.NORMAL_REAL_EXAM) {
                    questions = QuestionLoader.getInstance().loadQuestionsIgnoringRemark();
                } else if (examType == ExamType.VIP_SPRINT) {
                    SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                    questions = QuestionLoader.getInstance().getVipSprintQuestions(solraTix, KemuStyleManager.getInstance().getSafeKemuStyle(), stage);
                } else {
                    questions = QuestionLoader.getInstance().loadQuestionsWithRemark();
                }
                break;
            case 9:
            // Modes 9 and 11 both load by knowledgeId and differ only in how callers use them.
            case 11:
                questions = QuestionDao.getQuestionsOfKnowledge(knowledgeId);
                break;
            case 10:
                // Every SolraTix value except XIAO_CHE takes the offset query.
                if (SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE) {
                    questions = QuestionDao.getWrongQuestionsOffset100();
                } else {
                    questions = QuestionDao.getTop100WrongQuestions();
                }
                break;
            case 13:
                questions = QuestionDao.getHardestQuestions();
                break;
            case 15:
                questions = QuestionDao.getRangeQuestions();
                break;
            case 18:
                questions = new practice.loader.QuestionLoader().loadQuestions(KemuStyleManager.getInstance().getSafeKemuStyle(), autoRound);
                break;
            case 19:
                questions = CoursewareModelBuilder.INSTANCE.toQuestions(courseWareIds);
                break;
            case 20:
                questions = Kemu4QuestionLoader.getXiaoCheQuestions(KemuStyleManager.getInstance().getSafeKemuStyle());
                break;
            case 16:
                questions = QuestionDao.getFallibleQuestions();
                break;
            case 17:
                questions = QuestionDao.getQuestionsFromSavedIds();
                break;
            case 21:
                questions = QuestionDao.getTopWrongQuestions();
                break;
            // These modes have no source here; the caller must supply the list, and
            // buildAnswerCards can still build mode-6 cards from it.
            case 6:
            case 8:
                // 该模式下无法生成数据，必须调用方主动传入
                throw new IllegalArgumentException("该模式下无法生成数据，必须调用方主动传入：" + mode);
            case 23:
                // The only branch that reads getKemuStyle rather than getSafeKemuStyle.
                questions = ExamQuestionHelper.getXiaoCheQuestions(KemuStyleManager.getInstance().getKemuStyle());
                break;
            default:
                throw new IllegalArgumentException("practiceMode非法：" + mode);
        }
        return questions;
    }

    /**
     * 排序“我的错题”
     */
    public static void applyErrorSort(int mode, List<Question> questions) {
        // Only mode 5 is sorted. The default sort type leaves the list in its loaded order, and
        // any other type hands the caller's list to sortByErrorOrder; nothing is returned.
        if (5 == mode) {
            if (ErrorSortUtils.INSTANCE.loadPracticeSortType() != ErrorSortType.SORT_BY_DEFAULT) {
                PracticeDatabase.sortByErrorOrder(ErrorSortUtils.INSTANCE.loadPracticeSortType(), questions);
            }
        }
    }

    /**
     * 创建答题卡
     *
     * @return {@link AnswerCardItemData} list
     */
    public static List<AnswerCardItemData> buildAnswerCards(List<Question> questions, int mode, int sourceId, boolean isLastRound) {
        // For the last round, mode and sourceId are ignored and every card starts blank.
        return isLastRound ? toAnswerCardItems(questions) :
                buildAnswerCardItemsWithSource(mode, sourceId, questions);
    }

    /**
     * 构造“题详解”所需的数据
     *
     * @return {@link QuestionExplainModel}
     */
    public static QuestionExplainModel buildExplainModel(Question question, boolean isExam, boolean fromPk, boolean showKnowledge) {
        QuestionExplainModel explainModel = new QuestionExplainModel();

        explainModel.setQuestion(question);
        explainModel.setExam(isExam);
        // The fromPk flag is stored as the model's anti-ad flag.
        explainModel.setAntiAd(fromPk);
        explainModel.setKnowledgeItemClickable(showKnowledge);
        // Both video lookups use the question id, so question must be non-null.
        explainModel.setShortVideoModel(QuestionShortVideoManager.INSTANCE.getShortVideo(question.getQuestionId()));
        explainModel.setKejianVideoModel(QuestionShortVideoManager.INSTANCE.getKejianVideo(question.getQuestionId()));

        return explainModel;
    }

    private static List<AnswerCardItemData> toAnswerCardItems(List<Question> questions) {
        List<AnswerCardItemData> answerCards = new ArrayList<>();

        for (Question question : questions) {
            answerCards.add(new AnswerCardItemData(question.getQuestionId()));
        }

        return answerCards;
    }

    private static List<AnswerCardItemData> buildAnswerCardItemsWithSource(int mode, int sourceId, List<Question> allQuestions) {
        List<AnswerCardItemData> dataList = new ArrayList<>();

        // An empty question list returns an empty card list before any stored cards are read.
        if (CollectionUtils.isEmpty(allQuestions)) {
            return dataList;
        }

        // Mode 6 takes progress from the Question objects themselves, and mode 7 gets blank cards.
        // Other modes merge in cards stored under sourceId.
        if (mode == 6) {
            dataList.addAll(toAnswerCardItemsWithState(allQuestions));
        } else if (mode == 7) {
            dataList.addAll(toSimpleAnswerCardItems(allQuestions));
        } else {
            List<AnswerCardItemData> diskIterator = PracticeDatabase.loadAnswerCards(sourceId);
            // dbIds runs parallel to diskIterator, so an index into one names the same card in the
            // other.
            List<Integer> dbIds = new ArrayList<>();
            for (AnswerCardItemData data : diskIterator) {
                dbIds.add(data.getQuestionId());
            }

            for (Question question : allQuestions) {
                // Output follows allQuestions, not storage order. With stored ids [5, 9] and
                // questions [9, 3], the result is [stored card for 9, new card for 3]. If ids
                // repeat, indexOf takes the first match.
                int index = dbIds.indexOf(question.getQuestionId());
                if (index >= 0) {
                    dataList.add(diskIterator.get(index));
                } else {
                    dataList.add(new AnswerCardItemData(question.getQuestionId()));
                }
            }
        }

        return dataList;
    }

    private static List<AnswerCardItemData> toAnswerCardItemsWithState(List<Question> questions) {
        List<AnswerCardItemData> answerCards = new ArrayList<>();

        for (Question question : questions) {
            AnswerCardItemData itemData = new AnswerCardItemData(question.getQuestionId());

            // The selected index and last-error flag are copied whether or not the question is
            // finished.
            itemData.setAnswerIndex(question.getSelectedIndex());
            itemData.setLastError(question.isError());

            // A finished correct question counts one right and a finished wrong one counts one
            // error. An unfinished one leaves both counts unset.
            if (question.isFinished() && !question.isError()) {
                itemData.setRightCount(1);
            } else if (question.isFinished()) {
                itemData.setErrorCount(1);
            }

            itemData.setFinished(question.isFinished());
            answerCards.add(itemData);
        }

        return answerCards;
    }

    private static List<AnswerCardItemData> toSimpleAnswerCardItems(List<Question> questions) {
        List<AnswerCardItemData> answerCards = new ArrayList<>();

        for (Question question : questions) {
            answerCards.add(new AnswerCardItemData(question.getQuestionId()));
        }

        return answerCards;
    }

}
