package walletapi;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.wallet.model.WalletInfo;

/**
 * The wallet server: the user's balance. Blocking: call off the UI thread.
 */
public class WalletApi extends ApiClient {

    @Override
    protected String getApiHost() {
        return "https://wallet-api.example";
    }

    @Override
    protected String getSignKey() {
        return null;
    }

    public WalletInfo getWalletInfo() throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/wallet/info.htm", WalletInfo.class);
    }
}
