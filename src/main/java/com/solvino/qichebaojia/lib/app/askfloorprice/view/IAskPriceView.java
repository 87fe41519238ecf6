package com.solvino.qichebaojia.lib.app.askfloorprice.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import com.solvino.qichebaojia.lib.app.askfloorprice.FlowType;
import com.solvino.qichebaojia.lib.model.entity.AskPriceQuestionEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.network.response.CarDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.GetFinancialPlanInfoRsp;
import com.solvino.qichebaojia.lib.model.network.response.InquirySerialDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueTypeRsp;
import java.util.List;

public interface IAskPriceView extends IBaseView {
    void onGetCarInfoSuccess(CarDetailRsp rsp);

    void onGetCarInfoNetError();

    void onGetCarInfoError(int errorCode, String msg);

    void onGetSerialInfoSuccess(SerialDetailRsp rsp);

    void onGetSerialInfoNetError();

    void onGetSerialInfoError(int errorCode, String msg);

    void onGetDealerListError(int errorCode, String msg);

    void onGetDealerListNetError(String msg);

    void onGetAfterQueryAd(AdItemHandler adItemHandler);

    void onGetDealerList(List<DealerCarPriceEntity> data);

    void onGetThirdPartClueTypeSuccess(ThirdPartyClueTypeRsp rsp);

    void onGetThirdPartClueTypeError();

    void onGetInquirySerialDetailSuccess(InquirySerialDetailRsp rsp);

    void onGetInquirySerialDetailNetError();

    void onGetInquirySerialDetailError(int errorCode, String msg);

    void onGetThirdPartyClueFlowAfterTypeSuccess(FlowType flowType, boolean onClickRequest);

    void onGetThirdPartyClueFlowClickAfterTypeSuccess(FlowType flowType);

    void onGetFinancialPlanInfoSuccess(GetFinancialPlanInfoRsp rsp);

    void onGetFinancialPlanInfoFailure();

    void onGetDefaultDealerChecked(int defaultDealerChecked);

    void onGetQuestionListSuccess(AskPriceQuestionEntity entity);

    void onGetQuestionListFail();
}
