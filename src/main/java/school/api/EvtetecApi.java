/*
 * Calls the evtetec, course, image, report, share and Q&A endpoints and maps each response to a
 * model, a list, a success flag or an int. Each method builds an ordered NameValuePair list and
 * either sends it as a GET through UrlBuilder or posts it with httpPost. The detail,
 * compare-detail and view-history calls add the selected city's coordinates through
 * addLocationParams, while getRecommendedSchools uses the device location instead. No state is
 * kept between calls apart from the constants.
 */
package school.api;

import http.NameValuePair;

import app.location.CityLocationManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.comment.model.Image;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.CourseDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel;
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolModel;
import cn.callalin.android.mars.student.refactor.business.school.model.QuestionModel;
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolIntroModel;
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkModel;
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel;
import cn.callalin.android.mars.student.refactor.business.school.model.UpLoadTypeModel;
import url.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Client for the evtetec endpoints. Requests built with UrlBuilder carry their parameters in the
 * query string, in the order they are added. The rest pass the list to httpPost.
 */
public class EvtetecApi extends BaseApi {

    public static final int CHECKED = 1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SECOND = 2;

    /**
     * Values for the targetType argument of createInform, matching its documented Coach or
     * Evtetec.
     */
    public static final String EVTETEC_TARGET_TYPE = "Evtetec";
    public static final String COACH_TARGET_TYPE = "Coach";

    public static final String SOURCE_SEARCH = "JKBD_SEARCH";
    public static final String SOURCE_RECOMMEND = "JKBD_RECOMMEND";
    public static final String SOURCE_RANK = "JKBD_RANK";
    public static final String SOURCE_SCHOOL_RECOMMEND = "JKBD_SCHOOL_RECOMMEND";
    public static final String SOURCE_MY_SCHOOL = "JKBD_MY_SCHOOL";
    public static final String SOURCE_SCHOOL_1V1 = "JKBD_SCHOOL_1V1";

    private static final String VIEW_RANK_PATH = "/api/open/v3/evtetec/view-rank.htm";
    private static final String MY_EVTETEC_DETAIL_PATH = "/api/open/v3/evtetec/my-evtetec-detail.htm";

    /**
     * Both history methods post to this path with the same parameters. Only the model class used
     * to read the response differs.
     */
    private static final String VIEW_HISTORY_LIST_PATH = "/api/open/v3/view-history/list.htm";
    private static final String COURSE_VIEW_PATH = "/api/open/v3/evtetec-course/view.htm";
    private static final String COURSE_LIST_PATH = "/api/open/v3/evtetec-course/list.htm";
    private static final String IMAGE_LIST_PATH = "/api/open/v3/evtetec-image/image-list.htm";
    private static final String UPLOAD_TYPE_LIST_PATH = "/api/open/v3/evtetec-image/upload-type-list.htm";
    private static final String INFORM_CREATE_PATH = "/api/open/v3/inform/create.htm";
    private static final String DISASSOCIATE_PATH = "/api/open/evtetec/disassociate.htm";
    private static final String ADD_INFO_STATUS_PATH = "/api/open/v3/evtetec-add-info/query-status.htm";
    private static final String RECOMMEND_DEPENDS_DETAIL_PATH = "/api/open/v3/evtetec/recommend-depends-evtetec-detail.htm";
    private static final String MINI_PROGRAM_SHARE_IMAGE_PATH="/api/open/v3/evtetec/mini-program-share-image.htm";
    private static final String DIANPING_SHARE_QR_CODE_PATH="/api/open/v3/dianping-record/share-qr-code.htm";
    private static final String JKBD_SHARE_QR_CODE_PATH="/api/open/v3/weixin-image/jkbd-share-qr-code.htm";
    private static final String EVTETEC_COMPARE_PATH = "/api/open/v3/evtetec/evtetec-compare.htm";
    private static final String GENERAL_DETAIL_PATH = "/api/open/v3/evtetec/general-detail.htm";
    private static final String QUESTION_PATH = "/api/open/v3/student-comment-question/question.htm";
    private static final String ANSWER_PATH = "/api/open/v3/student-comment-question/answer.htm";
    private static final String RECOMMEND_TYPE_LIST_PATH = "/api/open/v3/evtetec/recommend-type-list.htm";
    private static final String SENIOR_SCHOOLMATE_RECOMMEND_LIST_PATH = "/api/open/v3/evtetec/senior-schoolmate-recommend-list.htm";

