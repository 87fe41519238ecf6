package cn.callalin.android.moon.support.mcprotocol;

public class AppData {
    public long appId;
    public String pkgName;
    public String appVersion;
    public boolean installAfterDownload;
}
