/*
 * Client for the VIP goods endpoints: uploading and reading level info, binding an order, checking
 * VIP status, reading an order's payment status and sending a coupon. The host switches between
 * test and production on the debug flag. uploadLevelInfo, getLevelInfo and bindGoods catch the
 * three checked exceptions, print them and return null or false, while isVip, isOrderPaid and
 * sendCoupon let them reach the caller.
 */
package app.vip.api;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.paid_vip.data.VIPData;
import com.zenranix.elrozo.android.paid_vip.data.VipCoupon;

import java.util.ArrayList;
import java.util.List;

public class VipApi extends ApiClient {

    public static final String PROD_HOST = "https://vip-api.example";
    public static final String DEBUG_HOST = "https://vip-api-test.example";
    public static final String COUPON_TYPE_5 = "coupon5";
    public static final String COUPON_PAY_CHANNEL = "coupon-weizhifu";


    @Override
    protected String getApiHost() {
        // The debug flag is read on every call, so the host follows the current configuration
        // rather than one fixed at construction.
        return CallalinConfig.isDebug() ? DEBUG_HOST : PROD_HOST;
    }

    @Override
    protected String getSignKey() {
        return "VIP_API_SIGN_KEY_PLACEHOLDER";
    }


    public ApiResponse uploadLevelInfo(String tiku, int kemu, int level, int score) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tiku", tiku));
        // The ints are sent as decimal text, e.g. kemu 4 becomes "4".
        params.add(new NameValuePair("kemu", kemu + ""));
        params.add(new NameValuePair("level", level + ""));
        params.add(new NameValuePair("score", score + ""));
        try {
            return httpPost("/api/open/vip-level-info/upload.htm", params);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        }
        // null only when one of the exceptions was caught; otherwise the response is returned
        // without checking isSuccess, so callers must test it.
        return null;
    }

    public List<VIPData> getLevelInfo(String tiku, int kemu) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tiku", tiku));
        params.add(new NameValuePair("kemu", kemu + ""));

        try {
            ApiResponse response = httpPost("/api/open/vip-level-info/get.htm", params);
            // The list is returned only for a successful response; a failed response and a caught
            // exception both end in null.
            if (response != null && response.isSuccess()) {
                return response.getDataArray(VIPData.class);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean bindGoods(String orderNumber) {
        List<NameValuePair> params = new ArrayList<>();
        // The single order number is sent under the plural key orderNumbers.
        params.add(new NameValuePair("orderNumbers", orderNumber));
        // done stays false unless a successful response sets it, so failures and caught exceptions
        // both return false.
        boolean done = false;
        try {
            ApiResponse response = httpPost("/api/open/goods/bind.htm", params);
            if (response.isSuccess()) {
                done = response.getData(Boolean.FALSE);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        }
        return done;
    }


    public boolean isVip(SolraTix solraTix) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tiku", solraTix.getDBSolraTix()));
        ApiResponse apiResponse = httpPost("/api/open/goods/is-vip.htm", params);
        if (apiResponse.isSuccess()) {
            // isVip is read from the data object; an unsuccessful response returns false, while
            // exceptions from the request still propagate.
            return apiResponse.getData().getBoolean("isVip");
        }
        return false;
    }


    /**
     * @param orderNumber 订单号
     * @return 订单状态大于 0 时返回 true
     */
    public boolean isOrderPaid(String orderNumber) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet("/api/open/goods/get-order-status.htm?orderNumber=" + orderNumber);
        Integer status = response.getData().getInteger("status");
        // A missing status counts as unpaid; e.g. status 0 gives false and status 1 gives true.
        return status!=null&&status>0;
    }

    public VipCoupon sendCoupon(String couponUniqKey) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("couponUniqKey", couponUniqKey));
        ApiResponse apiResponse = httpPost("/api/open/goods-coupon/send.htm", params);
        if (apiResponse.isSuccess()){
            return apiResponse.getData(VipCoupon.class);
        }
        // null marks an unsuccessful response.
        return null;
    }
}
