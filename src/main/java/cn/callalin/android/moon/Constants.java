package cn.callalin.android.moon;

public class Constants {
    public static String API_SERVER;
    public static String MOON_CLIENT_VERSION;
    public static String MOON_CACHE_DIR;
}
