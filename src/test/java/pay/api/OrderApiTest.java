package pay.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.pay.PayChannel;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.pay.PayRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.start.FromTheStart;

/**
 * Paying an order already made: the payment goes to the channel of the pay type the server was
 * told of.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void anOrderPaidWithWeixinIsPaidThroughWeixin() throws Exception {
        app.answer("/api/open/v3/order/pay.htm", FromTheStart.success("{\"orderNumber\":\"A1\",\"content\":\"{}\"}"));
        final List<PayRequest> failed = new ArrayList<>();
        CallalinConfig.getBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed.add((PayRequest) intent.getSerializableExtra(PayManager.EXTRA_PAY_REQUEST));
            }
        }, new IntentFilter(PayManager.ACTION_PAY_FAILURE));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new OrderApi().payOrder(activity, "A1", "weixin");
        FromTheStart.settle(1000);

        // WeChat is not installed here, so the payment fails at once, on its own channel.
        assertEquals(1, failed.size());
        assertEquals("A1", failed.get(0).getOrderNumber());
        assertEquals(PayChannel.WEIXIN_APP, failed.get(0).getPayChannel());
    }
}
