package cn.callalin.android.qichetoutiao.lib.mvp.data;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.BaseToutiaoApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * The short videos of the driving-test home page. Blocking: call off the UI thread.
 */
public class ShortVideoDataSource extends BaseToutiaoApi {

    public List<ArticleListEntity> request() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/v3/jiakao/short-video-list.htm", ArticleListEntity.class);
    }
}
