package ml;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import http.NameValuePair;
import java.util.ArrayList;
import java.util.List;
import saturn.api.BaseApi;

/**
 * Asks the community server whether the user may join a zone, and joins one. Blocking: call off
 * the UI thread.
 */
public class ZoneJoiner extends BaseApi {

    public boolean canJoin() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/zone/can-join.htm").getData(false);
    }

    public boolean joinZone(long zoneId, String cityCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("zoneId", String.valueOf(zoneId)));
        params.add(new NameValuePair("cityCode", cityCode));
        return httpPost("/api/open/zone/join.htm", params).getData(false);
    }
}