    private static final String EVTETEC_ID_PARAM = "evtetecId";
    private static final String COACH_ID_PARAM = "coachId";
    private static final String LONGITUDE_PARAM = "longitude";
    private static final String LATITUDE_PARAM = "latitude";
    private static final String CITY_CODE_PARAM = "cityCode";
    private static final String ID_PARAM = "id";
    private static final String PARAM_SOURCE = "source";
    private static final String TARGET_TYPE_PARAM = "targetType";
    private static final String TARGET_ID_PARAM = "targetId";
    private static final String INFORM_TYPE_PARAM = "informType";
    private static final String STATUS_PARAM = "status";
    private static final String NAME_PARAM = "name";
    private static final String ID_TYPE_PARAM = "idType";
    private static final String UPLOAD_TYPE_PARAM = "uploadType";
    private static final String PAGE_PARAM = "page";
    private static final String LIMIT_PARAM = "limit";
    private static final String EVTETEC_COURSE_ID_PARAM = "evtetecCourseId";
    private static final String COMPARED_EVTETEC_PARAM = "comparedEvtetec";
    private static final String EVTETEC1_ID_PARAM = "evtetec1Id";
    private static final String EVTETEC2_ID_PARAM = "evtetec2Id";
    private static final String ANSWER_PARAM = "answer";

