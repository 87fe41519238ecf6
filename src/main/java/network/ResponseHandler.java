package network;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.request.CallalinRequest;

/**
 * Sees every parsed response, failed ones included, before the caller gets it.
 */
public interface ResponseHandler {

    void handleResponse(ApiResponse response, CallalinRequest request) throws Exception;
}
