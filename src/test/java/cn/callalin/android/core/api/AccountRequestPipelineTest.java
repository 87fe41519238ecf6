package cn.callalin.android.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.api2.PhoneVerifyApi;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * An app.api2 request goes through BaseApi's interceptors and response handlers. The transport
 * (ApiClient.request) is answered here, so no server is needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRequestPipelineTest {

    private String sentUrl;
    private Map<String, String> sentHeaders;
    private String sentBody;

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void requestGetsThePathPrefixAndHeaderAndANeedLoginAnswerLogsOut() throws Exception {
        AuthUser user = new AuthUser();
        user.setUserId("u1");
        AccountManager.getInstance().saveAuthUser(user);

        PhoneVerifyApi api = new PhoneVerifyApi() {
            @Override
            String request(String url, byte[] body, String contentType, Map<String, String> headers) {
                sentUrl = url;
                sentHeaders = headers;
                sentBody = new String(body, StandardCharsets.UTF_8);
                return "{\"success\":false,\"errorCode\":-1,\"message\":\"login\"}";
            }
        };
        try {
            api.checkPhoneVerify();
            fail("expected ApiException");
        } catch (ApiException e) {
            assertEquals(-1, e.getErrorCode());
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/api/open/v2/verify-phone/check.htm", new URL(sentUrl).getPath());
        assertEquals("XMLHttpRequest", sentHeaders.get("X-Requested-With"));
        assertEquals("version=1.1", sentBody);
        assertNull(AccountManager.getInstance().getCurrentUser());
        assertTrue(ShadowToast.showedToast("当前操作需要登录"));
    }
}
