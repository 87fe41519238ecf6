package cn.callalin.android.moon.listener;

public interface AppInstallListener {
    void onAppInstalled(String packageName);

    void onAppUninstalled(String packageName);
}
