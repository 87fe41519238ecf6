package cn.callalin.android.qichetoutiao.lib.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.WeMediaEntity2;

/**
 * The tabs and tags of one we-media account.
 */
public class WeMediaTabApi extends BaseToutiaoApi {
    private final long weMediaId;

    public WeMediaTabApi(long weMediaId) {
        this.weMediaId = weMediaId;
    }

    public WeMediaEntity2 fetchWeMedia(String source) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/we-media/tab-list.htm").buildUpon();
        builder.appendQueryParameter("weMediaId", String.valueOf(weMediaId));
        builder.appendQueryParameter("source", source);
        return httpGetData(builder.build().toString(), WeMediaEntity2.class);
    }
}
