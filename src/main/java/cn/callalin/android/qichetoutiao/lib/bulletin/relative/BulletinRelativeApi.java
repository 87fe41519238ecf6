package cn.callalin.android.qichetoutiao.lib.bulletin.relative;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.BaseToutiaoApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The news related to one bulletin.
 */
public class BulletinRelativeApi extends BaseToutiaoApi {

    private static final String PATH = "/api/open/v3/express/relative-list.htm";

    public List<ArticleListEntity> fetchRelativeList(long expressId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(PATH).buildUpon();
        builder.appendQueryParameter("expressId", String.valueOf(expressId));
        return httpGetDataList(builder.build().toString(), ArticleListEntity.class);
    }
}
