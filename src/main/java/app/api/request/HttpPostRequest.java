/*
 * Sends API calls as HTTP POST through the inherited httpPost, passing the URI and parameter list
 * unchanged, unlike the GET variant, which builds them into a URL first.
 */
package app.api.request;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;

import java.util.List;

public class HttpPostRequest extends BaseApi implements ApiRequest {

	@Override
	public ApiResponse request(String uri, List<NameValuePair> params)
			throws InternalException, ApiException, HttpException {
        return httpPost(uri, params);
	}

}
