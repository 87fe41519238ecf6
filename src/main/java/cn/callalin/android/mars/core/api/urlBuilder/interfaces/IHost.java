package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

public interface IHost {
    String getHost();

    void setHost(String host);
}
