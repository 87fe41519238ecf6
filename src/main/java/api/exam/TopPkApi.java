package api.exam;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.exam.data.PkerInfo;

import java.util.ArrayList;
import java.util.List;

import http.NameValuePair;

/**
 * 排行榜PK：上报PK开始与PK的胜负，与排行榜同一域名
 */
public class TopPkApi extends ApiClient {

    private static final String HOST = "https://nearby-rank.example";
    private static final String PATH_START = "/api/open/v2/pk/start.htm";
    private static final String PATH_SUCCESS = "/api/open/v2/pk/success.htm";
    private static final String PATH_FAILURE = "/api/open/v2/pk/failure.htm";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public void startPk(SolraTix solraTix, KemuStyle kemuStyle, PkerInfo bePker) {
        List<NameValuePair> params = baseParams(solraTix, kemuStyle, bePker);
        addPker(params, "bePked", bePker);
        post(PATH_START, params);
    }

    public void reportSuccess(SolraTix solraTix, KemuStyle kemuStyle, PkerInfo pker, PkerInfo bePker) {
        post(PATH_SUCCESS, resultParams(solraTix, kemuStyle, pker, bePker));
    }

    public void reportFailure(SolraTix solraTix, KemuStyle kemuStyle, PkerInfo pker, PkerInfo bePker) {
        post(PATH_FAILURE, resultParams(solraTix, kemuStyle, pker, bePker));
    }

    private List<NameValuePair> resultParams(SolraTix solraTix, KemuStyle kemuStyle, PkerInfo pker, PkerInfo bePker) {
        List<NameValuePair> params = baseParams(solraTix, kemuStyle, bePker);
        addPker(params, "pk", pker);
        addPker(params, "bePked", bePker);
        return params;
    }

    private List<NameValuePair> baseParams(SolraTix solraTix, KemuStyle kemuStyle, PkerInfo bePker) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cartype", solraTix.getDBSolraTix()));
        params.add(new NameValuePair("course", kemuStyle.getKemuStyle()));
        if (bePker != null) {
            params.add(new NameValuePair("areaScope", bePker.getAreaScope()));
        }
        return params;
    }

    private void addPker(List<NameValuePair> params, String prefix, PkerInfo pker) {
        if (pker == null) {
            return;
        }
        params.add(new NameValuePair(prefix + "UserId", pker.getUserId()));
        params.add(new NameValuePair(prefix + "CallalinId", pker.getCallalinId()));
        params.add(new NameValuePair(prefix + "Score", String.valueOf(pker.getScore())));
        params.add(new NameValuePair(prefix + "Elapsed", String.valueOf(pker.getElapsed())));
    }

    private void post(String path, List<NameValuePair> params) {
        try {
            httpPost(path, params);
        } catch (Exception e) {
            LogUtils.e("TopPkApi", "pk request failed", e);
        }
    }
}
