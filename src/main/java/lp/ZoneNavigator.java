package lp;

import navigation.UrlRouter;

/**
 * Opens the user's zones through the community's registered route.
 */
public class ZoneNavigator {

    private static final String MY_ZONE_URL = "http://community.routes.example/zone/myZone";

    public static void navigateToMyZone() {
        UrlRouter.navigate(MY_ZONE_URL);
    }
}
