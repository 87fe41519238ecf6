package com.zenranix.elrozo.android.paid_vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.AppSession;
import com.zenranix.elrozo.android.paid_vip.activity.VipHtml5Activity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jiakaokeyi.app.good.R;
import navigation.UrlRouter;

/**
 * From the start: the VIP page the practice panel opens asks for a payment the way its page does
 * (the pay route); the payment stand-in answers unpaid, and the page is told the purchase failed.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayFailureTest {

    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession(Collections.<String, String>emptyMap());
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aFailedPaymentTellsTheVipPage() throws Exception {
        MainActivity main = session.start();
        session.tap(main.getWindow().getDecorView(), "VIP保过");
        Activity page = session.follow(main);
        assertEquals(VipHtml5Activity.class, page.getClass());
        AppSession.idle(500);
        WebView web = AppSession.find(page.findViewById(R.id.web_view_container), WebView.class);

        UrlRouter.navigate(page, "http://pay.nav.callalin.cn/pay?content=order&orderNumber=n1&payChannel=alipay&payType=vip");
        AppSession.idle(1500);

        assertEquals("javascript:buyFailed()", shadowOf(web).getLastLoadedUrl());
    }
}
