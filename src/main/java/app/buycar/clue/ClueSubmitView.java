package app.buycar.clue;

import cn.callalin.drunkremind.android.model.ClueAddModel;

import com.alibaba.fastjson.TypeReference;

import http.NameValuePair;

import io.reactivex.Observable;

import java.util.Arrays;

import service.BuyCarApi;

/**
 * Sends a car-buying clue (a buyer's inquiry about a car) to the clue service.
 */
public class ClueSubmitView {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<Boolean> submit(ClueAddModel clueModel, boolean needPhoneAuth) {
        return api.post("/api/open/clue/add.htm",
                Arrays.asList(new NameValuePair("clue", clueModel.toJsonString()),
                        new NameValuePair("needPhoneAuth", String.valueOf(needPhoneAuth))),
                new TypeReference<Boolean>() {
                });
    }
}
