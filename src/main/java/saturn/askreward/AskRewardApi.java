/*
 * Fetches an OwnerAskReward with an HTTP GET on a fixed path, passing API, HTTP and internal
 * exceptions on to the caller.
 */
package saturn.askreward;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.publish.model.OwnerAskReward;

import saturn.api.BaseApi;

public class AskRewardApi extends BaseApi {
    private static final String PATH = "/api/open/ask/reward.htm";

    public OwnerAskReward getAskReward() throws InternalException, ApiException, HttpException {
        // No query parameters are added, so the path is used as written.
        String path = Uri.parse(PATH).buildUpon().build().toString();
      return httpGetData(path, OwnerAskReward.class);

    }
}
