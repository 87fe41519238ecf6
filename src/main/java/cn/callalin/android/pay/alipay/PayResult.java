package cn.callalin.android.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付返回的结果: resultStatus 为状态码, result 为结果内容
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        this.resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        this.result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
