package community;

import android.app.Activity;
import navigation.UrlRouter;

/**
 * Opens the community's screens through their registered routes.
 */
public class ActivityRouter {

    private static final String COMMUNITY_HOME_URL = "http://community.routes.example/club/home";

    public static void openCommunity(Activity activity) {
        if (activity != null) {
            UrlRouter.navigate(activity, COMMUNITY_HOME_URL);
        } else {
            UrlRouter.navigate(COMMUNITY_HOME_URL);
        }
    }
}
