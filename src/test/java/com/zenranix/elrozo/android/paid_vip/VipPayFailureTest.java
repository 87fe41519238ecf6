package com.zenranix.elrozo.android.paid_vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.paid_vip.activity.VipHtml5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jiakaokeyi.app.good.R;
import navigation.UrlRouter;

import app.start.FromTheStart;

/**
 * From the start: the VIP page the practice panel opens asks for a payment the way its page does
 * (the pay route); the payment stand-in answers unpaid, and the page is told the purchase failed.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayFailureTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aFailedPaymentTellsTheVipPage() throws Exception {
        MainActivity main = app.startMainScreen();
        FromTheStart.tap(main, "VIP保过");
        Activity page = app.follow(main);
        assertEquals(VipHtml5Activity.class, page.getClass());
        FromTheStart.settle(500);
        WebView web = FromTheStart.find(page.findViewById(R.id.web_view_container), WebView.class);

        UrlRouter.navigate(page, "http://pay.nav.callalin.cn/pay?content=order&orderNumber=n1&payChannel=alipay&payType=vip");
        FromTheStart.settle(1500);

        assertEquals("javascript:buyFailed()", shadowOf(web).getLastLoadedUrl());
    }
}
