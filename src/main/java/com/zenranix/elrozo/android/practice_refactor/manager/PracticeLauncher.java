/*
 * Static entry points that build a PracticeData configuration for each kind of practice or exam
 * and then open PracticeActivity with it. Most methods first read a saved resume index from
 * SynchronizationManager, keyed by license type and subject, and pass it on as lastIndex. Each
 * method also sets a practice mode number and an answer tag id, and PracticeProgressSaver switches
 * on that mode number when it writes the index back. The sequence and chapter entries first ask in
 * a dialog whether to continue when the last session was more than 48 hours ago. After launching,
 * they store the launch time in UserSettings for the next check.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.LastIndexType;

import com.zenranix.elrozo.android.exam.activity.ExamLogin;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.data.PkerInfo;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.question.PracticeDatabase;
import app.question.QuestionDao;
import app.question.QuestionFilter;
import app.ranking.PracticeTimeStore;
import app.sync.SynchronizationManager;

/**
 * Has only static methods, and the private constructor prevents instances.
 */
public class PracticeLauncher {
    private PracticeLauncher() {
    }

    /**
     * Mode 19 with an answer tag of 120000 plus listTag, so listTag 3 gives 120003. The ids are
     * passed as the knowledge id list.
     */
    public static void startListPractice(Context context, int listTag, ArrayList<Integer> qsIds) {
        PracticeData config = new PracticeData();
        config.setPracticeMode(19);
        config.setAnswerTagId(120000 + listTag);
        config.setKnowledgeIdList(qsIds);

        PracticeActivity.start(context, config);
    }

