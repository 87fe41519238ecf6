package payment;

import cn.callalin.android.jifen.lib.Mall;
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

    /**
     * The mall settles in cash ({@link Mall#MONEY}), paid through the same pay framework.
     */
    public static void init(Mall mall) {
        init();
    }
}
