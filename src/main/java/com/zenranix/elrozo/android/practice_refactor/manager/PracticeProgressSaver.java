/*
 * Stores the resume index of a running practice so the PracticeLauncher entries can restore it.
 * savePosition saves right away and, when the practice is finished, sends broadcasts named for
 * updating sequence progress and the error question count. onQuestionFinished saves once every ten
 * finished questions. uploadProgress picks the storage call by practice mode and clamps the index
 * to the question list size. Modes without a case, and sessions with an empty question list, save
 * nothing.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import android.content.Intent;
import android.util.Log;

import analytics.Analytics;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.synchronization.type.LastIndexType;

import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.sync.SynchronizationManager;

/**
 * Saves the current question position per practice mode. Every save runs on a background task
 * through CallalinConfig.execute.
 */
public class PracticeProgressSaver {
    /**
     * Counts finished questions since the last batch save. savePosition does not reset it, so a
     * direct save does not restart the batch.
     */
    private int count;

    private static final int BATCH_SIZE = 10;

    public void savePosition(final PracticeData practiceData, boolean practiceFinish) {
        // A null PracticeData is only logged through Analytics. Nothing is saved and no broadcast
        // is sent.
        if (practiceData == null) {
            Analytics.getInstance().log("jiakaobaodian", "保存做题位置失败：数据为空");
            return;
        }

        // The save is only queued here, so the broadcasts below go out without waiting for it to
        // finish.
        saveAsync(practiceData);

        if (practiceFinish) {
            // The sequence-progress broadcast is sent only for mode 2, the mode
            // PracticeLauncher.startPractice sets. The error-count broadcast is sent for every
            // finished practice.
            if (practiceData.getPracticeMode() == 2) {
                // 更新顺序练习的进度
                Intent intent = new Intent("MainPageKemu14Fragment.action_update_shunxu_progress");
                CallalinConfig.getContext().sendBroadcast(intent);
            }
            // 更新错题个数
            CallalinConfig.getContext().sendBroadcast(new Intent("action_update_error_question_count"));
        }
    }

    public void onQuestionFinished(PracticeData practiceData) {
        // Because of the pre-increment, the tenth call saves: count reaches BATCH_SIZE, resets to
        // 0, and a save is queued. Calls one to nine only count.
        if (++count >= BATCH_SIZE) {
            Log.d("tester", "questionFinish: " + count);
            count = 0;
            saveAsync(practiceData);
        }
    }

    private void saveAsync(final PracticeData practiceData) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // getLastIndex is read when the task runs, not when it was queued, so the saved
                // index is the one current at run time.
                uploadProgress(practiceData);
            }
        });
    }

    private static void uploadProgress(PracticeData practiceDataProvider) {
        // Returns before the switch when the question list is empty, because every case clamps the
        // index against that list's size.
        if (CollectionUtils.isEmpty(practiceDataProvider.getQuestionList())) {
            return;
        }

        // Each case clamps lastIndex with Math.min against the list size and passes it as a
        // decimal string. For example, lastIndex 120 with 100 questions saves "100", and lastIndex
        // 37 saves "37". Modes 4, 6, 7, 18 and 19, and any other value without a case, save
        // nothing.
        switch (practiceDataProvider.getPracticeMode()) {
            // Keyed by getChapter and the license type only, matching the two-argument
            // getChapterLastIndex read in resumeOrStartPositionPractice.
            case 1:
                // 章节练习
                SynchronizationManager.getInstance().saveChapter("" + Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size()),
                        "" + practiceDataProvider.getChapter(), SolraTixManager.getInstance().getSolraTix());
                break;
            // Keyed by subject and license type. resumeOrStartPractice reads this mode's index
            // with getSequenceLastIndex.
            case 2:
                // 顺序
                SynchronizationManager.getInstance().saveSequence("" + Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size()),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // Stored in UserSettings rather than SynchronizationManager. startCollectedPractice
            // reads it through getLastRandomIndex and clamps it to 0 or more.
            case 3:
                // 随机-无同步
                UserSettings appModule = MyApplication.getInstance().getAppModule();
                // The new index is set before saveLastRandomIndexes and save run.
                appModule.setLastRandomIndex(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size()));
                appModule.saveLastRandomIndexes();
                appModule.save();
                break;
            // Keyed by the answer tag id, which startChapterPracticeWithOptions sets to chapter
            // plus 4000. That is the same string it passes to getMyErrorLastIndex.
            case 5:
                // 专项
                SynchronizationManager.getInstance().saveMyError(String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        "" + practiceDataProvider.getAnswerTagId(), KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // 按号 未添加
            case 8:
                // 强化
                SynchronizationManager.getInstance().saveQiangHua("" + Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size()),
                        "" + practiceDataProvider.getAnswerTagId(), KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // Keyed by the knowledge id as a string, the same key startKnowledgePractice passes to
            // getKnowledgeLastIndex.
            case 9:
                // 知识点
                SynchronizationManager.getInstance().saveKnowledge(String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        String.valueOf(practiceDataProvider.getKnowledgeId()),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // Same knowledge-id key as mode 9, but written through saveVipKnowledge.
            // startKnowledgeTypePractice reads it with getVipKnowledgeLastIndex.
            case 11:
                // VIP知识点，重点考题
                SynchronizationManager.getInstance().saveVipKnowledge(String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        String.valueOf(practiceDataProvider.getKnowledgeId()),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // This case and modes 15, 16, 13 and 21 are keyed only by subject and license type,
            // like the fixed-tag launchers that read them.
            case 10:
                // 考试总是出现的题目
                SynchronizationManager.getInstance().saveVipNanti(String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            case 15:
                SynchronizationManager.getInstance().saveZhengYi(String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            case 16:
                SynchronizationManager.getInstance().saveDifficult(String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            case 13:
                // VIP易错题
                SynchronizationManager.getInstance().saveVipYicuo(String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // Passes the license type before the subject, the same order startNewPolicyPractice
            // uses when it reads this slot with getLastIndex.
            case 17:
                SynchronizationManager.getInstance().saveLastIndex(LastIndexType.NEW_POLICY_NEWLY_PRACTICE,
                        String.valueOf(Math.min(practiceDataProvider.getLastIndex(), practiceDataProvider.getQuestionList().size())),
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getSafeKemuStyle());
                break;
            case 21:
                SynchronizationManager.getInstance().saveDifficultQuickPractice(String.valueOf(Math.min(practiceDataProvider.getLastIndex(),
                                practiceDataProvider.getQuestionList().size())),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // Mode 20 is launched by startExtensionPractice, which reads its index from the
            // EXTENSION_PRACTICE slot.
            case 20:    // 拓展练习
                SynchronizationManager.getInstance().saveExtensionPractice(String.valueOf(Math.min(practiceDataProvider.getLastIndex(),
                        practiceDataProvider.getQuestionList().size())), KemuStyleManager.getInstance().getSafeKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
            // Mode 23 is launched by startKemu23Practice. This call gets the subject from
            // getKemuStyle.
            case 23:    // 科目23练习
                SynchronizationManager.getInstance().saveKemu23Practice(String.valueOf(Math.min(practiceDataProvider.getLastIndex(),
                        practiceDataProvider.getQuestionList().size())), KemuStyleManager.getInstance().getKemuStyle(),
                        SolraTixManager.getInstance().getSolraTix());
                break;
        }
    }
}
