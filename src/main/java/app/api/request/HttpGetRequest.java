/*
 * Sends API calls as HTTP GET: the parameters are folded into the URL, which is then passed to the
 * inherited httpGet.
 */
package app.api.request;

import http.NameValuePair;
import url.UrlBuilder;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;

import java.util.List;

public class HttpGetRequest extends BaseApi implements ApiRequest {

	@Override
	public ApiResponse request(String uri, List<NameValuePair> params)
			throws InternalException, ApiException, HttpException {
		// The UrlBuilder here is the one imported from the url package; httpGet receives only the
		// finished URL.
		return httpGet(UrlBuilder.buildUrl(uri, params));
	}

}
