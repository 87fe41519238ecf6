package cn.callalin.android.qichetoutiao.lib.mvp.data;

import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import navigation.UrlRouter;

/**
 * 打开资讯: 文章按其跳转协议打开, 视频列表打开短视频首页
 */
public class ArticleNavigator {

    private static final String VIDEO_HOME_URL = "http://dsp.nav.callalin.cn/home";

    public void openArticle(ArticleListEntity article) {
        if (article != null && !TextUtils.isEmpty(article.navProtocol)) {
            UrlRouter.navigate(article.navProtocol);
        }
    }

    public void openVideoList(String source) {
        UrlRouter.navigate(Uri.parse(VIDEO_HOME_URL).buildUpon()
                .appendQueryParameter("source", source).build().toString());
    }
}
