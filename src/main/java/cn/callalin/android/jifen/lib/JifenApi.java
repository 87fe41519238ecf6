package cn.callalin.android.jifen.lib;

import android.net.Uri;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.data.JifenEventResult;

/**
 * 积分服务: 上报事件, 查询签到状态
 */
public class JifenApi extends ApiClient {

    private static final String PROD_HOST = "https://jifen-api.example";
    private static final String DEBUG_HOST = "https://jifen-api-test.example";

    /** 签到状态 */
    static class SignInStatus {
        private int status;
        private long score;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }
    }

    @Override
    protected String getApiHost() {
        return CallalinConfig.isDebug() ? DEBUG_HOST : PROD_HOST;
    }

    @Override
    protected String getSignKey() {
        return "JIFEN_API_SIGN_KEY_PLACEHOLDER";
    }

    JifenEventResult postEvent(String eventName) throws ApiException, HttpException, InternalException {
        String path = Uri.parse("/api/open/event/post.htm").buildUpon()
                .appendQueryParameter("eventName", eventName).build().toString();
        return httpGetData(path, JifenEventResult.class);
    }

    SignInStatus getSignInStatus() throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/sign-in/status.htm", SignInStatus.class);
    }
}
