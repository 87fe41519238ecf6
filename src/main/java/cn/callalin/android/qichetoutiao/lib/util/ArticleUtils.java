package cn.callalin.android.qichetoutiao.lib.util;

import android.content.Context;
import android.text.TextUtils;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import navigation.UrlRouter;

/**
 * 按文章的跳转协议打开文章
 */
public class ArticleUtils {

    public static void openArticle(Context context, ArticleListEntity article) {
        if (article != null && !TextUtils.isEmpty(article.navProtocol)) {
            UrlRouter.navigate(context, article.navProtocol);
        }
    }
}
