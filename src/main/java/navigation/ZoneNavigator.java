package navigation;

public class ZoneNavigator {

    public static boolean openUrl(String url, boolean openWebIfUnhandled) {
        return UrlRouter.navigate(url, openWebIfUnhandled);
    }
}
