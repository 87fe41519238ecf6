/*
 * HTTP client for naming click events on the stat service. It gives ApiClient its host and sign
 * key through the two overrides. addClickEvent posts an id with its name, and getClickEvent posts
 * an id and maps the response data to a ClickEventModel. Exceptions from the base client pass
 * straight to the caller.
 */
package cn.callalin.android.core.stat.oort.clicklog;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.ArrayList;
import java.util.List;

public class ClickEventClient extends ApiClient {

    private static final String HOST = "http://stat-api.example";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String ADD_EVENT_PATH = "/api/open/client-event/add.htm";
    private static final String VIEW_EVENT_PATH = "/api/open/client-event/view.htm";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    /**
     * Sends clientEventId and clientEventName as form pairs to the add path; the response is not
     * used.
     */
    public void addClickEvent(String clientEventId, String clientEventName)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();

        params.add(new NameValuePair("clientEventId", clientEventId));
        params.add(new NameValuePair("clientEventName", clientEventName));

        httpPost(ADD_EVENT_PATH, params);
    }

    /**
     * The data part of the response is mapped to a ClickEventModel.
     */
    public ClickEventModel getClickEvent(String clientEventId)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();

        params.add(new NameValuePair("clientEventId", clientEventId));

        return httpPost(VIEW_EVENT_PATH, params).getData(ClickEventModel.class);
    }
}