    /**
     * 顺序练习
     * 根据用户上次做题的时间，决定是否提示用户显示做题进度
     */
    public static void resumeOrStartPractice(final Context context, final List<Question> questions,
                                             final SolraTix solraTix, final KemuStyle kemuStyle,
                                             final boolean finishActivity) {

        // Practice time is recorded before any dialog, so it is recorded even if the user then
        // picks neither dialog button.
        PracticeTimeStore.recordPracticeTime();

        final UserSettings appModule = MyApplication.getInstance().getAppModule();

        // 获取顺序练习进度
        final int lastIndex = SynchronizationManager.getInstance().getSequenceLastIndex(kemuStyle, solraTix);
        // 用户上次练习时间
        long lastSequenceTime = appModule.getLastSequenceTime();

        // The 48-hour limit works out to 1000*60*60*48 = 172,800,000 ms. That fits in an int, so
        // the int product does not overflow before it is compared with the long difference.
        long now = System.currentTimeMillis();

        // 距上次练习超过48小时才询问是否继续
        final boolean alert = lastIndex > 0 && (now - lastSequenceTime > 1000 * 60 * 60 * 48) && context instanceof Activity && !((Activity) context).isFinishing();
        // The dialog appears only when there is a saved index above 0, more than 48 hours have
        // passed, and the context is an Activity that is not finishing. Otherwise practice resumes
        // directly at lastIndex. The index is zero based, so lastIndex 9 is shown to the user as
        // question 10.
        if (alert) {
            ElrozoUtils.showConfirmDialog(((Activity) context), "您上次做到第" + (lastIndex + 1) + "题，想要继续练习吗？", "继续上次", "重新开始",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startPractice(context, questions, lastIndex, finishActivity);
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Restarting clears the answer cards under tag 1000, the same tag
                            // startPractice sets, and then starts from index 0.
                            PracticeDatabase.resetAnswerCards(1000);
                            startPractice(context, questions, 0, finishActivity);
                        }
                    });
        } else {
            startPractice(context, questions, lastIndex, finishActivity);
        }
    }

    /**
     * 开始顺序练习
     *
     * @param context        上下文
     * @param questionList   问题列表
     * @param index          上次做题的位置
     * @param finishActivity 是否结束当前Activity
     */
    private static void startPractice(Context context, List<Question> questionList, int index, boolean finishActivity) {
        // A non-empty question list turns on the undone-only flag. The list itself is passed on
        // unchanged either way.
        boolean justShowUndoneQuestions = CollectionUtils.isNotEmpty(questionList);

        PracticeData config = new PracticeData();
        config.setAnswerTagId(1000)
                .setPracticeMode(2)
                .setJustShowUndoneQuestions(justShowUndoneQuestions)
                .setShowPracticeExitDialog(true)
                .setCardDataGroupByChapter(true)
                .setQuestionList(questionList)
                .setLastIndex(index)
                .setShowPracticeFinishView(true);

        // 跳到做题界面
        PracticeActivity.start(context, config);

        // The timestamp is written after PracticeActivity.start is called. resumeOrStartPractice
        // compares it with the current time on its next call to decide whether to show the dialog.
        UserSettings appModule = MyApplication.getInstance().getAppModule();
        appModule.setLastSequenceTime(System.currentTimeMillis());
        appModule.save();

        // The caller is finished only after the start call, and only when the context really is an
        // Activity.
        if (finishActivity && context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    /**
     * 随机练习
     *
     * @param questionList 问题列表
     */
    public static void startCollectedPractice(Context context, List<Question> questionList) {
        // A non-empty list from the caller is used as is. Without one, the saved random order may
        // be rebuilt below.
        boolean justShowCollectionQuestion = CollectionUtils.isNotEmpty(questionList);

        // 获取上次保存的题目顺序
        List<Integer> ids = MyApplication.getInstance().getAppModule().getRandomIds();
        // 获取过滤问题列表
        List<String> usedQuestionIds = QuestionFilter.getFilterIds();
        // 删除需要过滤的题目
        if (CollectionUtils.isNotEmpty(usedQuestionIds) && CollectionUtils.isNotEmpty(ids)) {
            // containsId compares the trimmed filter ids, as the SQL clause does. The iterator's
            // remove is used because removing from the list inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<Integer> it = ids.iterator();
            while (it.hasNext()) {
                Integer next = it.next();
                if (QuestionFilter.containsId(next)) {
                    it.remove(); // 使用迭代器的删除方法删除
                }
            }
        }


        // Stays null unless the caller gave no list and saved ids remain after filtering. Each
        // remaining id becomes a Question built from its id alone, in the saved order.
        List<Question> tempQuestionList = null;
        if (!justShowCollectionQuestion) {
            if (CollectionUtils.isNotEmpty(ids)) {
                // 用上次保存的顺序生成题目
                tempQuestionList = new ArrayList<>();
                for (Integer id : ids) {
                    tempQuestionList.add(new Question(id));
                }
            }
        }

        // The rebuilt order is discarded when its size differs from
        // QuestionDao.getCurrentExamCount. Example: filtering 2 ids out of 1000 saved ids leaves
        // 998, which against a current count of 1000 sets the list back to null.
        if (tempQuestionList != null && QuestionDao.getCurrentExamCount() != tempQuestionList.size()) {
            // 如果题目数量不一致
            tempQuestionList = null;
        }

        // readFlagOnce is called with key forceClear and default true. When it returns true, the
        // random state in UserSettings is reset and any rebuilt list is dropped.
        if (ElrozoUtils.readFlagOnce("forceClear", true)) {
            MyApplication.getInstance().getAppModule().resetRandomState();
            tempQuestionList = null;
        }

        // Mode 3 with tag 2000. The saved random index is clamped to at least 0, so a negative
        // stored value starts at the first question.
        PracticeData config = new PracticeData();
        config.setQuestionList(justShowCollectionQuestion ? questionList : tempQuestionList)
                .setAnswerTagId(2000)
                .setPracticeMode(3)
                .setShowPracticeFinishView(true)
                .setShowPracticeExitDialog(true)
                .setJustShowUndoneQuestions(justShowCollectionQuestion)
                .setLastIndex(Math.max(MyApplication.getInstance().getAppModule().getLastRandomIndex(), 0));

        // 开始练习
        PracticeActivity.start(context, config);
    }

    /**
     * 章节练习
     *
     * @param context   上下文
     * @param questions 问题列表
     * @param chapter   章节id
     * @param solraTix  车类型
     */
    public static void resumeOrStartPositionPractice(final Context context,
                                                     final List<Question> questions, final int chapter,
                                                     final SolraTix solraTix) {

        final UserSettings appModule = MyApplication.getInstance().getAppModule();

        long lastChapterTime = appModule.getLastChapterTime();

        long now = System.currentTimeMillis();
        // The chapter number is converted to a string key, and the lookup uses only the license
        // type, not the subject.
        final int index = SynchronizationManager.getInstance().getChapterLastIndex("" + chapter, solraTix);
        // 距上次练习超过48小时才询问是否继续
        final boolean alert = index > 0 && (now - lastChapterTime > 1000 * 60 * 60 * 48) && context instanceof Activity;

        // The same 48-hour rule as the sequence entry, with two differences: it uses the separate
        // chapter timestamp, and it does not check whether the Activity is finishing.
        if (alert) {

            ElrozoUtils.showConfirmDialog(((Activity) context), "您上次做到第" + (index + 1) + "题，想要继续练习吗？", "继续上次", "重新开始",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startPositionPractice(context, chapter, index, questions);
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Restarting clears the answer cards under the chapter number itself,
                            // which startPositionPractice also uses as the answer tag id.
                            PracticeDatabase.resetAnswerCards(chapter);
                            startPositionPractice(context, chapter, 0, questions);
                        }
                    });
        } else {
            startPositionPractice(context, chapter, index, questions);
        }
    }

    /**
     * 开始章节做题
     *
     * @param context       上下文
     * @param chapter       章节
     * @param index         上次做题的位置
     * @param questionList  问题列表
     */
    public static void startPositionPractice(Context context, int chapter, int index, List<Question> questionList) {
        // Both the undone-only flag and the exit-dialog flag follow whether a non-empty list was
        // given. The chapter number doubles as the answer tag id.
        boolean justShowUndoneQuestions = CollectionUtils.isNotEmpty(questionList);

        PracticeData config = new PracticeData();
        config.setPracticeMode(1)
                .setQuestionList(questionList)
                .setChapter(chapter)
                .setLastIndex(index)
                .setAnswerTagId(chapter)
                .setShowPracticeExitDialog(justShowUndoneQuestions)
                .setJustShowUndoneQuestions(justShowUndoneQuestions);
        // 跳到做题界面
        PracticeActivity.start(context, config);

        // Stores the chapter timestamp that resumeOrStartPositionPractice checks against the
        // 48-hour limit.
        UserSettings appModule = MyApplication.getInstance().getAppModule();
        appModule.setLastChapterTime(System.currentTimeMillis());
        appModule.save();
    }

    /**
     * 按号练习
     */
    public static void startOrderPractice(Context context) {
        // Mode 4 with tag 3000, and no question list or resume index is set. PracticeProgressSaver
        // has no case for mode 4, so no position is stored for it there.
        PracticeData config = new PracticeData();
        config.setPracticeMode(4)
                .setShowSaturnDialogAfterFinishPractice(true)
                .setAnswerTagId(3000)
                .setCardDataGroupByChapter(true)
                .setShowClearAnswerCardButton(false);
        PracticeActivity.start(context, config);
    }

    /**
     * 专项练习
     *
     * @param context   上下文
     * @param questions 该专项下的所有问题
     * @param chapter   专项编号
     */
    public static void startChapterPractice(Context context, SolraTix solraTix, KemuStyle kemuStyle,
                                            List<Question> questions, int chapter) {
        // Delegates with todayMyError and uploadScheduleData both false.
        startChapterPracticeWithOptions(context, solraTix, kemuStyle, questions, chapter, false, false);
    }

    /**
     * 专项练习
     *
     * @param context           上下文
     * @param solraTix          车类型
     * @param kemuStyle         科目
     * @param questions         该专项下的所有问题
     * @param chapter           专项编号
     * @param todayMyError      是否是今日我的出错
     * @param uploadScheduleData 是否上传schedule数据
     */
    public static void startChapterPracticeWithOptions(Context context, SolraTix solraTix, KemuStyle kemuStyle,
                                                       List<Question> questions, int chapter,
                                                       boolean todayMyError, boolean uploadScheduleData) {
        // The tag is chapter plus 4000, so chapter 12 gives 4012, and the saved index is looked up
        // by that tag as a string. A chapter of 0 or below skips the lookup and starts at 0, for
        // example chapter -1 gives tag 3999 with lastIndex 0.
        int answerTagId = chapter + 4000;
        int lastIndex = chapter > 0 ?
                SynchronizationManager.getInstance().getMyErrorLastIndex(String.valueOf(answerTagId), kemuStyle, solraTix) :
                0;

        // The Saturn dialog flag is turned on only when no questions were passed in.
        PracticeData config = new PracticeData();
        config.setQuestionList(questions)
                .setPracticeMode(5)
                .setShowSaturnDialogAfterFinishPractice(CollectionUtils.isEmpty(questions))
                .setAnswerTagId(answerTagId)
                .setLastIndex(lastIndex)
                .setCardDataGroupByChapter(true)
                .setShowClearAnswerCardButton(false)
                .setTodayMyError(todayMyError)
                .setUploadScheduleData(uploadScheduleData);

        PracticeActivity.start(context, config);
    }

    /**
     * 考试
     *
     * @param context      上下文
     * @param examType     考试类型
     * @param anotherPager 是否是重刷一套卷子
     */
    public static void startExam(Context context, ExamType examType, boolean anotherPager) {
        // PK exams must come through startPkExam, which supplies the PkerInfo. Passing PK_EXAM
        // here throws before anything is recorded.
        if (examType == ExamType.PK_EXAM) {
            throw new IllegalArgumentException("PK考试请使用：launchPkExam()方法");
        }

        // Of the three exam entries, only this one records practice time. startVipSprintExam and
        // startPkExam go straight to startExamInternal.
        PracticeTimeStore.recordPracticeTime();
        startExamInternal(context, examType, null, anotherPager, null);
    }

    /**
     * VIP 终极押题
     *
     * @param context 上下文
     */
    public static void startVipSprintExam(Context context, VipCourseStage vipCourseStage) {
        startExamInternal(context, ExamType.VIP_SPRINT, null, false, vipCourseStage);
    }

    /**
     * PK考试
     *
     * @param context   上下文
     * @param pkerInfo  PK对象信息
     */
    public static void startPkExam(Context context, PkerInfo pkerInfo) {
        startExamInternal(context, ExamType.PK_EXAM, pkerInfo, false, null);
    }

    /**
     * Every exam uses mode 7, which ExamProgress treats as scored, and tag -1. Arguments a caller
     * does not use are passed as null or false.
     */
    private static void startExamInternal(Context context, ExamType examType,
                                          PkerInfo pkerInfo, boolean anotherPager, VipCourseStage vipCourseStage) {

        PracticeData config = new PracticeData();
        config.setPracticeMode(7)
                .setPkerInfo(pkerInfo)
                .setExamType(examType)
                .setChongciExam(anotherPager)
                .setShowClearAnswerCardButton(false)
                .setVipCourseStage(vipCourseStage)
                .setAnswerTagId(-1);

        PracticeActivity.start(context, config);
    }

    /**
     * 标签练习
     *
     * @param context   上下文
     * @param title     标签名称
     * @param questions 标签下的题列表
     */
    public static void startTagPractice(Context context, String title,
                                        List<Question> questions) {

        // Mode 6 with tag -1 and the caller's title. No resume index is read here, and
        // PracticeProgressSaver has no case for mode 6.
        PracticeData config = new PracticeData();
        config.setQuestionList(questions)
                .setAnswerTagId(-1)
                .setCustomTitleName(title)
                .setShowClearAnswerCardButton(false)
                .setPracticeMode(6);

        PracticeActivity.start(context, config);
    }

    /**
     * 强化练习
     *
     * @param context          上下文
     * @param chapter          专项编号
     * @param questions        问题列表
     * @param todayMyError     是否是今日我的出错
     * @param showClearAnswerButton 是否显示清除答题按钮
     * @param solraTix         车型
     * @param kemuStyle        科目
     */
    public static void startDifficultPractice(Context context, int chapter, List<Question> questions,
                                              boolean todayMyError, boolean showClearAnswerButton,
                                              SolraTix solraTix, KemuStyle kemuStyle) {
        // The index is keyed by the chapter as a string. The chapter is also set as the answer tag
        // id, which is the key PracticeProgressSaver uses when it saves this mode.
        int lastIndex = SynchronizationManager.getInstance().getQiangHuaLastIndex(chapter + "", kemuStyle, solraTix);

        PracticeData config = new PracticeData();
        // Undone-only is on when todayMyError is set or a non-empty list was given. The exit
        // dialog follows todayMyError alone.
        config.setPracticeMode(8)
                .setQuestionList(questions)
                .setShowPracticeExitDialog(todayMyError)
                .setAnswerTagId(chapter)
                .setLastIndex(lastIndex)
                .setJustShowUndoneQuestions(todayMyError || CollectionUtils.isNotEmpty(questions))
                .setShowClearAnswerCardButton(showClearAnswerButton);

        PracticeActivity.start(context, config);
    }

    /**
     * 根据知识点id获取全部的考题
     *
     * @param context     上下文
     * @param knowledgeId 知识点id
     * @param solraTix    车类型
     * @param kemuStyle   科目
     */
    public static void startKnowledgePractice(Context context, int knowledgeId,
                                              SolraTix solraTix, KemuStyle kemuStyle) {
        // The tag is 5000 plus the knowledge id, so id 42 gives 5042. No question list is set;
        // only the knowledge id is passed.
        int lastIndex = SynchronizationManager.getInstance().
                getKnowledgeLastIndex(String.valueOf(knowledgeId), kemuStyle, solraTix);

        PracticeData config = new PracticeData();
        config.setPracticeMode(9)
                .setLastIndex(lastIndex)
                .setKnowledgeId(knowledgeId)
                .setAnswerTagId(5000 + knowledgeId);
        PracticeActivity.start(context, config);
    }

    /**
     * 进入VIP知识点下的重点题型
     *
     * @param context     上下文
     * @param knowledgeId 此题型对应的知识id
     * @param solraTix    车类型
     * @param kemuStyle   科目
     */
    public static void startKnowledgeTypePractice(Context context, int knowledgeId,
                                                  SolraTix solraTix, KemuStyle kemuStyle) {
        // The tag is 70000 plus the knowledge id. The index comes from the VIP knowledge store,
        // not the one startKnowledgePractice reads.
        int lastIndex = SynchronizationManager.getInstance().getVipKnowledgeLastIndex(String.valueOf(knowledgeId), kemuStyle, solraTix);
        PracticeData config = new PracticeData()
                .setPracticeMode(11)
                .setLastIndex(lastIndex)
                .setKnowledgeId(knowledgeId)
                .setAnswerTagId(70000 + knowledgeId);
        PracticeActivity.start(context, config);
    }

    /**
     * VIP频繁出现练习
     *
     * @param context   上下文
     * @param solraTix  车辆类型
     * @param kemuStyle 科目
     */
    public static void startLastIndexPractice(Context context,
                                              SolraTix solraTix, KemuStyle kemuStyle) {
        // Fixed tag 60000 and mode 10, with the index keyed by subject and license type only.
        int lastIndex = SynchronizationManager.getInstance().getVipNantiLastIndex(kemuStyle, solraTix);
        PracticeData config = new PracticeData()
                .setAnswerTagId(60000)
                .setPracticeMode(10)
                .setLastIndex(lastIndex);
        PracticeActivity.start(context, config);
    }

    /**
     * VIP易错题练习
     *
     * @param context   上下文
     * @param solraTix  车类型
     * @param kemuStyle 科目
     */
    public static void startSpecialPractice(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        // Fixed tag 61000 and mode 13, with the index keyed by subject and license type only.
        int lastIndex = SynchronizationManager.getInstance().getVipYicuoLastIndex(kemuStyle, solraTix);
        PracticeData config = new PracticeData()
                .setPracticeMode(13)
                .setLastIndex(lastIndex)
                .setAnswerTagId(61000);

        PracticeActivity.start(context, config);
    }

    /**
     * @param context   上下文
     * @param solraTix  车类型
     * @param kemuStyle 科目
     */
    public static void startRandomPractice(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        // Fixed tag 90000 and mode 15. The index comes from getZhengYiLastIndex.
        int lastIndex = SynchronizationManager.getInstance().getZhengYiLastIndex(kemuStyle, solraTix);

        PracticeData config = new PracticeData();
        config.setPracticeMode(15)
                .setLastIndex(lastIndex)
                .setAnswerTagId(90000);
        PracticeActivity.start(context, config);
    }

    /**
     * 开始易错题练习
     *
     * @param context   上下文
     * @param solraTix  车类型
     * @param kemuStyle 科目
     */
    public static void startWrongPractice(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        // Fixed tag 100000 and mode 16. The index comes from getDifficultLastIndex.
        int lastIndex = SynchronizationManager.getInstance().getDifficultLastIndex(kemuStyle, solraTix);

        PracticeData config = new PracticeData();
        config.setPracticeMode(16)
                .setAnswerTagId(100000)
                .setLastIndex(lastIndex);

        PracticeActivity.start(context, config);
    }

    public static void startNewPolicyPractice(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        PracticeData config = new PracticeData()
                .setAnswerTagId(110000)
                .setPracticeMode(17)
                .setShowPracticeExitDialog(false);

        // The generic getLastIndex takes the license type before the subject, the same order
        // PracticeProgressSaver uses for mode 17 with saveLastIndex.
        config.setLastIndex(SynchronizationManager.getInstance()
                .getLastIndex(LastIndexType.NEW_POLICY_NEWLY_PRACTICE, solraTix, kemuStyle));

        PracticeActivity.start(context, config);
    }

    /**
     * 仅小车可用
     *
     * @param context 上下文
     * @param level   等级
     */
    public static void startSmallCarPractice(Context context, int level) {
        // Any license type other than XIAO_CHE makes this a no-op, with no dialog or message.
        if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE) {
            PracticeData config = new PracticeData()
                    .setAnswerTagId(-1)
                    .setPracticeMode(18)
                    .setShowPracticeExitDialog(false)
                    .setKnowledgeGameLevel(level);

            PracticeActivity.start(context, config);
        }
    }

    /**
     * Reads the unanswered ids from the extras of the item buildUnansweredItem returns, with an
     * unchecked cast to List<Integer>.
     */
    public static void startRedoPractice(final Activity activity) {
        // 获取未做过的题目
        List<Integer> questionIds = (List<Integer>) PracticeDatabase.buildUnansweredItem().extras.get("ids");
        // When nothing is left, it offers to open ExamLogin. The cancel button has no listener.
        if (CollectionUtils.isEmpty(questionIds)) {
            ElrozoUtils.showConfirmDialog(activity, "您已做完所有题目，赶紧去参加考试吧！", "确定", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(activity, ExamLogin.class));
                        }
                    }, null);
        } else {
            // Each id becomes a Question, and the list runs as difficult practice with chapter -1.
            // todayMyError is true, which turns on the exit dialog and undone-only. The clear
            // button is hidden, and the current license type and subject are used.
            List<Question> questions = new LinkedList<>();

            for (Integer questionId : questionIds) {
                questions.add(new Question(questionId));
            }
            PracticeLauncher.startDifficultPractice(activity, -1, questions, true, false,
                    SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle());
        }
    }

    /**
     * 拓展练习
     *
     * @param context   上下文
     * @param solraTix  车类型
     * @param kemuStyle 科目
     */
    public static void startExtensionPractice(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        // The index is read from the EXTENSION_PRACTICE slot, but the answer tag is -1.
        int lastIndex = SynchronizationManager.getInstance().getLastIndex(LastIndexType.EXTENSION_PRACTICE, solraTix, kemuStyle);
        PracticeData config = new PracticeData()
                .setPracticeMode(20)
                .setLastIndex(lastIndex)
                .setAnswerTagId(-1);
        PracticeActivity.start(context, config);
    }

    public static void startDifficultQuickPractice(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        // Mode 21 with tag 130000, read from the DIFFICULT_QUICK_PRACTICE slot.
        int lastIndex = SynchronizationManager.getInstance().getLastIndex(LastIndexType.DIFFICULT_QUICK_PRACTICE, solraTix, kemuStyle);
        PracticeData config = new PracticeData()
                .setPracticeMode(21)
                .setLastIndex(lastIndex)
                .setAnswerTagId(130000);
        PracticeActivity.start(context, config);
    }

    public static void startKemu23Practice(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        // Mode 23 with tag 150000, read from the KEMU_23_PRACTICE slot, with the clear-answer
        // button hidden.
        int lastIndex = SynchronizationManager.getInstance().getLastIndex(LastIndexType.KEMU_23_PRACTICE, solraTix, kemuStyle);
        PracticeData config = new PracticeData()
                .setPracticeMode(23)
                .setLastIndex(lastIndex)
                .setShowClearAnswerCardButton(false)
                .setAnswerTagId(150000);
        PracticeActivity.start(context, config);
    }
}
