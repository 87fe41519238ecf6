package cn.callalin.android.qichetoutiao.lib.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The news of one category.
 */
public class SubjectNewsApi extends BaseToutiaoApi {

    private static final String PATH = "/api/open/v3/article/list.htm";

    public List<ArticleListEntity> fetchNewsList(long categoryId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(PATH).buildUpon();
        builder.appendQueryParameter("categoryId", String.valueOf(categoryId));
        return httpGetDataList(builder.build().toString(), ArticleListEntity.class);
    }
}
