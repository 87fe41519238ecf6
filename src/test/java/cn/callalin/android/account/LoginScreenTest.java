package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginScreenTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginOpensTheSmsScreenWhichChecksThePhoneNumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().login(host, new LoginSmsModel("视频评论"));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), started.getComponent().getClassName());

        LoginSmsActivity screen = Robolectric.buildActivity(LoginSmsActivity.class, started).setup().get();
        LoginSmsCommonView content = (LoginSmsCommonView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        content.getUsernameInput().setText("1380000");
        content.getResendInput().performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        content.getOkBtn().performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
    }
}
