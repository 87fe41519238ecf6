package network;

import cn.callalin.android.core.api.request.RequestBuilder;

/**
 * Changes a request (its path, its headers) before it is sent.
 */
public interface RequestInterceptor {

    void intercept(RequestBuilder request) throws Exception;
}
