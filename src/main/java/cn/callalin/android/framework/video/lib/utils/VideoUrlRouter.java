/*
 * Registers six URL handlers with the router so that navigating to these routes opens the video
 * home, tag list or detail screens; register must run before any of them is navigated to. Each
 * handler parses its inputs from the URL's query parameters, builds the list repository the detail
 * screen should use, and starts the activity. Any exception during parsing or launching is printed
 * and the handler returns false instead of true.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.framework.video.lib.api.VideoDetailOptions;
import cn.callalin.android.framework.video.lib.common.ActivityVideoListRepository;
import cn.callalin.android.framework.video.lib.common.VideoListWithRecommendRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.Tag;
import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;
import cn.callalin.android.framework.video.lib.home.VideoHomeActivity;
import cn.callalin.android.framework.video.lib.tag.VideoTagActivity;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedListRepository;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedWithInitialVideoListRepository;

import navigation.ProtocolHub;
import navigation.UrlRouter;

public class VideoUrlRouter {

    /**
     * Route keys; each is registered exactly once in register, and its handler reads everything it
     * needs from the query string.
     */
    public static final String HOME_URL = "http://dsp.nav.callalin.cn/home";
    public static final String TAG = "http://dsp.nav.callalin.cn/tag-list";
    public static final String DETAIL_URL = "http://dsp.nav.callalin.cn/detail";
    public static final String DETAIL_WITH_RECOMMEND_URL = "http://dsp.nav.callalin.cn/detail-with-recommend";
    public static final String DETAIL_BY_TAG_URL = "http://dsp.nav.callalin.cn/detail-by-tag";
    public static final String DETAIL_BY_ACTIVITY_TAG_URL = "http://dsp.nav.callalin.cn/detail-by-activity-tag";

    private VideoUrlRouter() {

    }

    public static void register() {
        UrlRouter.registerHandler(HOME_URL, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String s) {
                try {
                    Uri uri = Uri.parse(s);
                    // getQueryParameter returns null for an absent parameter, so a missing source
                    // is passed on as null.
                    String from = uri.getQueryParameter("source");
                    VideoHomeActivity.launch(context, from);
                    return true;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return false;
            }
        });

        UrlRouter.registerHandler(TAG, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String s) {
                try {
                    Uri uri = Uri.parse(s);
                    // The tag screen receives a Tag carrying only this id; every other field keeps
                    // its default.
                    long tagId = ParseUtils.toLong(uri.getQueryParameter("tagId"));
                    Tag tag = new Tag();
                    tag.setId(tagId);
                    VideoTagActivity.start(context, tag);
                    return true;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                return false;
            }
        });

        UrlRouter.registerHandler(DETAIL_URL, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String s) {
                try {
                    Uri uri = Uri.parse(s);
                    String source = uri.getQueryParameter("source");
                    String videoIdsRaw = uri.getQueryParameter("originalVideoIds");
                    String selectedVideoIdRaw = uri.getQueryParameter("selectedVideoId");
                    String entranceSource = uri.getQueryParameter("entranceSource");
                    String ruleIdStr = uri.getQueryParameter("ruleId");
                    String needPlayDetailPageSelfLoadMoreStr = uri.getQueryParameter("needPlayDetailPageSelfLoadMore");
                    String showSettingStr = uri.getQueryParameter("showSetting");

                    // Boolean.valueOf is true only for the text true in any letter case, so a
                    // missing or malformed flag means false.
                    boolean showSetting = Boolean.valueOf(showSettingStr);
                    boolean needPlayDetailPageSelfLoadMore = Boolean.valueOf(needPlayDetailPageSelfLoadMoreStr);
                    // -1 is the fallback given to the parser for a missing or bad rule id.
                    long ruleId = ParseUtils.parseLongOrDefault(ruleIdStr, -1);
                    // The video id strings go to the repository raw; this handler does not parse
                    // them, and every detail route passes -1 as the third argument.
                    VideoDetailActivity.start(
                            context,
                            new VideoListWithRecommendRepository(
                                    source, needPlayDetailPageSelfLoadMore, ruleId, videoIdsRaw, selectedVideoIdRaw),
                            -1,
                            new VideoDetailOptions.Builder()
                                    .setShowSettingForSelf(showSetting)
                                    .setFrom(entranceSource)
                                    .build());
                    return true;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return false;
            }
        });

        UrlRouter.registerHandler(DETAIL_WITH_RECOMMEND_URL, new ProtocolHub.ProtocolHandler() {

            @Override
            public boolean start(Context context, String s) {
                try {
                    Uri uri = Uri.parse(s);
                    String videoId = uri.getQueryParameter("videoId");
                    String showSettingStr = uri.getQueryParameter("showSetting");
                    boolean showSetting = Boolean.valueOf(showSettingStr);
                    String entranceSource = uri.getQueryParameter("entranceSource");
                    String source = uri.getQueryParameter("source");
                    String ruleIdStr = uri.getQueryParameter("ruleId");
                    long ruleId = ParseUtils.parseLongOrDefault(ruleIdStr, -1);
                    // The single videoId is used both as the id list and as the selected id, and
                    // the load-more flag is forced to true instead of read from the URL.
                    VideoDetailActivity.start(
                            context,
                            new VideoListWithRecommendRepository(
                                    source, true, ruleId, videoId, videoId),
                            -1,
                            new VideoDetailOptions.Builder()
                                    .setShowSettingForSelf(showSetting)
                                    .setFrom(entranceSource)
                                    .build());

                    return true;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return false;
            }
        });

        UrlRouter.registerHandler(DETAIL_BY_TAG_URL, new ProtocolHub.ProtocolHandler() {

            @Override
            public boolean start(Context context, String s) {
                try {
                    Uri uri = Uri.parse(s);
                    // These ids and the sort type have no explicit fallback here; if parsing
                    // throws, the catch below returns false.
                    long initialVideoId = ParseUtils.parseLong(uri.getQueryParameter("initialVideoId"));
                    long tagId = ParseUtils.parseLong(uri.getQueryParameter("tagId"));
                    int sortType = ParseUtils.parseInt(uri.getQueryParameter("sortType"));
                    String entranceSource = uri.getQueryParameter("entranceSource");

                    // An initialVideoId above zero picks the repository that starts from that
                    // video; zero or negative, e.g. initialVideoId=0 with tagId=7, uses only tagId
                    // and sortType.
                    VideoDetailActivity.start(
                            context,
                            initialVideoId > 0
                                    ? new VideoTaggedWithInitialVideoListRepository(initialVideoId, tagId, sortType)
                                    : new VideoTaggedListRepository(tagId, sortType),
                            -1,
                            new VideoDetailOptions.Builder()
                                    .setShowSettingForSelf(false)
                                    .setFrom(entranceSource)
                                    .build()
                    );
                    return true;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                return false;
            }
        });

        // Activity tag route: size, source and tag id feed the activity list repository, and the
        // settings option is always off, as in the tag route.
        UrlRouter.registerHandler(DETAIL_BY_ACTIVITY_TAG_URL, new ProtocolHub.ProtocolHandler() {

            @Override
            public boolean start(Context context, String s) {
                try {
                    Uri uri = Uri.parse(s);
                    long tagId = ParseUtils.parseLong(uri.getQueryParameter("tagId"));
                    int size = ParseUtils.parseInt(uri.getQueryParameter("size"));
                    String source = uri.getQueryParameter("source");
                    String entranceSource = uri.getQueryParameter("entranceSource");
                    VideoDetailActivity.start(
                            context,
                            new ActivityVideoListRepository(size, source, tagId),
                            -1,
                            new VideoDetailOptions.Builder()
                                    .setShowSettingForSelf(false)
                                    .setFrom(entranceSource)
                                    .build()
                    );
                    return true;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return false;
            }
        });
    }

}
