/*
 * Routes order payment results to the matching screen. One shared instance holds a single
 * BroadcastReceiver. init registers it with the app's broadcast manager for four pay actions, and
 * unregister removes it, so results broadcast while it is unregistered are not handled here.
 */
package pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PaySuccessActivity;
import cn.callalin.android.pay.PayRequest;
import pay.api.OrderApi;

public class PayResultReceiver {

    /**
     * Created eagerly as the only instance, so init and unregister act on the same receiver
     * object.
     */
    private static final PayResultReceiver INSTANCE = new PayResultReceiver();

    public static PayResultReceiver getInstance() {
        return INSTANCE;
    }

    private BroadcastReceiver payResultListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The pay request arrives in the EXTRA_PAY_REQUEST extra; intents without one are
                // ignored.
                PayRequest payRequest = (PayRequest) intent.getSerializableExtra("EXTRA_PAY_REQUEST");
                if (payRequest != null) {
                    String orderNumber = payRequest.getOrderNumber();
                    // Only requests that OrderApi tagged with ORDER_PAY_REF are handled; other pay
                    // refs are ignored.
                    if (OrderApi.ORDER_PAY_REF.equals(payRequest.getPayRef())) {
                        if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS".equals(action)) {
                            PaySuccessActivity.launch(CallalinConfig.getContext(), orderNumber);
                        } else if ("cn.callalin.android.pay.ACTION_PAY_FAILURE".equals(action)
                                || "cn.callalin.android.pay.ACTION_PAY_CANCELED".equals(action)
                                || "cn.callalin.android.pay.ACTION_NETWORK_ERROR".equals(action)) {
                            // Failure, cancel and network error all lead to the unpaid screen for
                            // the same order number, so a canceled payment reopens NoPayActivity
                            // for that order.
                            NoPayActivity.launch(CallalinConfig.getContext(), orderNumber);
                        }
                    }
                }
            }
        }
    };

    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.pay.ACTION_PAY_SUCCESS");
        filter.addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE");
        filter.addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED");
        filter.addAction("cn.callalin.android.pay.ACTION_NETWORK_ERROR");
        CallalinConfig.getBroadcastManager().registerReceiver(payResultListener, filter);
    }

    public void unregister() {
        CallalinConfig.getBroadcastManager().unregisterReceiver(payResultListener);
    }

}
