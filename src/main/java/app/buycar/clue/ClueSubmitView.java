package app.buycar.clue;

import cn.callalin.drunkremind.android.model.ClueAddModel;

import com.alibaba.fastjson.TypeReference;

import http.NameValuePair;

import io.reactivex.z_2;

import java.util.Collections;

import service.BuyCarApi;

/**
 * Sends a car-buying clue (a buyer's inquiry about a car) to the clue service.
 */
public class ClueSubmitView {
    private final BuyCarApi api = new BuyCarApi();

    public z_2<Boolean> submit(ClueAddModel clueModel) {
        return api.post("/api/open/clue/add.htm",
                Collections.singletonList(new NameValuePair("clue", clueModel.toJsonString())),
                new TypeReference<Boolean>() {
                });
    }
}
