/*
 * Issues the network requests behind an ask-price screen and passes their results to an
 * IAskPriceView obtained through getView(). Each public method builds a requester, starts it with
 * an McbdRequestCallback, and maps the network-error, API-failure and success branches onto view
 * methods, though several methods drop their failures without telling the view. Two flows are
 * chained: the public getDealerList may send a third-party-clue change request before loading
 * dealers, and getThirdPartClueType starts the flow-after request once it succeeds. Recommend data
 * and cancel reasons are not sent to the view; they are cached in fields and read later through
 * getters, so they stay null until their requests succeed.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.askfloorprice.FlowType;
import com.solvino.qichebaojia.lib.app.askfloorprice.view.IAskPriceView;
import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.AskPriceQuestionEntity;
import com.solvino.qichebaojia.lib.model.entity.QuestionAnswerEntity;
import com.solvino.qichebaojia.lib.model.entity.RecommendDataInfo;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AskPriceQuestionListRequester;
import com.solvino.qichebaojia.lib.model.network.request.CarDetailRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetFinancialPlanInfoRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetInquirySerialDetailRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialDetailRequester;
import com.solvino.qichebaojia.lib.model.network.request.InquiryCarDealerPriceListRequester;
import com.solvino.qichebaojia.lib.model.network.request.InquirySerialDealerPriceListRequester;
import com.solvino.qichebaojia.lib.model.network.request.OrderCancelReasonRequester;
import com.solvino.qichebaojia.lib.model.network.request.RecommendDataInfoRequester;
import com.solvino.qichebaojia.lib.model.network.request.SubmitQuestionRequester;
import com.solvino.qichebaojia.lib.model.network.request.tpc.ThirdPartyClueChangeRequester;
import com.solvino.qichebaojia.lib.model.network.request.tpc.ThirdPartyClueFlowAfterRequester;
import com.solvino.qichebaojia.lib.model.network.request.tpc.ThirdPartyClueFlowClickAfterRequester;
import com.solvino.qichebaojia.lib.model.network.request.tpc.ThirdPartyClueType2Requester;
import com.solvino.qichebaojia.lib.model.network.response.CarDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceRsp;
import com.solvino.qichebaojia.lib.model.network.response.GetFinancialPlanInfoRsp;
import com.solvino.qichebaojia.lib.model.network.response.InquirySerialDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueChangeRsp;
import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueFlowAfterRsp;
import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueTypeRsp;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcContext;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcExposureResp;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;

import java.util.List;

public class AskPricePresenter extends BasePresenter<IAskPriceView> {
    /**
     * Written only by the success branch of getRecommendDataInfo(long, long, String); failures are
     * ignored, so it keeps null or the last successful value.
     */
    private RecommendDataInfo recommendDataInfo;
    /**
     * Written only when requestCancelReason succeeds; hasCancelReasonInfo and getCancelReasonInfo
     * read it, and it is null before then.
     */
    private OrderCancelReasonInfoRsp cancelReasonInfo;

    /**
     * Loads the car detail for carId in cityCode. A network error reaches the view without its
     * message, while an API failure passes both the code and the message.
     */
    public void getCarInfo(long carId, String cityCode) {
        CarDetailRequester requester = new CarDetailRequester(carId, cityCode);
        requester.request(new McbdRequestCallback<CarDetailRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetCarInfoNetError();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetCarInfoError(code, message);
            }

            @Override
            public void onApiSuccess(CarDetailRsp data) {
                getView().onGetCarInfoSuccess(data);
            }
        });
    }

    /**
     * The requester takes the serial id as text, so serialId 123 is sent as "123".
     */
    public void getSerialInfo(long serialId, String cityCode) {
        GetSerialDetailRequester requester = new GetSerialDetailRequester(String.valueOf(serialId), cityCode);
        requester.request(new McbdRequestCallback<SerialDetailRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetSerialInfoNetError();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetSerialInfoError(code, message);
            }

            @Override
            public void onApiSuccess(SerialDetailRsp data) {
                getView().onGetSerialInfoSuccess(data);
            }
        });
    }

    /**
     * Every branch issues exactly one dealer-list request through the private overload. When
     * changeOpen is true and TpcManager holds a landing context, the change request runs first,
     * using the context's meta and exposure responses plus the stored user name and mobile.
     * orderType is dereferenced only on that branch, and a null prevEntrancePage is sent as
     * ENTRANCE_PAGE_2_UNKNOWN.
     */
    public void getDealerList(final long serialId, final long carId, final String cityCode, final int sortType, boolean changeOpen, List<Long> historySelectedIds, OrderType orderType, EntrancePageBase prevEntrancePage){
        if (changeOpen) {
            TpcContext tpcLandingContext = TpcManager.getInstance().getTpcLandingContext();
            if (tpcLandingContext != null) {
                ThirdPartyClueChangeRequester requester2 = new ThirdPartyClueChangeRequester(
                        tpcLandingContext.getMeta(), serialId, carId, historySelectedIds,
                        cityCode, UserDnaInfoPrefs.from().getUserName(), UserDnaInfoPrefs.from().getMobile(),
                        orderType.getId(), OrderEntrancePage1Tracker.getInstance().getLatest().getId(),
                        prevEntrancePage == null ?
                                EntrancePageBase.ENTRANCE_PAGE_2_UNKNOWN.getId() :
                                prevEntrancePage.getId(), tpcLandingContext.getExposureResps());
                // The dealer list is loaded only after this response arrives, whatever its
                // outcome. A failed change request therefore still shows dealers, just without a
                // default-checked update.
                requester2.request(new McbdRequestCallback<ThirdPartyClueChangeRsp>() {
                    @Override
                    public void onNetError(String message) {
                        getDealerList(serialId, carId, cityCode, sortType);
                    }

                    @Override
                    public void onFailLoaded(int code, String message) {
                        getDealerList(serialId, carId, cityCode, sortType);
                    }

                    @Override
                    public void onApiSuccess(ThirdPartyClueChangeRsp data) {
                        // This runs before the dealer request is issued, so the view receives the
                        // default-checked flag ahead of the dealer list.
                        getView().onGetDefaultDealerChecked(data.getDefaultDealerChecked());
                        getDealerList(serialId, carId, cityCode, sortType);
                    }
                });
            } else {
                // No landing context means there is no meta to send, so the change step is skipped
                // and the plain load runs.
                getDealerList(serialId, carId, cityCode, sortType);
            }
        } else {
            getDealerList(serialId, carId, cityCode, sortType);
        }
    }

    /**
     * All three outcomes share one callback, and only the endpoint differs. A positive carId
     * queries car-level dealer prices, while zero or a negative id falls back to the serial. For
     * example, carId 0 with serialId 55 builds InquirySerialDealerPriceListRequester(55, cityCode,
     * sortType, -1).
     */
    private void getDealerList(long serialId, long carId, String cityCode, int sortType) {
        McbdRequestCallback<DealerPriceRsp> callback = new McbdRequestCallback<DealerPriceRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetDealerListNetError(message);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetDealerListError(code, message);
            }

            @Override
            public void onApiSuccess(DealerPriceRsp data) {
                // Only the item list is forwarded, and the rest of the response is dropped.
                getView().onGetDealerList(data.getItemList());
            }
        };
        if(carId > 0) {
            InquiryCarDealerPriceListRequester requester = new InquiryCarDealerPriceListRequester(carId, cityCode, sortType, -1l);
            // Both endpoints are capped at 100 entries per request.
            requester.setLimit(100l);
            requester.request(callback);
        } else {
            InquirySerialDealerPriceListRequester requester = new InquirySerialDealerPriceListRequester(serialId, cityCode, sortType, -1l);
            requester.setLimit(100l);
            requester.request(callback);
        }
    }

    /**
     * Requests ads using the fixed options id 139, with the brand and series ids added as string
     * parameters.
     */
    public void getAfterQueryAd(long brandId, long seriesId) {
        AdOptions.AdOptionsBuilder builder = new AdOptions.AdOptionsBuilder(139);
        AdOptions adOptions = builder.addParam("brandId", String.valueOf(brandId))
                .addParam("seriesId", String.valueOf(seriesId)).build();
        AdManager.getInstance().loadAd(adOptions, new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                // The loop stops at the first non-null handler. If every entry is null,
                // adItemHandler ends up null and nothing is shown; a null or empty list also shows
                // nothing.
                if (CollectionUtils.isNotEmpty(list)) {
                    AdItemHandler adItemHandler = null;
                    for(AdItemHandler each : list) {
                        adItemHandler = each;
                        if (adItemHandler != null) {
                            break;
                        }
                    }
                    if (adItemHandler != null) {
                        getView().onGetAfterQueryAd(adItemHandler);
                    }
                }
            }

            // Load errors are swallowed, so the view gets no ad and no error callback.
            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }

    /**
     * Both failure kinds call the same view method and drop the code and message. A null
     * prevEntrancePage falls back to ENTRANCE_PAGE_2_UNKNOWN, and orderType must be non-null
     * because its id is read unconditionally.
     */
    public void getThirdPartClueType(String meta, long seriesId, long carId,
                                     List<Long> selectedDealerIds, String selectedCityCode,
                                     OrderType orderType, List<TpcExposureResp> exposureResps,
                                     EntrancePageBase prevEntrancePage) {
        ThirdPartyClueType2Requester requester = new ThirdPartyClueType2Requester(
                meta, seriesId, carId, selectedDealerIds, selectedCityCode,
                UserDnaInfoPrefs.from().getUserName(), UserDnaInfoPrefs.from().getMobile(),
                orderType.getId(), OrderEntrancePage1Tracker.getInstance().getLatest().getId(),
                prevEntrancePage == null ? EntrancePageBase.ENTRANCE_PAGE_2_UNKNOWN.getId() : prevEntrancePage.getId(),
                exposureResps
        );
        requester.request(new McbdRequestCallback<ThirdPartyClueTypeRsp>() {

            @Override
            public void onNetError(String message) {
                getView().onGetThirdPartClueTypeError();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetThirdPartClueTypeError();
            }

            @Override
            public void onApiSuccess(ThirdPartyClueTypeRsp data) {
                // The view gets the clue type before the follow-up request starts.
                getView().onGetThirdPartClueTypeSuccess(data);
                // On success this chains the flow-after request with "{}" as the extra data map
                // and the same meta, ids, city, order type and entrance page. exposureResps is not
                // part of that follow-up request.
                getThirdPartyClueFlowAfterType("{}", meta, seriesId, carId, selectedDealerIds, selectedCityCode, orderType, prevEntrancePage);
            }
        });
    }

    /**
     * Loads serial inquiry details for the serial and model in cityCode. Network errors and API
     * failures reach separate view callbacks, and only the API failure carries a code and message.
     */
    public void getInquirySerialDetail(long serialId, long modelId, String cityCode) {
        GetInquirySerialDetailRequester requester = new GetInquirySerialDetailRequester(serialId, modelId, cityCode);
        requester.request(new McbdRequestCallback<InquirySerialDetailRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetInquirySerialDetailNetError();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetInquirySerialDetailError(code, message);
            }

            @Override
            public void onApiSuccess(InquirySerialDetailRsp data) {
                getView().onGetInquirySerialDetailSuccess(data);
            }
        });
    }

    /**
     * The result is cached rather than shown; callers read it through the no-argument
     * getRecommendDataInfo. Both failure branches are empty, so a failed request leaves the
     * previous value untouched.
     */
    public void getRecommendDataInfo(long serialId, long carId, String cityCode) {
        RecommendDataInfoRequester requester = new RecommendDataInfoRequester(serialId, carId, cityCode);
        requester.request(new McbdRequestCallback<RecommendDataInfo>() {
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(RecommendDataInfo data) {
                recommendDataInfo = data;
            }
        });
    }

    /**
     * Sends the flow-after query with the stored user name and mobile and the latest first-level
     * entrance page id. Both failure branches are empty, so on error the view receives nothing and
     * simply stays in its current flow.
     */
    public void getThirdPartyClueFlowAfterType(String extraDataMap, String meta, long seriesId, long carId, List<Long> dealerIds,
                                               String cityCode, OrderType orderType, EntrancePageBase prevEntrancePage) {
        ThirdPartyClueFlowAfterRequester requester = new ThirdPartyClueFlowAfterRequester(
                extraDataMap, meta, seriesId, carId, dealerIds, cityCode,
                UserDnaInfoPrefs.from().getUserName(), UserDnaInfoPrefs.from().getMobile(),
                orderType.getId(), OrderEntrancePage1Tracker.getInstance().getLatest().getId(),
                prevEntrancePage == null ? EntrancePageBase.ENTRANCE_PAGE_2_UNKNOWN.getId() : prevEntrancePage.getId()
        );
        requester.request(new McbdRequestCallback<ThirdPartyClueFlowAfterRsp>() {
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(ThirdPartyClueFlowAfterRsp data) {
                // The server's type value is converted by FlowType.parse. The view also receives
                // isOnClickRequest, a flag whose name matches the onClickRequest parameter of
                // getThirdPartyClueFlowClickAfterType.
                FlowType flowType = FlowType.parse(data.getType());
                getView().onGetThirdPartyClueFlowAfterTypeSuccess(flowType, data.isOnClickRequest());
            }
        });
    }

    /**
     * Uses the same parameters as getThirdPartyClueFlowAfterType, plus clickType, onClickRequest
     * and clickTypeExtra describing the click. Failures are likewise silent.
     */
    public void getThirdPartyClueFlowClickAfterType(String extraDataMap, String meta, long seriesId, long carId, List<Long> dealerIds,
                                               String cityCode, OrderType orderType, EntrancePageBase prevEntrancePage,
                                                    String clickType, boolean onClickRequest, String clickTypeExtra) {
        ThirdPartyClueFlowClickAfterRequester requester = new ThirdPartyClueFlowClickAfterRequester(
                extraDataMap, meta, seriesId, carId, dealerIds, cityCode,
                UserDnaInfoPrefs.from().getUserName(), UserDnaInfoPrefs.from().getMobile(),
                orderType.getId(), OrderEntrancePage1Tracker.getInstance().getLatest().getId(),
                prevEntrancePage == null ? EntrancePageBase.ENTRANCE_PAGE_2_UNKNOWN.getId() : prevEntrancePage.getId(),
                clickType, onClickRequest, clickTypeExtra
        );
        requester.request(new McbdRequestCallback<ThirdPartyClueFlowAfterRsp>() {
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(ThirdPartyClueFlowAfterRsp data) {
                FlowType flowType = FlowType.parse(data.getType());
                // Unlike the flow-after handler, only the parsed flow type is forwarded here,
                // without the on-click flag.
                getView().onGetThirdPartyClueFlowClickAfterTypeSuccess(flowType);
            }
        });
    }

    /**
     * Loads the financing plan for the serial and model in cityCode. Network and API failures both
     * collapse into one view failure callback with no details.
     */
    public void getFinancialPlanInfo(long serialId, long modelId, String cityCode) {
        GetFinancialPlanInfoRequester requester = new GetFinancialPlanInfoRequester(serialId, modelId, cityCode);
        requester.request(new McbdRequestCallback<GetFinancialPlanInfoRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetFinancialPlanInfoFailure();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetFinancialPlanInfoFailure();
            }

            @Override
            public void onApiSuccess(GetFinancialPlanInfoRsp data) {
                getView().onGetFinancialPlanInfoSuccess(data);
            }
        });
    }

    /**
     * The request takes no parameters, and its result is kept for later reads instead of being
     * pushed to the view. Failures leave cancelReasonInfo as it was, null if the request never
     * succeeded.
     */
    public void requestCancelReason() {
        OrderCancelReasonRequester requester = new OrderCancelReasonRequester();
        requester.request(new McbdRequestCallback<OrderCancelReasonInfoRsp>() {
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(OrderCancelReasonInfoRsp data) {
                cancelReasonInfo = data;
            }
        });
    }

    /**
     * Network errors, API failures and a successful response with a null body all end in
     * onGetQuestionListFail, so the success callback never receives null.
     */
    public void getQuestionList() {
        new AskPriceQuestionListRequester().request(new McbdRequestCallback<AskPriceQuestionEntity>() {
            @Override
            public void onNetError(String message) {
                getView().onGetQuestionListFail();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetQuestionListFail();
            }

            @Override
            public void onApiSuccess(AskPriceQuestionEntity data) {
                if (data == null) {
                    getView().onGetQuestionListFail();
                } else {
                    getView().onGetQuestionListSuccess(data);
                }
            }
        });
    }

    /**
     * Fire-and-forget submission: all three callbacks are empty, so the caller learns nothing
     * about whether the answers were stored.
     */
    public void submitQuestionToServer(String userName, String userMobile, List<QuestionAnswerEntity> qaList) {
        new SubmitQuestionRequester(userName, userMobile, qaList).request(new McbdRequestCallback<Void>() {
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(Void data) {

            }
        });
    }

    /**
     * Returns the cached value, which is null until a recommend request succeeds.
     */
    public RecommendDataInfo getRecommendDataInfo() {
        return recommendDataInfo;
    }

    /**
     * True only when a cancel-reason response has been cached and its reason list is non-empty; a
     * successful response with an empty or null list still yields false.
     */
    public boolean hasCancelReasonInfo() {
        return cancelReasonInfo != null && CollectionUtils.isNotEmpty(cancelReasonInfo.getReasonList());
    }

    /**
     * May return null, or a response whose reason list is empty; hasCancelReasonInfo tells these
     * cases apart.
     */
    public OrderCancelReasonInfoRsp getCancelReasonInfo() {
        return cancelReasonInfo;
    }
}
