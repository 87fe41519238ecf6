package com.zenranix.elrozo.android.paid_vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.paid_vip.activity.VipHtml5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.account.activity.LoginSmsActivity;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, the VIP page the practice panel opens calls the app as a page does, through its
 * web view's prompt: a sync call is answered with its callback's data; orderNumberToPay hands on
 * the order, the page's pay link starts the payment, which the stand-in answers unpaid, and the
 * page is told the purchase failed; loginsms opens the SMS login; the next start asks after the
 * order the page handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPageCallsTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void thePagesCallsReachTheApp() throws Exception {
        app.answer("/api/open/goods/get-order-status.htm", FromTheStart.success("{\"status\":0}"));
        MainActivity main = app.startMainScreen();
        FromTheStart.tap(main, "VIP保过");
        Activity page = app.follow(main);
        assertEquals(VipHtml5Activity.class, page.getClass());
        WebView web = FromTheStart.find(page.findViewById(R.id.web_view_container), WebView.class);

        String channels = prompt(web, "http://pay.luban.callalin.cn/channels", "onChannels");
        assertTrue(channels, channels.startsWith("{\"callback\":\"onChannels\"") && channels.contains("alipay\\\":true"));

        prompt(web, "http://vip.luban.callalin.cn/orderNumberToPay?orderNumber=n1&payType=vip", "onOrder");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://pay.nav.callalin.cn/pay?content=order&orderNumber=n1&payChannel=alipay&payType=vip"));
        for (int i = 0; i < 50 && !"javascript:buyFailed()".equals(shadowOf(web).getLastLoadedUrl()); i++) {
            FromTheStart.settle(100);
        }
        assertEquals("javascript:buyFailed()", shadowOf(web).getLastLoadedUrl());

        prompt(web, "http://vip.luban.callalin.cn/loginsms", "onLogin");
        assertEquals(LoginSmsActivity.class, app.follow(page).getClass());

        app.closeScreens();
        app.startMainScreen();
        assertTrue(app.requests.stream().anyMatch(r -> r.startsWith("/api/open/goods/get-order-status.htm?orderNumber=n1&")));
    }

    /** Calls the bridge as the page's prompt(url, callbackName) does; the prompt's answer. */
    private static String prompt(WebView web, String url, String callback) {
        JsPromptResult result = new JsPromptResult(r -> { });
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), url, callback, result));
        return result.getStringResult();
    }
}
