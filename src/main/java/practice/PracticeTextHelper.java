/*
 * Static, stateless helpers that turn practice data into text: a comment topic built from a
 * question, Chinese labels for practice modes and exam types, an answer-card order that follows
 * the question list, and plain text taken from HTML. describePractice delegates to
 * describePracticeMode, and both fall back to the generic label 做题. The other helpers do not
 * depend on each other.
 */
package practice;

import android.text.Spanned;

import cn.callalin.android.comment.sdk.data.CommentTopicData;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟做题文字相关的一些工具类
 */
public class PracticeTextHelper {

    /**
     * 构建问题讨论的主题参数
     *
     * @param solraTix    车型
     * @param kemuStyle   科目
     * @param cityCode    当前城市
     * @param questionStr 试题
     * @param examId      试题id
     * @param idx         类型
     * @return CommentTopicData
     */
    public static CommentTopicData buildCommentTopic(SolraTix solraTix, KemuStyle kemuStyle, String cityCode, String questionStr,
                                                     String examId, int idx) {
        CommentTopicData commentTopicData = new CommentTopicData();
        commentTopicData.setCarType(solraTix.getDBSolraTix());
        commentTopicData.setCity(cityCode);
        commentTopicData.setKemu(kemuStyle.getKemuStyle());
        commentTopicData.setTestContent(questionStr);
        // examId is already a String; String.valueOf turns a null id into the text "null".
        commentTopicData.setTestId(String.valueOf(examId));
        // idx 0, 1 and 2 name true/false, single-choice and multiple-choice questions; any other
        // idx leaves the type name unset.
        switch (idx) {
            case 0:
                commentTopicData.setTestTypeName("判断题");
                break;
            case 1:
                commentTopicData.setTestTypeName("单选题");
                break;
            case 2:
                commentTopicData.setTestTypeName("多选题");
                break;
        }
        return commentTopicData;
    }

    /**
     * 描述做题的类型
     */
    public static String describePractice(PracticeData practiceData) {
        if (practiceData == null) {
            return "做题";
        }
        return describePracticeMode(practiceData.getPracticeMode(), practiceData.getExamType());
    }

    /**
     * 返回练习模式的描述
     */
    public static String describePracticeMode(int mode, ExamType examType) {
        // Modes 6, 12 and 14, and anything outside 1 to 18, have no case and fall through to the
        // generic label.
        switch (mode) {
            case 1:
                return "章节练习";
            case 2:
                return "顺序练习";
            case 3:
                return "随机练习";
            case 4:
                return "我的收藏";
            case 5:
                return "我的错题";
            case 7: //模拟考试
                // Mode 7 is refined by exam type; a null or unlisted type keeps the plain
                // mock-exam label.
                if (examType != null) {
                    if (ExamType.NORMAL_REAL_EXAM == examType) {
                        return "全真模拟考试";
                    }
                    if (ExamType.NORMAL_UNDONE_FIRST_EXAM == examType) {
                        return "优先未做题考试";
                    }
                    if (ExamType.INTELLIGENT_EXAM == examType) {
                        return "智能考试";
                    }
                    if (ExamType.VIP_SPRINT == examType) {
                        return "名师课程";
                    }
                }
                return "模拟考试";
            case 8:
                return "专项练习";
            case 9:
                return "相关知识点练习";
            case 10:
                return "VIP练习";
            case 11:
                return "VIP相关知识点练习";
            case 13:
                return "易错题练习";
            case 15:
                return "争议题练习";
            case 16:
                return "难题攻克";
            case 17:
                return "10月新政";
            case 18:
                return "VIP知识点关卡练习";
        }
        return "做题";
    }

    public static void sortByQuestionOrder(List<Question> questions, List<AnswerCardItemData> data) {
        // If CollectionUtils reports either list empty, data is left in its current order.
        if (CollectionUtils.isEmpty(questions) || CollectionUtils.isEmpty(data)) {
            return;
        }
        // Maps each question id to its position in questions; if an id repeats, the later position
        // wins.
        final Map<Object, Integer> orderMap = new HashMap<>();
        int index = 0;
        for (Question question : questions) {
            orderMap.put(question.getQuestionId(), index++);
        }
        Collections.sort(data, new Comparator<AnswerCardItemData>() {
            @Override
            public int compare(AnswerCardItemData first, AnswerCardItemData second) {
                Integer order1 = orderMap.get(first.getQuestionId());
                Integer order2 = orderMap.get(second.getQuestionId());
                // Items whose id is missing from questions sort after all known ones, and the sort
                // is stable, so those items keep their relative order. Example: question ids [7,
                // 3, 9] and card ids [9, 5, 3, 7] give [7, 3, 9, 5].
                if (order1 != null && order2 != null) {
                    return order1.compareTo(order2);
                }
                if (order1 == null) {
                    return order2 == null ? 0 : 1;
                }
                return -1;
            }
        });
    }

    public static String htmlToPlainText(String html) {
        // Empty input, or HTML for which CommonUtils.fromHtml returns null, yields an empty string
        // rather than null.
        if (StringUtils.isEmpty(html)) {
            return "";
        }
        Spanned spanned = CommonUtils.fromHtml(html);
        if (spanned == null) {
            return "";
        }
        String result = spanned.toString().trim();
        try {
            // 去掉末尾的换行
            int index = result.length() - 1;
            // index ends on the last character that is not a newline; an empty result leaves it at
            // -1, and substring(0, 0) keeps the result empty.
            while (index >= 0 && result.charAt(index) == '\n') {
                index--;
            }
            result = result.substring(0, index + 1);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        return result;
    }

}
