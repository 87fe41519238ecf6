package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

public interface IURI {
    String getURIStr();

    void setURI(String uri);
}
