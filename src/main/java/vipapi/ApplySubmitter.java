package vipapi;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.api.BaseToutiaoApi;
import com.zenranix.elrozo.android.vip.VipUtils;
import com.zenranix.elrozo.android.vip.data.SubmitRequestData;
import http.NameValuePair;
import java.util.ArrayList;
import java.util.List;
import prefs.KemuStyleManager;
import prefs.SolraTixManager;

/**
 * The pass-guarantee rights on the server: the user's rights code for the current car and kemu,
 * and the exchange of a code. Blocking: call off the UI thread.
 */
public class ApplySubmitter extends BaseToutiaoApi {

    /**
     * True when the server holds a rights code for the user; the code is then saved locally.
     */
    public boolean queryVipRights() {
        try {
            ApiResponse response = httpGet("/api/open/vip/rights.htm?carStyle="
                    + SolraTixManager.getInstance().getSolraTix().getSolraTix()
                    + "&kemuStyle=" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle());
            String code = response.getData() == null ? null : response.getData().getString("code");
            if (StringUtils.isNotEmpty(code)) {
                VipUtils.setRightsCode(code);
                return true;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("ApplySubmitter", e);
        }
        return false;
    }

    /**
     * True only when the server accepts the code.
     */
    public boolean exchangeCode(String authToken, String code, String deviceId)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("authToken", authToken));
        params.add(new NameValuePair("code", code));
        params.add(new NameValuePair("deviceId", deviceId));
        params.add(new NameValuePair("carStyle", SolraTixManager.getInstance().getSolraTix().getSolraTix()));
        params.add(new NameValuePair("kemuStyle", KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()));
        return httpPost("/api/open/vip/exchange-code.htm", params).getData(false);
    }

    /**
     * Sends the pass-guarantee apply form; fields left null are not sent. True only when the
     * server accepts it.
     */
    public boolean submit(SubmitRequestData data) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParam(params, "authToken", data.authToken);
        addParam(params, "carStyle", data.solraTix);
        addParam(params, "kemuStyle", data.kemuStyle);
        addParam(params, "rightsCode", data.rightsCode);
        addParam(params, "channel", data.channel);
        addParam(params, "vipSubmitted", data.vipSubmitted);
        addParam(params, "name", data.name);
        addParam(params, "phone", data.phone);
        addParam(params, "examResults", data.examResultsJson);
        addParam(params, "photoUrl", data.photoUrl);
        addParam(params, "idCard", data.idCard);
        addParam(params, "zhunkaoz", data.zhunkaoz);
        return httpPost("/api/open/vip/submit-apply.htm", params).getData(false);
    }

    private static void addParam(List<NameValuePair> params, String name, String value) {
        if (value != null) {
            params.add(new NameValuePair(name, value));
        }
    }
}
