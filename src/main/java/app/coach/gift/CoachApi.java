/*
 * Wraps the coach and gift-reward HTTP endpoints on top of BaseApi. Each method builds its
 * parameters as name-value pairs, sends a GET or POST, and parses the response data into model
 * classes. Coach detail requests add the selected city's coordinates when a city is chosen, plus
 * an optional source tag. sendGift creates an order and then starts app payment for it, while
 * sendGiftNoPay sends the same request without a pay type and without paying. checkPayment asks
 * afterwards whether an order was paid.
 */
package app.coach.gift;

import android.app.Activity;
import android.util.Pair;

import http.NameValuePair;

import app.location.CityLocationManager;
import url.UrlBuilder;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRecordModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.RecentGiftModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.SendGiftResultModel;
import cn.callalin.android.pay.PayChannel;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.pay.PayRequest;

import java.util.ArrayList;
import java.util.List;

public class CoachApi extends BaseApi {

    /**
     * These values are meant for the optional source parameter of getCoachDetailBySource.
     */
    public static final String SOURCE_COACH_RANK = "JKBD_COACH_RANK";
    public static final String SOURCE_SCHOOL_TOTAL = "JKBD_SCHOOL_TOTAL";
    public static final String SOURCE_SCHOOL = "JKBD_SCHOOL";
    public static final String SOURCE_MY_COACH = "JKBD_MY_COACH";
    public static final String SOURCE_MY_COACH_LIST = "JKBD_MY_COACH_LIST";
    public static final String SOURCE_COACH_1V1 = "JKBD_COACH_1V1";

    private static final String KEY_COACH_ID = "coachId";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String PARAM_SOURCE = "source";
    private static final String KEY_ID = "id";
    private static final String KEY_STUDENT_NAME = "studentName";
    private static final String KEY_TEMPLATE_ID = "templateId";
    private static final String KEY_PAY_TYPE = "payType";

    /**
     * 支付方式：微信支付
     */
    public static final int PAY_TYPE_WEIXIN = 1;
    /**
     * 支付方式：支付宝支付
     */
    public static final int PAY_TYPE_ALIPAY = 2;

    private static final String PATH_BIND_COACH_BY_ID = "/api/open/v3/coach-student/bind-coach-by-id.htm";
    /**
     * 获取最近打赏记录
     */
    private static final String PATH_LIST_RECENT_GIFTS = "/api/open/v3/gift-reward/list-recent.htm";
    /**
     * 获取礼物模板列表
     */
    private static final String PATH_LIST_GIFT_TEMPLATES = "/api/open/v3/gift-reward/list-template.htm";
    /**
     * 获取已打赏记录
     */
    private static final String PATH_LIST_SENT_GIFTS = "/api/open/v3/gift-reward/list-sent.htm";
    /**
     * 给教练发打赏
     */
    private static final String PATH_SEND_GIFT = "/api/open/v3/gift-reward/send.htm";

    /**
     * 支付是否成功
     */
    private static final String PATH_CHECK_PAYMENT = "/api/open/v3/gift-reward/check-payment.htm";

    /**
     * Sends the same detail request with no source tag, so the source parameter is left out.
     */
    public CoachDetailModel getCoachDetail(long coachId) throws InternalException, ApiException, HttpException {
        return getCoachDetailBySource(coachId, null);
    }

