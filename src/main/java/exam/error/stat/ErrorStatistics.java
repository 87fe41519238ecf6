/*
 * Groups a list of answered exam questions by knowledge tag, computes each tag's error rate, and
 * derives summary counts for the result screen. The constructor runs every step at once through
 * initData, so all getters return finished values as soon as the object exists. Question-to-tag
 * pairs come from QuestionDao and tag names from the chapter practice data. The per-tag statistics
 * are written into shared fields and into the ExamResultErrorListItemData items. Unless the list
 * came from the exam list, the tag rates are also handed to ErrorStatUploader on a task passed to
 * CallalinConfig.execute.
 */
package exam.error.stat;

import android.util.Pair;
import android.util.SparseArray;

import app.practice.chapter.ChapterPracticeManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.exam.data.ErrorTagItem;
import com.zenranix.elrozo.android.exam.result.data.ExamResultErrorListItemData;
import com.zenranix.elrozo.android.practice.data.PracticeNode;
import com.zenranix.elrozo.android.practice.data.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import prefs.SolraTixManager;
import app.question.QuestionDao;
import report.ErrorStatUploader;

public class ErrorStatistics {
    /**
     * A tag passes when its error rate is at or below this value; for example, 2 errors in 10
     * questions (0.2) passes and 4 in 10 (0.4) does not.
     */
    private static final float errorRateThreshold = 0.3f;

    /**
     * Keyed by tag id; each item collects every question carrying that tag and later receives its
     * title, finished count, error list and rate.
     */
    private SparseArray<ExamResultErrorListItemData> tagErrorData;

    private int unpassedCount = 0;                   // 未达标数量
    private int tagWithErrorsCount = 0;              //有错误的标签总数量
    /**
     * Counts tags above the threshold that also have at least one finished, wrong question.
     */
    private int weakTagCount;                        //薄弱知识点数量

    private List<Question> questions;
    /**
     * One (error rate, tag name) entry per tag matched in the practice data, sorted ascending by
     * sortErrorRates.
     */
    private List<Pair<Float, String>> errorRateList;
    /**
     * Length of the longest run of equal positive error rates in the sorted list.
     */
    private int maxSameRateCount = 0;
    private boolean fromExamList;

    public ErrorStatistics(List<Question> questions, boolean fromExamList) {
        this.questions = questions;
        this.fromExamList = fromExamList;
        initData();
    }

    public int getUnpassedCount() {
        return unpassedCount;
    }

    public int getTagWithErrorsCount() {
        return tagWithErrorsCount;
    }

    public SparseArray<ExamResultErrorListItemData> getTagErrorData() {
        return tagErrorData;
    }

    public int getWeakTagCount() {
        return weakTagCount;
    }

    public List<Pair<Float, String>> getErrorRateList() {
        return errorRateList;
    }

    public int getMaxSameRateCount() {
        return maxSameRateCount;
    }

    private void initData() {
        // The order is required: the statistics read tagErrorData, and the run count needs the
        // sorted list so that equal rates sit next to each other.
        buildTagErrorData();
        computeTagStatistics();
        sortErrorRates();
        computeMaxSameRateCount();
        if (!fromExamList) {
            uploadErrorTags();
        }
    }

    //获取错题的标签数据
    private void buildTagErrorData() {
        tagErrorData = new SparseArray<>();

        // Indexes questions by id so that each tag pair can find its question; if two questions
        // share an id, the last one wins.
        SparseArray<Question> sparseArray = new SparseArray<>();
        if (!CollectionUtils.isEmpty(questions)) {
            for (Question question : questions) {
                sparseArray.put(question.getQuestionId(), question);
            }

            // Each pair is (questionId, tagId), so a question with several tags is added to
            // several items.
            List<Pair<Integer, Integer>> pairs = QuestionDao.getTagPairsForQuestions(questions);
            for (Pair<Integer, Integer> pair : pairs) {
                int questionId = pair.first;
                int tagId = pair.second;
                ExamResultErrorListItemData item = tagErrorData.get(tagId);
                Question question = sparseArray.get(questionId);
                // Pairs whose question id is not in the given list are skipped.
                if (question != null) {
                    if (item != null) {
                        item.addQuestion(question);
                    } else {
                        item = new ExamResultErrorListItemData();
                        item.addQuestion(question);
                        tagErrorData.put(tagId, item);
                    }
                }
            }
        }
    }

