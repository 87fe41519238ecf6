package cn.callalin.android.moon.entity;

import android.content.Context;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.client.DownloadManager;

import com.alibaba.fastjson.annotation.JSONField;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class App {
    private long appId;
    private String appName;
    private String packageName;
    private String iconUrl;
    private String appUrl;
    private String downloadUrl;
    private String checksum;
    private long ruleId;
    private boolean ai;
    private List<AppStrategy> resources;
    private int retryTimes;
    private int retryTimesMax;
    private boolean installAgain;
    private boolean active;
    private boolean installed;
    private boolean uninstalled;
    private int installPercent;
    private boolean downloaded;
    private long downloadId;
    private int downloadPercent;
    private String appPath;
    private boolean visible;
    private String content;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public boolean isAi() {
        return ai;
    }

    public void setAi(boolean ai) {
        this.ai = ai;
    }

    public List<AppStrategy> getResources() {
        return resources;
    }

    public void setResources(List<AppStrategy> resources) {
        this.resources = resources;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public int getRetryTimesMax() {
        return retryTimesMax;
    }

    public void setRetryTimesMax(int retryTimesMax) {
        this.retryTimesMax = retryTimesMax;
    }

    public boolean isInstallAgain() {
        return installAgain;
    }

    public void setInstallAgain(boolean installAgain) {
        this.installAgain = installAgain;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isUninstalled() {
        return uninstalled;
    }

    public void setUninstalled(boolean uninstalled) {
        this.uninstalled = uninstalled;
    }

    public int getInstallPercent() {
        return installPercent;
    }

    public void setInstallPercent(int installPercent) {
        this.installPercent = installPercent;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadPercent() {
        return downloadPercent;
    }

    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @JSONField(name = "content")
    public String getResourcesContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Drops the download task and its file; the app counts as not downloaded again.
     */
    public void removeDownload(Context context) {
        if (downloadId > 0) {
            DownloadManager.getInstance().remove(downloadId);
        }
        if (!TextUtils.isEmpty(appPath)) {
            new File(appPath).delete();
        }
        downloadId = 0;
        downloaded = false;
        downloadPercent = 0;
    }

    /**
     * Fetches the icon into the image cache.
     */
    public void loadImage() {
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(CallalinConfig.getContext()).downloadOnly().load(iconUrl).submit();
        }
    }
}
