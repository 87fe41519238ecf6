package payment;

import cn.callalin.android.pay.PayManager;

import wechat.AppConfig;

/**
 * Sets up payment once for the points mall; a pay framework already set up stays as it is.
 */
public class PaymentHelper {

    public static synchronized void init() {
        if (PayManager.getIwxapi() == null) {
            PayManager.doInit(AppConfig.APP_ID);
        }
    }
}
