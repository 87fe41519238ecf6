package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

public interface IBuilder<T> {
    void appendProtocol();

    void appendHost();

    void appendUri();

    void appendParams();

    T build();
}
