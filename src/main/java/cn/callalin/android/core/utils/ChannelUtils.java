package cn.callalin.android.core.utils;

/**
 * The distribution channel named by the manifest's "CHANNEL" meta-data, empty when unset.
 */
public class ChannelUtils {

    public static String getChannel() {
        Object channel = ScreenUtils.getMetaData().get("CHANNEL");
        return channel == null ? "" : String.valueOf(channel);
    }
}
