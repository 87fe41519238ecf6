package datasource;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import service.BuyCarApi;

/**
 * Asks whether a phone number has been verified by SMS before.
 */
public class PhoneNumberAuthStatusModel {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<Boolean> getPhoneNumberAuthStatus(String phone) {
        return api.get(BuyCarApi.path("/api/open/phone/auth-status.htm", null, "phone", phone),
                new TypeReference<Boolean>() {
                });
    }
}
