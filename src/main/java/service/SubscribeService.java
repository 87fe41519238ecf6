package service;

import com.alibaba.fastjson.TypeReference;

import http.NameValuePair;

import io.reactivex.Observable;

import java.util.Collections;

public class SubscribeService {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<Boolean> subscribe(String title) {
        return api.post("/api/open/subscribe/add.htm", Collections.singletonList(new NameValuePair("title", title)),
                new TypeReference<Boolean>() {
                });
    }
}