    /**
     * POSTs the coach id to the view endpoint, adding longitude and latitude only when a location
     * is selected and source only when it is non-empty. For example, coachId 42 with no location
     * and a null source posts just id=42. All three exception types propagate to the caller.
     */
    public CoachDetailModel getCoachDetailBySource(long coachId, String source) throws InternalException, ApiException, HttpException {
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new NameValuePair(KEY_ID, String.valueOf(coachId)));
        // When no location is selected, the coordinates are omitted rather than sent as empty
        // values.
        if (CityLocationManager.getInstance().getSelectedLocation() != null) {
            String longitude = String.valueOf(CityLocationManager.getInstance().getSelectedLocation().getLongitude());
            String latitude = String.valueOf(CityLocationManager.getInstance().getSelectedLocation().getLatitude());
            nameValuePairList.add(new NameValuePair(KEY_LONGITUDE, longitude));
            nameValuePairList.add(new NameValuePair(KEY_LATITUDE, latitude));
        }
        if (StringUtils.isNotEmpty(source))
            nameValuePairList.add(new NameValuePair(PARAM_SOURCE, source));
        ApiResponse apiResponse = httpPost("/api/open/v3/coach/view.htm", nameValuePairList);
        return apiResponse.getData(CoachDetailModel.class);
    }

    /**
     * 根据id绑定教练
     *
     * @param coachId     教练id
     * @param studentName 学员姓名，为空时不传
     */
    public CoachStudentBindResult zalroNexByIdWithName(long coachId, String studentName) throws InternalException, ApiException, HttpException {
        // UrlBuilder encodes the id and the optional name into the GET URL instead of sending them
        // in a POST body.
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new NameValuePair(KEY_ID, String.valueOf(coachId)));
        if (StringUtils.isNotEmpty(studentName))
            nameValuePairList.add(new NameValuePair(KEY_STUDENT_NAME, studentName));
        ApiResponse apiResponse = httpGet(UrlBuilder.build(PATH_BIND_COACH_BY_ID, nameValuePairList));
        return apiResponse.getData(CoachStudentBindResult.class);
    }

    /**
     * Binds by id with no student name, so only the id is sent.
     */
    public CoachStudentBindResult zalroNexById(long coachId) throws InternalException, ApiException, HttpException {
        return zalroNexByIdWithName(coachId, null);
    }

    public List<RecentGiftModel> listRecentGifts() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet(PATH_LIST_RECENT_GIFTS);
        return apiResponse.getDataArray(RecentGiftModel.class);
    }

    /**
     * Both values come from a single GET: the template list is read from data.itemList, and the
     * image URL from the imageUrl field of the data object.
     */
    public Pair<List<GiftModel>, String> listGiftTemplates() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet(PATH_LIST_GIFT_TEMPLATES);
        List<GiftModel> giftModelList = apiResponse.getDataArray("data.itemList", GiftModel.class);
        String imageUrl = apiResponse.getData().getString("imageUrl");
        return new Pair<>(giftModelList, imageUrl);
    }

    public List<GiftRecordModel> listSentGifts() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet(PATH_LIST_SENT_GIFTS);
        return apiResponse.getDataArray(GiftRecordModel.class);
    }

    /**
     * Sends the order id under the id key and returns the boolean value field of the response
     * data.
     */
    public boolean checkPayment(long orderId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new NameValuePair(KEY_ID, String.valueOf(orderId)));
        ApiResponse apiResponse = httpGet(UrlBuilder.build(PATH_CHECK_PAYMENT, nameValuePairList));
        return apiResponse.getData().getBoolean("value");
    }

    /**
     * Creates a gift order for the coach and template, hands its order number and content to
     * PayManager in the given activity, and then returns the order result.
     */
    public SendGiftResultModel sendGift(Activity activity, long coachId, long templateId, int payType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new NameValuePair(KEY_COACH_ID, String.valueOf(coachId)));
        nameValuePairList.add(new NameValuePair(KEY_TEMPLATE_ID, String.valueOf(templateId)));
        nameValuePairList.add(new NameValuePair(KEY_PAY_TYPE, String.valueOf(payType)));
        ApiResponse apiResponse = httpGet(UrlBuilder.build(PATH_SEND_GIFT, nameValuePairList));
        SendGiftResultModel resultModel = apiResponse.getData(SendGiftResultModel.class);
        // 根据支付方式调起支付
        PayChannel payChannel = payType == PAY_TYPE_WEIXIN ?
                PayChannel.WEIXIN_APP : PayChannel.ALIPAY_APP;
        // The payment request is built from the order number and content the send endpoint
        // returned, so payment starts only after the send call has succeeded.
        PayRequest payRequest = new PayRequest(resultModel.getOrderNumber(),
                resultModel.getContent(), null, null, payChannel);
        PayManager.pay(activity, payRequest);
        return resultModel;
    }

    /**
     * Hits the same send endpoint as sendGift, but with no payType parameter and without starting
     * any payment, and returns the parsed result directly.
     */
    public SendGiftResultModel sendGiftNoPay(long coachId, long templateId)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new NameValuePair(KEY_COACH_ID, String.valueOf(coachId)));
        nameValuePairList.add(new NameValuePair(KEY_TEMPLATE_ID, String.valueOf(templateId)));
        ApiResponse apiResponse = httpGet(UrlBuilder.build(PATH_SEND_GIFT, nameValuePairList));
        return apiResponse.getData(SendGiftResultModel.class);
    }
}
