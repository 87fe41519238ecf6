/*
 * Wraps the inquiry, SMS authentication and price-offer HTTP endpoints on top of BaseApi's httpGet
 * and httpPost helpers, and turns each response into a model object, a list or a boolean. GET
 * calls encode their parameters into the URL with UrlBuilder. POST calls hand a NameValuePair list
 * to httpPost. Each method returns its result synchronously and declares InternalException,
 * ApiException and HttpException, so callers handle failures themselves. The methods share no
 * state and need no call order between them.
 */
package app.inquiry.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryCheckModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.PhoneVerifyModel;

import java.util.ArrayList;
import java.util.List;

import http.NameValuePair;
import url.UrlBuilder;

public class InquiryApi extends BaseApi {

    private static final String AREA_DATA_URL = "/api/open/v3/user-inquiry/get-area-data.htm";
    private static final String CHECK_PHONE_VERIFY_URL = "/api/open/v3/user-inquiry/check-phone-verify.htm";
    private static final String GENERATE_AUTH_CODE_URL = "/api/open/v3/sms-authenticate/generate-auth-code.htm";
    private static final String AUTHENTICATE_URL = "/api/open/v3/sms-authenticate/authenticate.htm";
    private static final String LIST_PRICE_OFFER_URL = "/api/open/v3/user-offer/list-extend.htm";
    private static final String CHECK_INQUIRY_ENABLE_URL = "/api/open/v3/user-inquiry/check-inquiry-enable.htm";
    private static final String CHECK_VISIT_ENABLE_URL = "/api/open/v3/evtetec-visit/check-visit-enable.htm";

    /**
     * Decodes the area endpoint's data list into Area objects; AreaManager caches this result.
     */
    public List<Area> fetchAreaList() throws InternalException, ApiException, HttpException {
        return httpGetDataList(AREA_DATA_URL, Area.class);
    }

    /**
     * Builds the form from the inquiry. String fields are added only when non-empty, and id or
     * type fields only when positive, so an unset value is left out rather than sent as 0.
     * expectCourseTime is the one field sent unconditionally.
     */
    public PhoneVerifyModel checkPhoneVerify(InquiryPost data)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(data.getUserCallName())) {
            params.add(new NameValuePair("userCallName", data.getUserCallName()));
        }
        params.add(new NameValuePair("expectCourseTime", String.valueOf(data.getExpectCourseTime())));
        if (StringUtils.isNotEmpty(data.getDriveLicenseType())) {
            params.add(new NameValuePair("driveLicenseType", data.getDriveLicenseType()));
        }
        if (StringUtils.isNotEmpty(data.getPickUpAddress())) {
            params.add(new NameValuePair("pickUpAddress", data.getPickUpAddress()));
        }
        if (StringUtils.isNotEmpty(data.getInquiryLongitude())) {
            params.add(new NameValuePair("inquiryLongitude", data.getInquiryLongitude()));
        }
        if (StringUtils.isNotEmpty(data.getInquiryLatitude())) {
            params.add(new NameValuePair("inquiryLatitude", data.getInquiryLatitude()));
        }
        if (StringUtils.isNotEmpty(data.getCityCode())) {
            params.add(new NameValuePair("cityCode", data.getCityCode()));
        }
        if (StringUtils.isNotEmpty(data.getTelephoneNumber())) {
            params.add(new NameValuePair("telephoneNumber", data.getTelephoneNumber()));
        }
        if (StringUtils.isNotEmpty(data.getRef())) {
            params.add(new NameValuePair("ref", data.getRef()));
        }
        // A value of 0 or below means no target, e.g. inquiryTargetId 0 leaves the parameter out
        // entirely.
        if (data.getInquiryTargetId() > 0) {
            params.add(new NameValuePair("inquiryTargetId", String.valueOf(data.getInquiryTargetId())));
        }
        if (data.getInquiryTargetType() > 0) {
            params.add(new NameValuePair("inquiryTargetType", String.valueOf(data.getInquiryTargetType())));
        }
        if (data.getAreaId() > 0) {
            params.add(new NameValuePair("areaId", String.valueOf(data.getAreaId())));
        }
        return httpPost(CHECK_PHONE_VERIFY_URL, params).getData(PhoneVerifyModel.class);
    }

    /**
     * The response is not read. The method returns normally unless httpPost throws, and that is
     * the only signal the code request went through.
     */
    public void generateAuthCode(String phone) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("phone", phone));
        httpPost(GENERATE_AUTH_CODE_URL, params);
    }

    public boolean authenticate(String phone, String authCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("authCode", authCode));
        ApiResponse apiResponse = httpPost(AUTHENTICATE_URL, params);
        // Parses the text of the raw data field. Only a case-insensitive "true" gives true; any
        // other text, such as false, gives false.
        return Boolean.parseBoolean(apiResponse.getJsonObject().get("data").toString());
    }

    public List<PriceOffer> listPriceOffers(int targetType, long targetId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("targetType", String.valueOf(targetType)));
        params.add(new NameValuePair("targetId", String.valueOf(targetId)));
        // Both parameters go into the query string, and the data array is decoded into PriceOffer
        // objects.
        return httpGet(UrlBuilder.buildUrl(LIST_PRICE_OFFER_URL, params)).getDataArray(PriceOffer.class);
    }

    public InquiryCheckModel checkInquiryEnable(int inquiryTargetType, long inquiryTargetId, boolean checkVisitEnable) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("inquiryTargetType", String.valueOf(inquiryTargetType)));
        params.add(new NameValuePair("inquiryTargetId", String.valueOf(inquiryTargetId)));
        // checkVisitEnable changes only the endpoint. Both endpoints receive the same two
        // parameters and decode to InquiryCheckModel.
        String url = checkVisitEnable ? CHECK_VISIT_ENABLE_URL : CHECK_INQUIRY_ENABLE_URL;
        return httpGet(UrlBuilder.buildUrl(url, params)).getData(InquiryCheckModel.class);
    }

    /**
     * Parameter names and the path for the batch inquiry call below.
     */
    private static final String TARGET_TYPE_KEY = "targetType";
    private static final String TARGET_ID_KEY = "targetId";
    private static final String INQUIRY_TARGET_TYPE_KEY = "inquiryTargetType";
    private static final String INQUIRY_TARGET_ID_KEY = "inquiryTargetId";
    private static final String TARGET_ID_LIST_KEY = "targetIdList";
    private static final String CREATE_TARGET_INQUIRIES_URL = "/api/open/v3/user-inquiry/create-target-inquiries.htm";

    /**
     * targetIds is sent as one string under targetIdList, so the caller formats the list. The
     * request is a GET, and the result is the response's success flag rather than its data.
     */
    public boolean createTargetInquiries(int targetType, String targetIds) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(TARGET_TYPE_KEY, String.valueOf(targetType)));
        params.add(new NameValuePair(TARGET_ID_LIST_KEY, targetIds));
        return httpGet(UrlBuilder.buildUrl(CREATE_TARGET_INQUIRIES_URL, params)).isSuccess();
    }
}
