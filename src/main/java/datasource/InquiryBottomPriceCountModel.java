package datasource;

import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import service.BuyCarApi;

/**
 * How many users asked for the lowest price.
 */
public class InquiryBottomPriceCountModel {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<InquiryBottomPriceCount> getInquiryBottomPriceCount() {
        return api.get("/api/open/clue/inquiry-count.htm", new TypeReference<InquiryBottomPriceCount>() {
        });
    }
}
