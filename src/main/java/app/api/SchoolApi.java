/*
 * Declares remote endpoints as an interface that ApiManager.getService turns into a proxy. Each
 * method's @Get or @Post gives the request path and HTTP method, with collectSurveyAnswer the only
 * POST, and its @Parameter names become request parameters in order, so getTrainFieldList(12, 1,
 * 20) sends evtetecId=12, page=1 and limit=20. A List<X> return is parsed as an array of X, any
 * other return as a single object. Failed requests of the caught kinds return null, so even
 * Boolean and String results can be null.
 */
package app.api;

import cn.callalin.android.mars.core.api.retrofit.param.Get;
import cn.callalin.android.mars.core.api.retrofit.param.Parameter;
import cn.callalin.android.mars.core.api.retrofit.param.Post;
import cn.callalin.android.mars.student.refactor.business.apply.model.ApplyTopMessageModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ChooseCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.FilterModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.NewUserInquiryModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RelationEvtetecQuestionModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.QuestionModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceConfigModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceDetailModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryConfirmModel;
import cn.callalin.android.mars.student.refactor.business.school.model.ExamFieldModel;
import cn.callalin.android.mars.student.refactor.business.school.model.NoticeModel;
import cn.callalin.android.mars.student.refactor.business.school.model.SignUpPointModel;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;

import java.util.List;

/**
 * 学校相关接口
 */
public interface SchoolApi {

    /**
     * 查询训练场列表
     */
    @Get("/api/open/v3/train-field/list-by-evtetec.htm")
    List<TrainField> getTrainFieldList(
            @Parameter("evtetecId") long evtetecId,
            @Parameter("page") int page,
            @Parameter("limit") int limit);

    /**
     * 查询同报推荐学校列表
     */
    @Get("/api/open/v3/evtetec-inquiry/simultaneous-recommend.htm")
    List<SchoolListItemModel> getAssociateSchools(
            @Parameter("evtetecId") long evtetecId);

    /**
     * 查询教练的语音播报类型配置
     */
    @Get("/api/open/v3/student-voice-broadcast/list-type.htm")
    CoachVoiceConfigModel getCoachVoiceConfig(
            @Parameter("coachId") long coachId);

    /**
     * 查询线路语音详情
     */
    @Get("/api/open/v3/voice-broadcast-route-student/view.htm")
    RouteVoiceDetailModel getRouteVoiceDetail(
            @Parameter("id") long id);

    /**
     * 检查目标线索
     */
    @Get("/api/open/v3/user-clue/check-target-clue.htm")
    String checkTargetClue(
            @Parameter("targetId") long targetId);

    /**
     * 查询考试场内容列表
     */
    @Get("/api/open/v3/exam-field/list-by-evtetec.htm")
    List<ExamFieldModel> getExamFieldList(
            @Parameter("evtetecId") long evtetecId,
            @Parameter("page") int page,
            @Parameter("limit") int limit);

    /**
     * 查询教练的语音线路列表
     */
    @Get("/api/open/v3/voice-broadcast-route-student/coach-route-list.htm")
    List<RouteVoiceModel> getRouteVoiceList(
            @Parameter("coachId") long coachId,
            @Parameter("subject") int subject,
            @Parameter("page") int page,
            @Parameter("limit") int limit);

    /**
     * 根据定位信息获取学校列表
     */
    @Get("/api/open/v3/evtetec/list-evtetec-by-loaction.htm")
    List<SchoolListItemModel> listSchoolsByLocation(
            @Parameter("latitude") double latitude,
            @Parameter("longitude") double longitude);

    /**
     * 查询报名地址列表
     */
    @Get("/api/open/v3/recruit-site/list-by-evtetec.htm")
    List<SignUpPointModel> getSignUpPointList(
            @Parameter("evtetecId") long evtetecId,
            @Parameter("page") int page,
            @Parameter("limit") int limit);

    /**
     * 查询学校公告列表
     */
    @Get("/api/open/v3/evtetec/notice-list.htm")
    List<NoticeModel> listNotices(
            @Parameter("evtetecId") long evtetecId,
            @Parameter("page") int page,
            @Parameter("limit") int limit);

    /**
     * 获取课程类型列表
     */
    @Get("/api/open/v3/evtetec-course/list-course-class.htm")
    ChooseCourseModel getCourseClasses(
            @Parameter("cityCode") String cityCode);

    /**
     * 获取筛选数据列表
     */
    @Get("/api/open/v3/evtetec/list-search-type.htm")
    FilterModel getSearchFilter(@Parameter("cityCode") String cityCode);

    /**
     * 根据idList查询教练列表
     */
    @Get("/api/open/v3/coach/get-coach-list-by-ids.htm")
    List<CoachItemModel> listCoachesByIds(
            @Parameter("idList") String idList);

    /**
     * 获取顶部消息
     */
    @Get("/api/open/v3/evtetec/top-message.htm")
    ApplyTopMessageModel getTopMessage(@Parameter("cityCode") String cityCode);

    /**
     * 检查新用户询价
     */
    @Get("/api/open/v3/user-inquiry/check-new-user-inquiry.htm")
    NewUserInquiryModel checkNewUserInquiry(@Parameter("cityCode") String cityCode);

    /**
     * 拉取教练语音列表接口
     */
    @Get("/api/open/v3/student-voice-broadcast/list.htm")
    List<CoachVoiceModel> listCoachVoices(@Parameter("coachId") long coachId,
                                          @Parameter("type") int type);

    /**
     * 获取教练语音列表接口
     */
    @Get("/api/open/v3/student-voice-broadcast/list-single-order.htm")
    List<CoachVoiceModel> listSingleOrderVoices(@Parameter("coachId") long coachId,
                                                @Parameter("type") int type);

    /**
     * 收集问卷答案
     */
    @Post("/api/open/v3/survey/collect-answer.htm")
    Boolean collectSurveyAnswer(@Parameter("questionId") long questionId,
                                @Parameter("answerValue") int answerValue);

    /**
     * 获取问卷详情接口
     */
    @Get("/api/open/v3/survey/evtetec-questionnaire.htm")
    QuestionModel getQuestionnaire();

    @Get("/api/open/v3/user-inquiry/list-question.htm")
    List<InquiryConfirmModel> listInquiryQuestions();

    /**
     * 获取关联学校问题
     */
    @Get("/api/open/v3/evtetec/relation-evtetec-question.htm")
    List<RelationEvtetecQuestionModel> listRelationQuestions();
}
