package datasource;

import com.alibaba.fastjson.TypeReference;

import http.NameValuePair;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collections;

import service.BuyCarApi;

/**
 * Sends an SMS code to a phone number and checks the code the user typed.
 */
public class AuthenticatePhoneNumberModel {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<Boolean> sendSmsCode(String phone) {
        return api.post("/api/open/phone/send-sms-code.htm",
                Collections.singletonList(new NameValuePair("phone", phone)),
                new TypeReference<Boolean>() {
                });
    }

    public Observable<Boolean> verifySmsCode(String phone, String code) {
        return api.post("/api/open/phone/verify-sms-code.htm",
                Arrays.asList(new NameValuePair("phone", phone), new NameValuePair("code", code)),
                new TypeReference<Boolean>() {
                });
    }
}
