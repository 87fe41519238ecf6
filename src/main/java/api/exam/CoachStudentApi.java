package api.exam;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.core.api.BaseApi;

import com.zenranix.elrozo.android.exam.data.ExamFinishInfo;

import java.util.ArrayList;
import java.util.List;

import http.NameValuePair;

/**
 * 学员与教练相关的接口：上报学员第一次模拟考试的成绩
 */
public class CoachStudentApi extends BaseApi {

    private static final String PATH_FIRST_EXAM_FINISH = "/api/open/v3/coach-student/first-exam-finish.htm";

    public void submitFirstFinish(ExamFinishInfo info) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("rightCount", String.valueOf(info.getRightCount())));
        params.add(new NameValuePair("errorCount", String.valueOf(info.getErrorCount())));
        params.add(new NameValuePair("questionCount", String.valueOf(info.getQuestionCount())));
        params.add(new NameValuePair("score", String.valueOf(info.getScore())));
        params.add(new NameValuePair("usedSecond", info.getUsedSecond()));
        try {
            httpPost(PATH_FIRST_EXAM_FINISH, params);
        } catch (Exception e) {
            LogUtils.e("CoachStudentApi", "submit first exam failed", e);
        }
    }
}
