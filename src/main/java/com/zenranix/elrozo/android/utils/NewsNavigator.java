/*
 * Static helpers that open news screens. openNewsDetail starts the detail activity directly with
 * an article id extra. The other openers build a routing URL with query parameters and hand it to
 * UrlRouter.open. openWeMediaDetail and openArticleDetail first set the video activity's mode from
 * a remote config flag, so the mode is in place before the routed screen starts.
 */
package com.zenranix.elrozo.android.utils;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.detail.VideoNewsActivity;
import cn.callalin.android.synchronization.style.KemuStyle;

import navigation.UrlRouter;

/**
 * 新闻页面导航控制
 */
public class NewsNavigator {

    /**
     * The id travels as a long extra, so the receiving screen must read it with the same key and
     * as a long.
     */
    public static void openNewsDetail(Activity activity, long articleId) {
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        intent.putExtra("qc_extra_article_id", articleId);
        activity.startActivity(intent);
    }

    public static void openWeMediaDetail(String weMediaId, String incomingType, String weMediaTagId, int selectTab) {
        configureVideoLiveMode();
        // String.format inserts each argument as given, so a null id or tag becomes the text
        // "null" in the query. selectTab is formatted with %d.
        String url = String.format("http://toutiao.nav.callalin.cn/weMedia/detail?weMediaId=%s&incomingType=%s&weMediaTagId=%s&selectTab=%d", weMediaId, incomingType, weMediaTagId, selectTab);
        UrlRouter.open(url);
    }

    public static void openArticleDetail(String articleId, long openType, String kemu) {
        configureVideoLiveMode();
        // Positional specifiers fill id, openType and kemu in order. openType is a long, which
        // %2$d accepts.
        String url = String.format("http://toutiao.nav.callalin.cn/article/detail?id=%1$s&openType=%2$d&kemu=%3$s", articleId, openType, kemu);
        UrlRouter.open(url);
    }

    public static void openHotBoyGirl(Gender gender) {
        // Gender.Male maps to sex=0. Any other value, including null, maps to sex=1 because the
        // comparison is simply false.
        String url = String.format("http://toutiao.nav.callalin.cn/hot_boy_girl?displayByTime=true&sex=%d", gender == Gender.Male ? 0 : 1);
        UrlRouter.open(url);
    }

    public static void openWeMediaByKemu(KemuStyle kemuStyle) {
        // Only KEMU_1 takes the first fixed route. Every other style, including null, falls
        // through to the second.
        if (kemuStyle == KemuStyle.KEMU_1) {
            UrlRouter.open("http://toutiao.nav.callalin.cn/weMedia/detail?weMediaId=892&incomingType=keyi");
        } else {
            UrlRouter.open("http://toutiao.nav.callalin.cn/weMedia/detail?weMediaId=904&incomingType=kesi");
        }
    }

    public static void configureVideoLiveMode(){
        // The flag defaults to false, so with no remote value the mode is "b". Only an explicit
        // true selects "a".
        VideoNewsActivity.setVideoMode(RemoteConfig.getInstance().getBoolean("keer_video_live_only", false) ? "a" : "b");
    }

    /**
     * Holds only static methods, so instantiation is blocked.
     */
    private NewsNavigator() {
    }
}
