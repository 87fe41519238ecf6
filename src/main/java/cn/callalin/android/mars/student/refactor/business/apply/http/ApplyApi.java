/*
 * Wraps the school sign-up backend's HTTP endpoints as blocking calls on BaseApi, each throwing
 * InternalException, ApiException or HttpException. Every public method builds a NameValuePair
 * list and sends it. POST methods pass the list straight to httpPost. GET methods fold it into the
 * path with UrlBuilder.build before calling httpGet. The response is read back as a mapped model,
 * a model list or a boolean. The class has no instance fields; shared state comes from
 * AppPreferences, CityLocationManager, MyApplication and ElrozoUtils. listSignUpSchools is the one
 * composite method: it chains stored school ids through getSchoolListItemsByIds and wraps each
 * result with toSchoolListModel.
 */
package cn.callalin.android.mars.student.refactor.business.apply.http;

import android.support.annotation.NonNull;

import app.location.CityLocationManager;
import http.NameValuePair;
import url.UrlBuilder;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.api.po.InquiryAdviser;
import cn.callalin.android.mars.student.refactor.business.apply.model.AdvertModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.CommercializationSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponRedDotModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponResultModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LimitSaleModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RecommendSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel;
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyApi extends BaseApi {
    /**
     * Endpoint paths relative to whatever base BaseApi resolves. Each is used by exactly one
     * method, except PATH_RECEIVE_COUPON, which claimCoupon and receiveCoupon share. cancelBaoming
     * uses an inline path literal instead of a constant here.
     */
    private static final String PATH_LIST_CONTRACTOR = "/api/open/v3/evtetec/list-contractor.htm";      //签约学校
    private static final String PATH_RECOMMEND_ADVERT_EVTETEC = "/api/open/v3/recommend-market-activity/evtetec.htm";   //营销广告
    private static final String PATH_RECOMMEND_ADVERT_COACH = "/api/open/v3/recommend-market-activity/coach.htm";   //营销广告
    private static final String PATH_HIT_SAMPLE = "/api/open/v3/evtetec-baoming/hit-sample.htm";                 //是否有样本
    private static final String PATH_SIMPLE_CREATE = "/api/open/v3/evtetec-baoming/simple-create.htm";  //意向用户提交报名
    private static final String PATH_FILTER_TYPE = "/api/open/v3/evtetec/filter-type.htm";              //是否有营销广告
    private static final String PATH_IMAGE_SEARCH_WORDS = "/api/open/v3/search/image-search-words.htm"; //搜索关联信息接口
    private static final String PATH_SHOW_MARKET_ACTIVITY = "/api/open/v3/recommend-market-activity/show.htm";//获取某城市的营销活动
    private static final String PATH_EVTETEC_LIST_BY_IDS = "/api/open/v3/evtetec/get-evtetec-list-by-ids.htm";  //批量获取驾校数据
    private static final String PATH_RANK_FIRST = "/api/open/v3/evtetec/rank-first-evtetec.htm";      //获取排名第一的驾校
    private static final String PATH_COACH_LABELS = "/api/open/v3/coach/get-coach-labels-by-city.htm";  //查询教练标签列表
    private static final String PATH_DISTRIBUTE_COUPON = "/api/open/v3/evtetec/distribute-coupon.htm";//获取学校优惠券
    private static final String PATH_POPUP_COUPON = "/api/open/v3/evtetec/popup-coupon.htm";//弹窗优惠券
    private static final String PATH_MY_COUPON_RED_POINT = "/api/open/v3/student/my-coupon-red-point.htm";//判断我的优惠券是否存在-是否有小红点
    private static final String PATH_SET_BAOMING = "/api/open/v3/student/set-baoming.htm"; //设置是否已报名
    private static final String PATH_RECEIVE_COUPON = "/api/open/v3/coupon/receive-counpon.htm";    //领取优惠券
    private static final String PATH_RECOMMEND_EVTETEC = "/api/open/v3/evtetec/get-recommend-evtetec.htm";// 查询推荐驾校
    private static final String PATH_RECOMMEND_EVTETEC_LIST = "/api/open/v3/recommend-market-activity/evtetec-list.htm";  //查询推荐驾校列表

    private static final String PATH_USER_INQUIRY_ADVISER = "/api/open/v3/user-inquiry/adviser.htm"; //获取报名顾问
    private static final String PATH_LIMIT_TIME_SALE = "/api/open/v3/evtetec/limit-time-sale.htm";  //限时抢购

    /**
     * KEY_ACTIVITY_ID and KEY_REF are sent only by receiveCoupon, and KEY_HISTORY_EVTETEC_IDS only
     * by getRecommendSchool.
     */
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_REF = "ref";
    private static final String KEY_HISTORY_EVTETEC_IDS = "historyEvtetecIds";

    /**
     * Sends no parameters, so the result depends only on whatever request context BaseApi
     * attaches.
     */
    public InquiryAdviser getAdviser() throws InternalException, ApiException, HttpException {
        return httpGet(PATH_USER_INQUIRY_ADVISER).getData(InquiryAdviser.class);
    }

    /**
     * Coordinates are passed in by the caller and sent as String.valueOf(double), so 116.4 becomes
     * "116.4". getCouponResult instead reads the selected location itself and may omit it.
     */
    public LimitSaleModel getLimitTimeSale(String cityCode, double longitude, double latitude) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("longitude", String.valueOf(longitude)));
        params.add(new NameValuePair("latitude", String.valueOf(latitude)));

        return httpPost(PATH_LIMIT_TIME_SALE, params).getData(LimitSaleModel.class);
    }

    /**
     * Only cityCode is sent, in a POST body rather than a query string.
     */
    public ListSchoolModel listContractor(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));

        return httpPost(PATH_LIST_CONTRACTOR, params).getData(ListSchoolModel.class);
    }

    /**
     * Same request shape as getCoachAdvert; only the endpoint path differs.
     */
    public AdvertModel getEvtetecAdvert(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));

        return httpPost(PATH_RECOMMEND_ADVERT_EVTETEC, params).getData(AdvertModel.class);
    }

    public AdvertModel getCoachAdvert(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));

        return httpPost(PATH_RECOMMEND_ADVERT_COACH, params).getData(AdvertModel.class);
    }

    /**
     * Returns the response data as a boolean read through getData(false).
     */
    public boolean hitSample(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));

        return httpPost(PATH_HIT_SAMPLE, params).getData(false);
    }

    /**
     * Posts the phone number together with the city and returns the adviser model from the
     * response.
     */
    public InquiryAdviser simpleCreate(String cityCode, String phone) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("phone", phone));

        return httpPost(PATH_SIMPLE_CREATE, params).getData(InquiryAdviser.class);
    }

    private static final String PARAM_TYPE = "type";
    /**
     * The answer is pulled from the raw JSON at data.hasMarketActivity instead of through a mapped
     * model. The response must therefore carry both the data object and that field for a value to
     * come back.
     */
    public boolean hasMarketActivityByType(String cityCode, String type) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair(PARAM_TYPE, type));

        JSONObject jsonObject = httpPost(PATH_FILTER_TYPE, params).getJsonObject();
        return jsonObject.getJSONObject("data").getBoolean("hasMarketActivity");
    }

    private static final String KEY_NAME = "name";
    /**
     * The search text goes out unchanged under the "name" key; KEY_NAME is also reused by the
     * coupon methods further down.
     */
    public List<SearchAssociateModel> searchImageWords(String cityCode, String name) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair(KEY_NAME, name));

        return httpPost(PATH_IMAGE_SEARCH_WORDS, params).getDataArray(SearchAssociateModel.class);
    }

    /**
     * GET request: the cityCode pair is encoded into the URL by UrlBuilder.build rather than sent
     * as a body.
     */
    public MarketActivityModel getMarketActivity(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));

        return httpGet(UrlBuilder.build(PATH_SHOW_MARKET_ACTIVITY, params)).getData(MarketActivityModel.class);
    }

    /**
     * Any page value of 1 or less, including 0 or negatives, loads the locally stored school ids;
     * page 2 and above always get an empty list without a request. There are three possible
     * results. With no stored ids, the result is an empty list. If the id lookup yields null, the
     * result is null rather than empty. Otherwise each school is wrapped in server order. For
     * example, page 1 with stored ids [5, 9] and two returned schools gives two SchoolListModel
     * entries.
     */
    public List<BaseListModel> listSignUpSchools(int page) throws InternalException, ApiException, HttpException {
        List<BaseListModel> listModels = new ArrayList<>();
        if (page <= 1) {
            List<Long> schoolRecords = AppPreferences.getSchoolRecords();
            if (!CollectionUtils.isEmpty(schoolRecords)) {
                List<SchoolListItemModel> schoolListItems = getSchoolListItemsByIds(schoolRecords);
                if (schoolListItems == null) {
                    // Replaces the empty list with null, so callers must handle null separately
                    // from "no stored schools".
                    listModels = null;
                } else {
                    for (SchoolListItemModel schoolListItem : schoolListItems) {
                        listModels.add(toSchoolListModel(schoolListItem));
                    }
                }
            }
        }
        return listModels;
    }

    /**
     * Wraps one school item and flags it with setSignUpHomepage(true); every entry built by
     * listSignUpSchools carries that flag.
     */
    @NonNull
    private SchoolListModel toSchoolListModel(SchoolListItemModel schoolListItem) {
        SchoolListModel schoolListModel = new SchoolListModel();
        schoolListModel.setSchoolListItemModel(schoolListItem);
        schoolListModel.setSignUpHomepage(true);

        return schoolListModel;
    }

    private static final String KEY_ID_LIST = "idList";
    /**
     * The whole id list is serialized to one JSON array string by fastjson. For example, ids [3,
     * 7] become the single idList value "[3,7]" in the query string.
     */
    public List<SchoolListItemModel> getSchoolListItemsByIds(List<Long> ids) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(KEY_ID_LIST, JSON.toJSONString(ids)));

        return httpGet(UrlBuilder.build(PATH_EVTETEC_LIST_BY_IDS, params)).getDataArray(SchoolListItemModel.class);
    }

    /**
     * GET with cityCode in the query; the data array is mapped to RankFirstModel items.
     */
    public List<RankFirstModel> listRankFirst(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));

        return httpGet(UrlBuilder.build(PATH_RANK_FIRST, params)).getDataArray(RankFirstModel.class);
    }

    /**
     * Same request shape as listRankFirst, mapped to ListLabelModel items instead.
     */
    public List<ListLabelModel> listCoachLabels(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));

        return httpGet(UrlBuilder.build(PATH_COACH_LABELS, params)).getDataArray(ListLabelModel.class);
    }
    /**
     * These keys serve only the methods below this point; the earlier methods spell "cityCode",
     * "phone", "longitude" and "latitude" as literals.
     */
    private static final String KEY_CITY_CODE = "cityCode";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    public CouponResultModel getCouponResult(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(KEY_CITY_CODE, cityCode));
        // The location is optional. With no selected location only cityCode is sent; with one,
        // longitude and latitude are added from that LocationModel.
        if (CityLocationManager.getInstance().getSelectedLocation() != null) {
            LocationModel locationModel = CityLocationManager.getInstance().getSelectedLocation();
            params.add(new NameValuePair(KEY_LONGITUDE, String.valueOf(locationModel.getLongitude())));
            params.add(new NameValuePair(KEY_LATITUDE, String.valueOf(locationModel.getLatitude())));
        }

        return httpGet(UrlBuilder.build(PATH_DISTRIBUTE_COUPON, params)).getData(CouponResultModel.class);
    }

    private static final String KEY_POPUP = "popup";
    /**
     * The popup flag is always sent as the string "true"; the method takes no input.
     */
    public boolean popupCoupon() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(KEY_POPUP, String.valueOf(true)));

        return httpPost(PATH_POPUP_COUPON, params).getData(false);
    }

    /**
     * Parameterless GET whose data is mapped to CouponRedDotModel.
     */
    public CouponRedDotModel getCouponRedDot() throws InternalException, ApiException, HttpException {
        return httpGet(PATH_MY_COUPON_RED_POINT).getData(CouponRedDotModel.class);
    }

    private static final String KEY_BAOMING = "baoming";
    private static final String KEY_EVTETEC_ID = "evtetecId";
    private static final String KEY_HAS_SET_SIGN_UP = "has_set_sign_up";
    /**
     * Sends the sign-up state only when ElrozoUtils.readFlagOnce(KEY_HAS_SET_SIGN_UP, true)
     * returns true. Otherwise it returns false without any request, so false can mean either "not
     * sent" or "sent but not accepted".
     */
    public boolean syncBaomingStatus() throws InternalException, ApiException, HttpException {
        boolean suc = false;
        if (ElrozoUtils.readFlagOnce(KEY_HAS_SET_SIGN_UP, true)) {
            // The sign-up state is derived from the school id held by the app module, not from any
            // argument.
            long schoolId = MyApplication.getInstance().getAppModule().getSchoolId();
            boolean baoming = schoolId > 0;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair(KEY_BAOMING, String.valueOf(baoming)));
            // evtetecId is sent only together with baoming=true. For example, school id 0 gives
            // just baoming=false, and school id 42 gives baoming=true and evtetecId=42.
            if (schoolId > 0) {
                params.add(new NameValuePair(KEY_EVTETEC_ID, String.valueOf(schoolId)));
            }

            // suc keeps its initial false unless this request runs and returns true.
            suc = httpGet(UrlBuilder.build(PATH_SET_BAOMING, params)).getData(false);
        }
        return suc;
    }

    private static final String KEY_PRIZE_RECORD_ID = "prizeRecordId";
    /**
     * 领取抽奖得到的优惠券
     */
    public boolean claimCoupon(String name, String phone, long prizeRecordId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(KEY_NAME, name));
        params.add(new NameValuePair(KEY_PHONE, phone));
        params.add(new NameValuePair(KEY_PRIZE_RECORD_ID, String.valueOf(prizeRecordId)));
        return httpGet(UrlBuilder.build(PATH_RECEIVE_COUPON, params)).getData(false);
    }

    /**
     * Unlike claimCoupon, it tags the request with the fixed ref "new_user_welfare". The city
     * comes from CityLocationManager rather than from the caller.
     */
    public boolean receiveCoupon(String name, String phone, long activityId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(KEY_NAME, name));
        params.add(new NameValuePair(KEY_PHONE, phone));
        params.add(new NameValuePair(KEY_ACTIVITY_ID, String.valueOf(activityId)));
        params.add(new NameValuePair(KEY_REF, "new_user_welfare"));
        params.add(new NameValuePair(KEY_CITY_CODE, CityLocationManager.getInstance().getCityCode()));

        return httpGet(UrlBuilder.build(PATH_RECEIVE_COUPON, params)).getData(false);
    }

    private static final String KEY_BAOMING_ID = "baomingId";
    /**
     * priceModel is dereferenced, so it must not be null. A positive baomingId takes precedence
     * and is sent alone. Otherwise the dataType and dataId pair identifies the record. For
     * example, baomingId 15 sends only baomingId=15, while baomingId 0 sends dataType and dataId
     * instead. KEY_DATA_TYPE and KEY_DATA_ID are declared further down, which Java allows inside a
     * method body.
     */
    public boolean cancelBaoming(PriceModel priceModel) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        String path = "/api/open/v3/user-offer/cancel-user-baoming.htm";  //取消报名
        if (priceModel.getBaomingId() > 0) {
            params.add(new NameValuePair(KEY_BAOMING_ID, String.valueOf(priceModel.getBaomingId())));
        } else {
            params.add(new NameValuePair(KEY_DATA_TYPE, String.valueOf(priceModel.getDataType())));
            params.add(new NameValuePair(KEY_DATA_ID, String.valueOf(priceModel.getDataId())));
        }

        return httpGet(UrlBuilder.build(path, params)).getData(false);
    }

    /**
     * historyEvtetecIds is forwarded exactly as the caller formats it. No serialization is
     * applied, unlike the id list in getSchoolListItemsByIds.
     */
    public CommercializationSchoolModel getRecommendSchool(String cityCode, String historyEvtetecIds) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(KEY_CITY_CODE, cityCode));
        params.add(new NameValuePair(KEY_HISTORY_EVTETEC_IDS, historyEvtetecIds));

        return httpGet(UrlBuilder.build(PATH_RECOMMEND_EVTETEC, params)).getData(CommercializationSchoolModel.class);
    }

    private static final String KEY_DATA_TYPE = "dataType";
    private static final String KEY_DATA_ID = "dataId";
    public static final String COACH_MORE_TYPE = "COACH_MORE";
    public static final String EVTETEC_TYPE = "EVTETEC";
    /**
     * GET with cityCode in the query; the data array is mapped to RecommendSchoolModel items.
     */
    public List<RecommendSchoolModel> listRecommendSchools(String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(KEY_CITY_CODE, cityCode));

        return httpGet(UrlBuilder.build(PATH_RECOMMEND_EVTETEC_LIST, params)).getDataArray(RecommendSchoolModel.class);
    }
}
