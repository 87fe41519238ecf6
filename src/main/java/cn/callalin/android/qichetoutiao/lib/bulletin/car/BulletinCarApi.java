package cn.callalin.android.qichetoutiao.lib.bulletin.car;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.BaseToutiaoApi;

import java.util.List;

/**
 * The cars of one bulletin.
 */
public class BulletinCarApi extends BaseToutiaoApi {

    private static final String PATH = "/api/open/v3/express/car-list.htm";

    public List<BulletinCarEntity> fetchCarList(long expressId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(PATH).buildUpon();
        builder.appendQueryParameter("expressId", String.valueOf(expressId));
        return httpGetDataList(builder.build().toString(), BulletinCarEntity.class);
    }
}