    //统计信息
    private void computeTagStatistics() {
        errorRateList = new ArrayList<>();
        // Only tags present in the practice data get a title, counts and rate; other entries stay
        // in tagErrorData without them.
        List<PracticeNode> practiceTagList = ChapterPracticeManager.getInstance().getPracticeData();
        if (!CollectionUtils.isEmpty(practiceTagList)) {
            for (PracticeNode practiceTag : practiceTagList) {
                int tagId = practiceTag.getTagId();
                String tagName = practiceTag.getLabel();
                ExamResultErrorListItemData data = tagErrorData.get(tagId);
                if (data != null) {
                    data.setTitle(tagName);
                    int finishedQuestionCount = 0;
                    int errorCount = 0;
                    for (Question question : data.getQuestionList()) {
                        if (question.isFinished()) {
                            finishedQuestionCount++;
                            if (question.isWrong()) {
                                errorCount++;
                                data.addErrorQuestion(question);
                            }
                        } else {
                            // An unanswered question counts as an error but is neither finished
                            // nor added to the error list.
                            errorCount++;
                        }
                    }

                    data.setFinishedCount(finishedQuestionCount);

                    if (errorCount > 0) {
                        tagWithErrorsCount++;
                    }
                    // For example, 10 questions with 1 unanswered and 3 wrong give 4 / 10 = 0.4,
                    // above 0.3, so the tag is marked not passed.
                    float errorRate = 1.0f * errorCount / data.getQuestionList().size();
                    data.setPassExam(errorRate <= errorRateThreshold);
                    unpassedCount = !data.isPassExam() ? unpassedCount + 1 : unpassedCount;

                    int errorListCount = data.getErrorQuestionList() == null ? 0 : data.getErrorQuestionList().getQuestionList().size();
                    // A tag whose questions are all unanswered has rate 1.0 and counts as
                    // unpassed, but it is not weak because none were finished.
                    weakTagCount = errorRate > errorRateThreshold && finishedQuestionCount > 0 && errorListCount > 0 ? weakTagCount + 1 : weakTagCount;
                    errorRateList.add(new Pair<>(errorRate, tagName));
                    data.setErrorRate(errorRate);
                }
            }
        }
    }

    //按照错误率排序
    private void sortErrorRates() {
        Collections.sort(errorRateList, new Comparator<Pair<Float, String>>() {
            public int compare(Pair<Float, String> item, Pair<Float, String> other) {
                // Sorts ascending, and Float.equals treats equal rates as a tie.
                return item.first.equals(other.first)
                        ? 0
                        : item.first > other.first ? 1 : -1;
            }
        });
    }

    //所有进度一样的标签的数量
    private void computeMaxSameRateCount() {
        // Starting at -1 makes the first positive rate always open a new run.
        float maxErrorRate = -1;
        int rateCount = 0;
        for (Pair<Float, String> errorData : errorRateList) {
            // Rates of zero or below are ignored and never counted in a run.
            if (errorData.first <= 0) {
                // 继续，进入下一个循环
            } else if (errorData.first != maxErrorRate) {
                maxErrorRate = errorData.first;
                // Closes the previous run before a new one starts; for the sorted rates 0, 0.2,
                // 0.5, 0.5 the result is 2.
                maxSameRateCount = Math.max(rateCount, maxSameRateCount);
                rateCount = 1;
            } else {
                rateCount++;
            }
        }
        // The last run is never closed inside the loop, so it is counted here.
        maxSameRateCount = Math.max(rateCount, maxSameRateCount);
    }

    /**
     * 上传错题的标签信息
     */
    private void uploadErrorTags() {
        // The upload happens only when the current SolraTix value is XIAO_CHE.
        if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    List<ErrorTagItem> itemList = new ArrayList<>();
                    // Iterates every tag entry, including those not matched in the practice data.
                    for (int i = 0; i < tagErrorData.size(); i++) {
                        ExamResultErrorListItemData item = tagErrorData.valueAt(i);

                        ErrorTagItem tagItem = new ErrorTagItem();
                        tagItem.setTagId(tagErrorData.keyAt(i))
                                .setTagName(item.getTitle())
                                .setErrorRate(item.getErrorRate());

                        itemList.add(tagItem);
                    }

                    ErrorStatUploader.upload(itemList);
                }
            });
        }
    }
}