    /**
     * 查询驾校详情
     *
     * @param evtetecId 驾校ID
     * @param source    来源，为空时不传
     * @return EvteTecDetail 驾校详情
     */
    public EvteTecDetail fetchEvtetecRank(String evtetecId, String source) throws InternalException, ApiException, HttpException {
        // Parameters go in a fixed order: evtetecId, then source if it is non-empty, then
        // longitude and latitude if a city is selected. For example, id "12" with a null source
        // and no selected city sends only evtetecId=12.
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(EVTETEC_ID_PARAM, evtetecId));
        if (StringUtils.isNotEmpty(source)) {
            paramList.add(new NameValuePair(PARAM_SOURCE, source));
        }
        addLocationParams(paramList);
        String url = UrlBuilder.build(VIEW_RANK_PATH, paramList);
        // The response's data object is mapped to EvteTecDetail.
        return httpGet(url).getData(EvteTecDetail.class);
    }

    /**
     * 查询驾校详情
     *
     * @param evtetecId 驾校ID
     * @return EvteTecDetail 驾校详情
     */
    public EvteTecDetail fetchEvtetecRankById(String evtetecId) throws InternalException, ApiException, HttpException {
        // Same request as fetchEvtetecRank, but with no source parameter.
        return fetchEvtetecRank(evtetecId, null);
    }

    /**
     * 查询我的驾校详情
     *
     * @return EvteTecDetail 我的驾校详情
     */
    public EvteTecDetail fetchMyEvtetecDetail(String evtetecId, String source) throws InternalException, ApiException, HttpException {
        // evtetecId must be int text. Null, empty or non-numeric text, or a value beyond int
        // range, throws NumberFormatException before any request is made.
        int id = Integer.parseInt(evtetecId);
        List<NameValuePair> paramList = new ArrayList<>();
        // Zero or negative ids are parsed but not sent, so such a request carries only source and
        // location. A positive id is sent as the original text, so "007" passes as 7 but goes out
        // as "007".
        if (id > 0) {
            paramList.add(new NameValuePair(EVTETEC_ID_PARAM, evtetecId));
        }
        if (StringUtils.isNotEmpty(source)) {
            paramList.add(new NameValuePair(PARAM_SOURCE, source));
        }
        addLocationParams(paramList);
        String url = UrlBuilder.build(MY_EVTETEC_DETAIL_PATH, paramList);
        return httpGet(url).getData(EvteTecDetail.class);
    }

    public EvteTecDetail fetchMyEvtetecDetailById(String evtetecId) throws InternalException, ApiException, HttpException {
        // Same as fetchMyEvtetecDetail with no source. The parse rule on evtetecId still applies.
        return fetchMyEvtetecDetail(evtetecId, null);
    }

    /**
     * Appends longitude and then latitude, both as String.valueOf of the selected location's
     * values. When no city location is selected, nothing is added and the request goes without
     * coordinates.
     */
    private void addLocationParams(List<NameValuePair> paramList) {
        if (CityLocationManager.getInstance().getSelectedLocation() != null) {
            String longitude = String.valueOf(CityLocationManager.getInstance().getSelectedLocation().getLongitude());
            String latitude = String.valueOf(CityLocationManager.getInstance().getSelectedLocation().getLatitude());
            paramList.add(new NameValuePair(LONGITUDE_PARAM, longitude));
            paramList.add(new NameValuePair(LATITUDE_PARAM, latitude));
        }
    }

    /**
     * 获取浏览记录中的驾校列表
     */
    public ListSchoolModel getViewHistorySchools(int type) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The type value is sent as its decimal text. The response is read as ListSchoolModel
        // whatever type is passed.
        params.add(new NameValuePair("type", String.valueOf(type)));
        addLocationParams(params);
        return httpPost(VIEW_HISTORY_LIST_PATH, params).getData(ListSchoolModel.class);
    }

    /**
     * 获取浏览记录中的教练列表
     */
    public ListCoachModel getViewHistoryCoaches(int type) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // This request matches getViewHistorySchools, and the response is read as ListCoachModel.
        params.add(new NameValuePair("type", String.valueOf(type)));
        addLocationParams(params);
        return httpPost(VIEW_HISTORY_LIST_PATH, params).getData(ListCoachModel.class);
    }

    /**
     * 查询课程详情
     *
     * @param evtetecCourseId 课程ID
     * @return 课程详情
     */
    public CourseDetailModel getCourseDetail(String evtetecCourseId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        // The course id is sent in the POST parameters rather than in a query string.
        paramList.add(new NameValuePair(EVTETEC_COURSE_ID_PARAM, evtetecCourseId));
        return httpPost(COURSE_VIEW_PATH, paramList).getData(CourseDetailModel.class);
    }

    /**
     * 查询驾校下的课程列表
     *
     * @param evtetecId 驾校ID
     * @return 课程列表
     */
    public List<Course> getCoursesByEvtetec(String evtetecId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(EVTETEC_ID_PARAM, evtetecId));
        // Shares the course-list path with getCoursesByCoach. Only the evtetecId key is sent here.
        return httpPost(COURSE_LIST_PATH, paramList).getDataArray(Course.class);
    }

    /**
     * 查询教练下的课程列表
     *
     * @param coachId 教练ID
     * @return 课程列表
     */
    public List<Course> getCoursesByCoach(String coachId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(COACH_ID_PARAM, coachId));
        // Shares the course-list path with getCoursesByEvtetec. Only the coachId key is sent here.
        return httpPost(COURSE_LIST_PATH, paramList).getDataArray(Course.class);
    }

    /**
     * 查询图片列表
     *
     * @param id         驾校ID/教练ID
     * @param idType     ID类型
     * @param uploadType 上传类型
     * @param page       页码
     * @param limit      一页总数
     * @return 图片数组
     */
    public List<PicRecyclerViewModel> getEvtetecImages(long id, int idType, int uploadType, int page, int limit) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        // All five values are always sent, converted with String.valueOf. For example, page 1 with
        // limit 20 sends "1" and "20".
        paramList.add(new NameValuePair(ID_PARAM, String.valueOf(id)));
        paramList.add(new NameValuePair(ID_TYPE_PARAM, String.valueOf(idType)));
        paramList.add(new NameValuePair(UPLOAD_TYPE_PARAM, String.valueOf(uploadType)));
        paramList.add(new NameValuePair(PAGE_PARAM, String.valueOf(page)));
        paramList.add(new NameValuePair(LIMIT_PARAM, String.valueOf(limit)));
        String url = UrlBuilder.build(IMAGE_LIST_PATH, paramList);
        return httpGet(url).getDataArray(PicRecyclerViewModel.class);
    }

    /**
     * 查询图片上传类型列表
     *
     * @param id     驾校ID/教练ID
     * @param idType ID类型
     * @return 图片类型列表
     */
    public List<UpLoadTypeModel> getUploadTypes(long id, int idType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(ID_PARAM, String.valueOf(id)));
        paramList.add(new NameValuePair(ID_TYPE_PARAM, String.valueOf(idType)));
        // This call posts instead of using a GET query. Only the id and idType are sent.
        return httpPost(UPLOAD_TYPE_LIST_PATH, paramList).getDataArray(UpLoadTypeModel.class);
    }

    /**
     * 生成投诉信息
     *
     * @param targetType 目标类型(Coach 或 Evtetec)
     * @param targetId   目标ID
     * @param informType 投诉类型
     * @return 是否成功
     */
    public boolean createInform(String targetType, long targetId, int informType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(TARGET_TYPE_PARAM, targetType));
        paramList.add(new NameValuePair(TARGET_ID_PARAM, String.valueOf(targetId)));
        paramList.add(new NameValuePair(INFORM_TYPE_PARAM, String.valueOf(informType)));
        // Only the response's success flag is returned, and no data is read from it.
        String url = UrlBuilder.build(INFORM_CREATE_PATH, paramList);
        return httpGet(url).isSuccess();
    }

    /**
     * 解除与驾校的关联
     *
     * @param evtetecId 驾校ID
     * @return 是否成功
     */
    public boolean disassociateEvtetec(long evtetecId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(EVTETEC_ID_PARAM, String.valueOf(evtetecId)));
        String url = UrlBuilder.build(DISASSOCIATE_PATH, paramList);
        // The id goes in the query string, and the result is just the response's success flag.
        return httpGet(url).isSuccess();
    }

    /**
     * 查询录入状态
     *
     * @param schoolName 驾校名称
     * @param cityCode   城市代码
     * @return 录入状态
     */
    public int queryAddInfoStatus(String schoolName, String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(NAME_PARAM, schoolName));
        paramList.add(new NameValuePair(CITY_CODE_PARAM, cityCode));
        String url = UrlBuilder.build(ADD_INFO_STATUS_PATH, paramList);
        // Returns the status field of the response's data object as an int.
        return httpGet(url).getData().getIntValue(STATUS_PARAM);
    }

    /**
     * 查询推荐的驾校列表
     */
    public List<SchoolListItemModel> getRecommendedSchools(String cityCode, String evtetecId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(CITY_CODE_PARAM, cityCode));
        paramList.add(new NameValuePair(EVTETEC_ID_PARAM, evtetecId));
        // This method uses the device location rather than the selected city used by
        // addLocationParams. cityCode and evtetecId are always added first, before any
        // coordinates.
        if (CityLocationManager.getInstance().getDeviceLocation() != null) {
            LocationModel location = CityLocationManager.getInstance().getDeviceLocation();
            paramList.add(new NameValuePair(LONGITUDE_PARAM, String.valueOf(location.getLongitude())));
            paramList.add(new NameValuePair(LATITUDE_PARAM, String.valueOf(location.getLatitude())));
        }
        String url = UrlBuilder.build(RECOMMEND_DEPENDS_DETAIL_PATH, paramList);
        return httpGet(url).getDataArray(SchoolListItemModel.class);
    }

    /**
     * 查询驾校详情（带对比驾校标记）
     *
     * @param evtetecId 驾校ID
     */
    public EvteTecDetail getComparedEvtetecRank(String evtetecId) throws InternalException, ApiException, HttpException {
        // Same rule as fetchMyEvtetecDetail: evtetecId must be int text, and ids of zero or less
        // are left out.
        int id = Integer.parseInt(evtetecId);
        List<NameValuePair> paramList = new ArrayList<>();
        if (id > 0) {
            paramList.add(new NameValuePair(EVTETEC_ID_PARAM, evtetecId));
        }
        // Shares the view-rank path with fetchEvtetecRank. The comparedEvtetec flag and the
        // absence of source set this request apart.
        paramList.add(new NameValuePair(COMPARED_EVTETEC_PARAM, "true"));
        // Location parameters follow the comparedEvtetec flag, after the optional id.
        addLocationParams(paramList);
        String url = UrlBuilder.build(VIEW_RANK_PATH, paramList);
        return httpGet(url).getData(EvteTecDetail.class);
    }

    /**
     * 获取小程序分享图
     *
     * @param evtetecId 驾校ID
     */
    public Image getMiniProgramShareImage(long evtetecId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(EVTETEC_ID_PARAM, String.valueOf(evtetecId)));
        String url = UrlBuilder.build(MINI_PROGRAM_SHARE_IMAGE_PATH, paramList);
        // The response data maps to a single Image.
        return httpGet(url).getData(Image.class);
    }

    /**
     * 生成点评分享二维码
     *
     * @param idType 类型
     * @param id 类型ID
     */
    public TwoDimenCodeModel getDianpingShareQrCode(String idType, Long id) throws InternalException, ApiException, HttpException{
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(ID_TYPE_PARAM, idType));
        // id is a boxed Long, so String.valueOf takes the Object overload, and a null id is sent
        // as the text "null".
        paramList.add(new NameValuePair(ID_PARAM, String.valueOf(id)));
        String url = UrlBuilder.build(DIANPING_SHARE_QR_CODE_PATH, paramList);
        return httpGet(url).getData(TwoDimenCodeModel.class);
    }

    /**
     * 生成分享二维码
     *
     * @param idType 类型
     * @param id 类型ID
     */
    public TwoDimenCodeModel getJkbdShareQrCode(String idType, Long id) throws InternalException, ApiException, HttpException{
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(ID_TYPE_PARAM, idType));
        // The parameters are the same as getDianpingShareQrCode. Only the path differs.
        paramList.add(new NameValuePair(ID_PARAM, String.valueOf(id)));
        String url = UrlBuilder.build(JKBD_SHARE_QR_CODE_PATH, paramList);
        return httpGet(url).getData(TwoDimenCodeModel.class);
    }

    /**
     * 驾校对比数据
     *
     * @param evtetecId1 驾校ID1
     * @param evtetecId2 驾校ID2
     */
    public List<SchoolPkModel> getEvtetecCompare(long evtetecId1, long evtetecId2) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        // The two ids go under separate names, so swapping the arguments swaps evtetec1Id and
        // evtetec2Id.
        paramList.add(new NameValuePair(EVTETEC1_ID_PARAM, String.valueOf(evtetecId1)));
        paramList.add(new NameValuePair(EVTETEC2_ID_PARAM, String.valueOf(evtetecId2)));
        String url = UrlBuilder.build(EVTETEC_COMPARE_PATH, paramList);
        return httpGet(url).getDataArray(SchoolPkModel.class);
    }

    /**
     * 查询介绍
     *
     * @param evtetecId 驾校ID
     */
    public SchoolIntroModel getGeneralDetail(long evtetecId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(EVTETEC_ID_PARAM, String.valueOf(evtetecId)));
        // The single id goes in the query string, and the data maps to one SchoolIntroModel.
        return httpGet(UrlBuilder.build(GENERAL_DETAIL_PATH, paramList)).getData(SchoolIntroModel.class);
    }

    /**
     * 查询问题列表
     */
    public List<QuestionModel> getQuestionList() throws InternalException, ApiException, HttpException {
        // No parameters are sent, and the path is requested as is.
        return httpGet(QUESTION_PATH).getDataArray(QuestionModel.class);
    }

    /**
     * 回答问题
     *
     * @param answer  答案
     * @param coachId 教练ID
     */
    public boolean submitAnswer(String answer, long coachId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(ANSWER_PARAM, answer));
        paramList.add(new NameValuePair(COACH_ID_PARAM, String.valueOf(coachId)));
        // The answer text travels in the query string of a GET request, followed by the coach id.
        return httpGet(UrlBuilder.build(ANSWER_PATH, paramList)).getData(false);
    }

    /**
     * 查询推荐方式
     *
     * @param cityCode 城市标识
     */
    public PraiseSchoolModel getRecommendTypes(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(CITY_CODE_PARAM, cityCode));
        // Only the city code is sent, and the data maps to one PraiseSchoolModel.
        return httpGet(UrlBuilder.build(RECOMMEND_TYPE_LIST_PATH, paramList)).getData(PraiseSchoolModel.class);
    }

    /**
     * 查询学长推荐列表
     *
     * @param cityCode 城市标识
     */
    public List<PraiseSchoolDetailModel> getSeniorSchoolmateRecommends(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(CITY_CODE_PARAM, cityCode));
        // This takes the same single cityCode parameter as getRecommendTypes, but reads a list of
        // PraiseSchoolDetailModel.
        return httpGet(UrlBuilder.build(SENIOR_SCHOOLMATE_RECOMMEND_LIST_PATH, paramList)).getDataArray(PraiseSchoolDetailModel.class);
    }

}
