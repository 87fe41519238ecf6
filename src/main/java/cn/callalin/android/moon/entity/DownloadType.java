package cn.callalin.android.moon.entity;

public enum DownloadType {
    McDownload, Webview, Market, System;

    public static DownloadType fromValue(String value) {
        for (DownloadType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public static DownloadType getDefaultDownloadType() {
        return McDownload;
    }
}
