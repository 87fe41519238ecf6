package cn.callalin.android.core.webview.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ways a page's prompt reaches the bridges (the payment bridge every web view has): a call with
 * async=true is answered at once with nothing and later through the page's function of its
 * callback name; a function no bridge has is answered with a 404; a prompt that is no bridge
 * address is left to the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class CallalinWebViewBridgeTest {

    @Test
    public void aPromptIsAnsweredAsItsAddressSays() throws Exception {
        CallalinWebView web = new CallalinWebView(Robolectric.buildActivity(Activity.class).setup().get());

        assertNull(prompt(web, "http://pay.luban.callalin.cn/channels?async=true", "onChannels"));
        for (int i = 0; i < 50 && shadowOf(web).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[r.callback]") && script.contains("{\"callback\":\"onChannels\"")
                && script.contains("alipay\\\":true"));

        String missing = prompt(web, "http://pay.luban.callalin.cn/refund", "onRefund");
        assertTrue(missing, missing.contains("\"callback\":\"onRefund\"") && missing.contains("errorCode\\\":404"));

        JsPromptResult result = new JsPromptResult(r -> { });
        assertFalse(shadowOf(web).getWebChromeClient().onJsPrompt(web, null, "你的名字？", "", result));
    }

    @Test
    public void aPageGoingToABridgeAddressStaysOnItsPage() {
        CallalinWebView web = new CallalinWebView(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.luban.callalin.cn/channels"));
    }

    private static String prompt(CallalinWebView web, String url, String callback) {
        JsPromptResult result = new JsPromptResult(r -> { });
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, null, url, callback, result));
        return result.getStringResult();
    }
}
