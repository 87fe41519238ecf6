package detailview;

import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

public interface InquiryBottomPriceCallback {
    void onGetInquiryBottomPriceCount(InquiryBottomPriceCount inquiryBottomPriceCount);

    void onGetInquiryBottomPriceCountError(int errorCode, String message);

    void onGetInquiryBottomPriceCountNetError(String reason);
}
