package account.thirdlogin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.start.FromTheStart;
import cn.callalin.android.account.ThirdLoginPlatform;
import login.LoginCallback;

/**
 * A WeChat login that the server refuses with an error other than "bound to another account"
 * ends in a failure for the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginHelperTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void refusedLoginReportsFailure() throws Exception {
        app.answer("/api/open/v2/third/login.htm", "{\"success\":false,\"errorCode\":20001,\"message\":\"refused\",\"data\":{\"token\":\"t1\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new CopyOnWriteArrayList<>();
        new ThirdLoginHelper.ShareLoginListener(activity, ThirdLoginPlatform.WECHAT, new LoginCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure(Throwable e) {
                results.add("failure");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        }).onShareSuccess(null, null);
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            FromTheStart.settle(100);
        }
        assertEquals("[failure]", results.toString());
    }
}
