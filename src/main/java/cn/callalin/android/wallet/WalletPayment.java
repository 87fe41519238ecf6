package cn.callalin.android.wallet;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.pay.PayChannel;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.pay.PayRequest;
import http.NameValuePair;

/**
 * 付款给另一用户: 向钱包服务下单, 以返回的支付内容调起支付; 结果由 PayManager 的广播告知
 */
public class WalletPayment {

    public static void pay(final Activity activity, final String toUserId, final String desc, final String receiveDesc,
                           final float money, final String source, final String subSource) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final PayRequest request = new WalletPayApi().createOrder(toUserId, desc, receiveDesc, money, source, subSource);
                    if (request.getPayChannel() == null) {
                        request.setPayChannel(PayChannel.ALIPAY_APP);
                    }
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            PayManager.pay(activity, request);
                        }
                    });
                } catch (Exception e) {
                    CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(PayManager.ACTION_NETWORK_ERROR));
                }
            }
        });
    }

    private static class WalletPayApi extends ApiClient {

        @Override
        protected String getApiHost() {
            return CallalinConfig.isDebug() ? "https://wallet-api-test.example" : "https://wallet-api.example";
        }

        @Override
        protected String getSignKey() {
            return "WALLET_API_SIGN_KEY_PLACEHOLDER";
        }

        PayRequest createOrder(String toUserId, String desc, String receiveDesc, float money, String source, String subSource)
                throws ApiException, HttpException, InternalException {
            return httpPostParams("/api/open/transfer/create-order.htm",
                    new NameValuePair("toUserId", toUserId),
                    new NameValuePair("amount", String.valueOf(money)),
                    new NameValuePair("desc", desc),
                    new NameValuePair("receiveDesc", receiveDesc),
                    new NameValuePair("source", source),
                    new NameValuePair("subSource", subSource)).getData(PayRequest.class);
        }
    }
}
