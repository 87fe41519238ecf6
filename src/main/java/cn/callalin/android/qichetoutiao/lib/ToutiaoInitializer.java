package cn.callalin.android.qichetoutiao.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;
import navigation.ProtocolHub;
import navigation.UrlRouter;

/**
 * 资讯模块的初始化
 */
public final class ToutiaoInitializer {

    private static final String ARTICLE_DETAIL_URL = "http://toutiao.nav.callalin.cn/article/detail";

    private static Context context;

    private ToutiaoInitializer() {
    }

    public static void init(Context context) {
        initForeground(context);
        initBackground(context);
    }

    /** 记下应用的 Context, 供资讯页面使用; 文章详情的地址打开文章详情页 */
    public static void initForeground(Context context) {
        ToutiaoInitializer.context = context.getApplicationContext();
        UrlRouter.registerHandler(ARTICLE_DETAIL_URL, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                long articleId = ParseUtils.parseLong(Uri.parse(url).getQueryParameter("id"));
                if (articleId <= 0) {
                    return false;
                }
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                intent.putExtra(NewsDetailsActivity.EXTRA_ARTICLE_ID, articleId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        });
    }

    public static void initBackground(Context context) {
        if (ToutiaoInitializer.context == null) {
            initForeground(context);
        }
    }

    public static Context getContext() {
        return context;
    }
}
