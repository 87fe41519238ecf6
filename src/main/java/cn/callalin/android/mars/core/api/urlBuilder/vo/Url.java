package cn.callalin.android.mars.core.api.urlBuilder.vo;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IHost;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IParameter;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IProtocol;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IURI;

/**
 * 地址的各个部分，以及拼装到目前为止的地址文本（toString 返回它）
 */
public class Url {
    private IProtocol protocol;
    private IHost host;
    private IURI uri;
    private IParameter parameter;
    private String urlString = "";

    public Url() {
    }

    public Url(IProtocol protocol, IHost host, IURI uri, IParameter parameter) {
        this.protocol = protocol;
        this.host = host;
        this.uri = uri;
        this.parameter = parameter;
    }

    public IProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(IProtocol protocol) {
        this.protocol = protocol;
    }

    public IHost getHost() {
        return host;
    }

    public void setHost(IHost host) {
        this.host = host;
    }

    public IURI getURI() {
        return uri;
    }

    public void setUri(IURI uri) {
        this.uri = uri;
    }

    public IParameter getParameter() {
        return parameter;
    }

    public void setParameter(IParameter parameter) {
        this.parameter = parameter;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    @Override
    public String toString() {
        return urlString;
    }
}
