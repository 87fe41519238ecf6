/*
 * Contract for sending a request to a URI with name-value parameters and getting back an
 * ApiResponse; each implementation picks the HTTP method.
 */
package app.api.request;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.List;

public interface ApiRequest {

	public ApiResponse request(String uri, List<NameValuePair> params) throws InternalException, ApiException, HttpException;

}
