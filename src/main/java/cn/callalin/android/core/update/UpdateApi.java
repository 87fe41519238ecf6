package cn.callalin.android.core.update;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.ChannelUtils;
import cn.callalin.android.core.utils.ScreenUtils;

/**
 * Asks the update server for a newer version; with a host given, only calls tracking URLs.
 */
public class UpdateApi extends ApiClient {
    private static final String HOST = "https://update-api.example";
    private final String host;

    public UpdateApi() {
        this(HOST);
    }

    public UpdateApi(String host) {
        this.host = host;
    }

    @Override
    protected String getApiHost() {
        return host;
    }

    @Override
    protected String getSignKey() {
        return null;
    }

    public CheckUpdateInfo checkUpdate() throws ApiException, HttpException, InternalException {
        return check(false);
    }

    public CheckUpdateInfo checkManualUpdate() throws ApiException, HttpException, InternalException {
        return check(true);
    }

    private CheckUpdateInfo check(boolean manual) throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/update/check.htm?version=" + ScreenUtils.getVersionName()
                + "&channel=" + ChannelUtils.getChannel() + "&manual=" + manual, CheckUpdateInfo.class);
    }

    public void requestUrl(String url) throws ApiException, HttpException, InternalException {
        httpGet(url);
    }
}
