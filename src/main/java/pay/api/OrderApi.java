/*
 * Wraps the server's order endpoints. Each method builds a list of name/value parameters, posts it
 * to one path through the inherited httpPost and turns the reply into a model or a boolean. When
 * given an Activity, createOrderAndPay and payOrder also start an in-app payment through
 * PayManager. They tag that request with ORDER_PAY_REF so that PayResultReceiver picks out its
 * broadcast result. Every method returns only after the reply is parsed and declares
 * InternalException, ApiException and HttpException for failures.
 */
package pay.api;

import android.app.Activity;

import http.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.pay.model.OrderList;
import cn.callalin.android.mars.student.refactor.business.pay.model.OrderResponseInfo;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.pay.PayChannel;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.pay.PayRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderApi extends BaseApi {

    private static final String SHOULD_CREATE_PATH = "/api/open/v3/order/should-create.htm";
    private static final String CREATE_ORDER_PATH = "/api/open/v3/order/create.htm";
    private static final String PAY_ORDER_PATH = "/api/open/v3/order/pay.htm";
    private static final String CANCEL_ORDER_PATH = "/api/open/v3/order/cancel.htm";
    private static final String DELETE_ORDER_PATH = "/api/open/v3/order/delete.htm";
    private static final String REFUND_ORDER_PATH = "/api/open/v3/order/refund.htm";
    private static final String VIEW_ORDER_PATH = "/api/open/v3/order/view.htm";
    private static final String LIST_ORDER_PATH = "/api/open/v3/order/list.htm";

    private static final String NAME_PARAM = "name";
    private static final String REASON_PARAM = "reason";
    private static final String GOODS_ID_PARAM = "goodsId";
    private static final String PAY_TYPE_PARAM = "payType";
    private static final String ORDER_NUMBER_PARAM = "orderNumber";
    private static final String CURSOR_PARAM = "cursor";
    private static final String PAGE_SIZE_PARAM = "pageSize";
    private static final String QUANTITY_PARAM = "quantity";

    /**
     * Public because PayResultReceiver compares it with PayRequest.getPayRef to tell results of
     * requests made here apart from other payments on the same broadcasts.
     */
    public static final String ORDER_PAY_REF = "order_pay";

    /**
     * Sends goodsId and payType and reads the reply into ShouldCreateInfo through getData.
     */
    public ShouldCreateInfo fetchShouldCreateInfo(String goodsId, String payType) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(GOODS_ID_PARAM, goodsId));
        params.add(new NameValuePair(PAY_TYPE_PARAM, payType));
        return httpPost(SHOULD_CREATE_PATH, params).getData(ShouldCreateInfo.class);
    }

    /**
     * Passes a null Activity, so the order is only created and no payment flow is started.
     */
    public OrderResponseInfo createOrder(String goodsId, int quantity, String name) throws
            InternalException,
            ApiException,
            HttpException {
        return this.createOrderAndPay(null, goodsId, quantity, name);
    }

    /**
     * quantity is sent as a decimal string, so 2 becomes "2". When a payment is started it always
     * uses the ALIPAY_APP channel. PayManager.pay only starts the flow; its outcome reaches
     * PayResultReceiver as a broadcast, not through the returned OrderResponseInfo.
     */
    public OrderResponseInfo createOrderAndPay(Activity activity, String goodsId, int quantity, String name) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(GOODS_ID_PARAM, goodsId));
        params.add(new NameValuePair(QUANTITY_PARAM, String.valueOf(quantity)));
        params.add(new NameValuePair(NAME_PARAM, name));
        OrderResponseInfo orderResponseInfo = httpPost(CREATE_ORDER_PATH, params).getData(OrderResponseInfo.class);
        // With a null activity no PayRequest is built, and the created order is returned as
        // parsed.
        if (activity != null) {
            PayRequest request = new PayRequest(
                    orderResponseInfo.getOrderNumber(),
                    orderResponseInfo.getContent(),
                    null,
                    ORDER_PAY_REF,
                    PayChannel.ALIPAY_APP
            );
            PayManager.pay(activity, request);
        }
        return orderResponseInfo;
    }

    /**
     * Requests payment data for an existing order. The channel follows payType: exactly "weixin"
     * selects WEIXIN_APP, while any other value, including null or "Weixin", falls back to
     * ALIPAY_APP.
     */
    public OrderResponseInfo payOrder(Activity activity, String orderNumber, String payType) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(ORDER_NUMBER_PARAM, orderNumber));
        params.add(new NameValuePair(PAY_TYPE_PARAM, payType));
        OrderResponseInfo orderResponseInfo = httpPost(PAY_ORDER_PATH, params).getData(OrderResponseInfo.class);
        if (activity != null) {
            PayRequest request = new PayRequest(
                    orderResponseInfo.getOrderNumber(),
                    orderResponseInfo.getContent(),
                    null,
                    ORDER_PAY_REF,
                    "weixin".equals(payType) ? PayChannel.WEIXIN_APP : PayChannel.ALIPAY_APP
            );
            PayManager.pay(activity, request);
        }
        return orderResponseInfo;
    }

    /**
     * Reads the reply's data field as text and parses it with Boolean.parseBoolean, which ignores
     * case. So "true" or "TRUE" give true, while "false", "1" or any other text give false.
     */
    public boolean cancelOrder(String orderNumber, String reason) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(ORDER_NUMBER_PARAM, orderNumber));
        params.add(new NameValuePair(REASON_PARAM, reason));
        return Boolean.parseBoolean(httpPost(CANCEL_ORDER_PATH, params).getJsonObject().get("data").toString());
    }

    /**
     * Decodes its boolean the same way as cancelOrder.
     */
    public boolean deleteOrder(String orderNumber) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(ORDER_NUMBER_PARAM, orderNumber));
        return Boolean.parseBoolean(httpPost(DELETE_ORDER_PATH, params).getJsonObject().get("data").toString());
    }

    /**
     * Sends the same orderNumber and reason pair as cancelOrder and decodes the boolean the same
     * way.
     */
    public boolean refundOrder(String orderNumber, String reason) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(ORDER_NUMBER_PARAM, orderNumber));
        params.add(new NameValuePair(REASON_PARAM, reason));
        return Boolean.parseBoolean(httpPost(REFUND_ORDER_PATH, params).getJsonObject().get("data").toString());
    }

    /**
     * Returns the full PayInfo of one order, the same model type the order list rows bind.
     */
    public PayInfo fetchOrderInfo(String orderNumber) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(ORDER_NUMBER_PARAM, orderNumber));
        return httpPost(VIEW_ORDER_PATH, params).getData(PayInfo.class);
    }

    /**
     * A null cursor leaves the cursor parameter out, so only pageSize is sent; any non-null cursor
     * is sent as given. pageSize travels as a decimal string, e.g. 20 becomes "20".
     */
    public OrderList fetchOrderList(String cursor, int pageSize) throws
            InternalException,
            ApiException,
            HttpException {
        List<NameValuePair> params = new ArrayList<>();
        if (cursor != null) {
            params.add(new NameValuePair(CURSOR_PARAM, cursor));
        }
        params.add(new NameValuePair(PAGE_SIZE_PARAM, String.valueOf(pageSize)));
        return httpPost(LIST_ORDER_PATH, params).getData(OrderList.class);
    }

}
