/*
 * Adds the X-Requested-With: XMLHttpRequest header to each request passed through this
 * interceptor.
 */
package app.api3;

import cn.callalin.android.core.api.request.RequestBuilder;

public class RequestHeaderInterceptor implements network.RequestInterceptor {
    @Override
    public void intercept(RequestBuilder request) throws Exception {
        request.addHeader("X-Requested-With", "XMLHttpRequest");
    }
}
