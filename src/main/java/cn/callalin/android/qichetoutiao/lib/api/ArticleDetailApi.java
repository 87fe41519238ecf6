package cn.callalin.android.qichetoutiao.lib.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * One article's detail.
 */
public class ArticleDetailApi extends BaseToutiaoApi {

    public ArticleEntity fetchArticle(long articleId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/article/detail.htm").buildUpon();
        builder.appendQueryParameter("articleId", String.valueOf(articleId));
        return httpGetData(builder.build().toString(), ArticleEntity.class);
    }
}
