/*
 * Prefixes relative request URLs with the open API version path, leaving any URL already under
 * /api/ unchanged.
 */
package app.api3;

import cn.callalin.android.core.api.request.RequestBuilder;

public class ApiPathInterceptor implements network.RequestInterceptor {
    @Override
    public void intercept(RequestBuilder request) throws Exception {
        //automatic add /api/open/v2 to request url
        String url = request.getUrl();
        // For example "/user/info" becomes "/api/open/v2/user/info".
        if (!url.startsWith("/api/")) {
            url = "/api/open/v2" + url;
            request.setUrl(url);
        }
    }
}
