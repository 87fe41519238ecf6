package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: a send-code answered with the captcha error shows the captcha; a wrong answer
 * keeps it open with the server's message, the right one goes with the next send-code, and the
 * SMS code then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCaptchaTest {

    private final FromTheStart app = new FromTheStart();

    @Before
    public void setUp() throws Exception {
        app.answer("/api/open/v3/sms/send-code.htm", "{\"success\":false,\"errorCode\":30000,\"message\":\"请输入图形验证码\","
                + "\"data\":{\"captchaId\":\"c1\",\"imageUrl\":\"http://127.0.0.1:9/c.png\"}}");
        app.answer("/api/open/v3/sms/send-code.htm?phoneNumber=13800000000&captchaId=c1&captchaCode=ab12",
                "{\"success\":true,\"data\":{\"smsId\":\"s1\",\"restSeconds\":60}}");
        app.answer("/api/open/v3/captcha/check.htm", "{\"success\":false,\"errorCode\":20011,\"message\":\"验证码错误\"}");
        app.answer("/api/open/v3/captcha/check.htm?checkType=false&captchaId=c1&captchaCode=ab12", "{\"success\":true,\"data\":{}}");
        app.answer("/api/open/v3/login/sms-code.htm?smsId=s1&smsCode=123456", "{\"success\":true,\"data\":{\"nickname\":\"小明\",\"authToken\":\"t1\"}}");
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        app.close();
    }

    @Test
    public void theCaptchaShowsAndItsAnswerGoesWithTheNextSendCode() throws Exception {
        MainActivity main = app.startMainScreen();
        MineTab.open(main);
        FromTheStart.tap(main, "马上登录");
        Activity login = app.follow(main);
        ((EditText) login.findViewById(R.id.username_input)).setText("13800000000");
        FromTheStart.tap(login, "获取验证码");
        FromTheStart.settle(1000);

        DialogFragment captcha = (DialogFragment) ((android.support.v4.app.FragmentActivity) login)
                .getSupportFragmentManager().findFragmentByTag("captcha_dialog");
        View dialog = captcha.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.captcha_code)).setText("xx");
        FromTheStart.tap(dialog, "确定");
        FromTheStart.settle(1000);
        assertEquals("验证码错误", FromTheStart.text(dialog, "验证码错误").getText().toString());

        ((EditText) dialog.findViewById(R.id.captcha_code)).setText("ab12");
        FromTheStart.tap(dialog, "确定");
        FromTheStart.settle(1500);
        assertTrue(!captcha.isAdded());
        // The code is sent again with the captcha's answer; its reply starts the sign-in.
        for (int i = 0; i < 10 && !app.requests.toString().contains("send-code.htm?phoneNumber=13800000000&captchaId=c1"); i++) {
            FromTheStart.settle(500);
        }
        FromTheStart.settle(1500);

        ((EditText) login.findViewById(R.id.code_input)).setText("123456");
        FromTheStart.tap(login, "登录");
        FromTheStart.settle(1500);
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("小明", AccountManager.getInstance().getCurrentUser().getNickname());
        assertTrue(login.isFinishing());
    }
}
