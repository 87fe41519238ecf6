package router;

import android.content.Context;
import navigation.UrlRouter;

/**
 * Opens the community's screens (a tag's page, the topic list, the user centre, the coins) through
 * their registered routes.
 */
public class ActivityRouter {

    private static final String TAG_DETAIL_URL = "http://community.routes.example/tag/detail?tagId=";
    private static final String TOPIC_LIST_URL = "http://community.routes.example/club/home";
    private static final String USER_CENTER_URL = "http://profile.routes.example/user/detail";
    private static final String MY_COINS_URL = "http://community.routes.example/user/my_income";

    public static void openTagPage(long tagId, boolean showBack) {
        UrlRouter.navigate(TAG_DETAIL_URL + tagId);
    }

    public static void launch(long tagId, boolean showBack) {
        openTagPage(tagId, showBack);
    }

    public static void navigate(long tagId, boolean showBack) {
        openTagPage(tagId, showBack);
    }

    public static void open(String url, boolean openWebIfUnhandled) {
        UrlRouter.navigate(url, openWebIfUnhandled);
    }

    public static void openTopicList() {
        UrlRouter.navigate(TOPIC_LIST_URL);
    }

    public static void openUserCenter(Context context) {
        UrlRouter.navigate(context, USER_CENTER_URL);
    }

    public static void openMyCoins() {
        UrlRouter.navigate(MY_COINS_URL);
    }
}
