/*
 * Builds a URL string in four steps over one shared Url object: protocol, host, URI, then encoded
 * query parameters. appendProtocol sets the string to the protocol alone, and each later step sets
 * it to the Url's current string plus its own piece, so the steps must run in that order. build
 * only returns the Url; a subclass runs the steps before returning it.
 */
package app.api.url;

import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IBuilder;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IHost;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IParameter;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IProtocol;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IURI;
import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class BaseUrlBuilder implements IBuilder<Url> {

    protected Url url = null;

    protected BaseUrlBuilder() {
        url = new Url();
    }

    public BaseUrlBuilder(IProtocol mProtocol, IHost mHost, IURI mURI, IParameter mParameter) {
        url = new Url(mProtocol, mHost, mURI, mParameter);
    }

    /**
     * 附加协议
     */
    @Override
    public void appendProtocol() {
        // A null protocol part falls back to the NONE protocol value instead of failing.
        String protocol = (url.getProtocol() == null) ? IProtocol.Protocol.NONE.getValue() : url.getProtocol().getProtocol().getValue();
        url.setUrlString(protocol);
    }

    /**
     * 附加主机IP
     */
    @Override
    public void appendHost() {
        String host = (url.getHost() == null) ? "" : url.getHost().getHost();
        // Null, empty, and one- or two-character hosts are skipped entirely.
        if (!TextUtils.isEmpty(host) && host.length() > 2) {
            boolean flag = host.lastIndexOf("/") == host.length() - 1;//判断域名后带了/
            if (flag) {
                // Drops one trailing slash so it is not doubled by the URI's leading slash; a host
                // ending in two slashes keeps one.
                host = host.substring(0, host.length() - 1);
            }
            url.setUrlString(url + host);
        }
    }

    /**
     * 附加uri
     */
    @Override
    public void appendUri() {
        // A null URI part becomes '/'; an empty URI string appends nothing.
        String uri = (url.getURI() == null) ? "/" : url.getURI().getURIStr();
        if (!TextUtils.isEmpty(uri)) {
            // Only a URI with no slash anywhere gets one prepended: 'login' becomes '/login',
            // while 'v1/login' is appended unchanged.
            boolean flag = uri.indexOf("/", 0) != -1;
            if (!flag) {
                uri = new StringBuilder().append("/").append(uri).toString();
            }
            url.setUrlString(url + uri);
        }
    }

    /**
     * 附加参数
     */
    @Override
    public void appendParams() {
        if (url.getParameter() != null && !url.getParameter().getParamsMap().isEmpty()) {
            String param = encodeParams(url.getParameter().getParamsMap());

            // The separator is chosen from the URI text rather than the whole URL, so a query
            // already written into the URI is continued.
            String uri = url.getURI().getURIStr().trim();
            int uriLength = uri.length();

            // For example, 'list' gets '?a=1'; 'list?' and 'list?x=1&' get 'a=1' directly;
            // 'list?x=1' gets '&a=1'. The predecrement turns uriLength into the last index for the
            // '&' check.
            if (uri.indexOf("?") == -1) {
                param = "?" + param;
            } else if (!(uri.indexOf("?") == uriLength - 1 || uri.lastIndexOf("&") == --uriLength)) {
                param = "&" + param;
            }
            url.setUrlString(url + param);
        } else {
            // With no parameters, a single trailing '?' or '&' left by the URI is trimmed off.
            String temp = url.toString();
            if (temp.lastIndexOf("?") == temp.length() - 1 || temp.lastIndexOf("&") == temp.length() - 1) {
                temp = url.toString();
                url.setUrlString(temp.substring(0, temp.length() - 1));
            }
        }
    }

    /**
     * Joins entries with non-empty values as key=value pairs separated by '&', URL-encoding values
     * as UTF-8 but not keys, then strips the first '&'; {a:'x y', b:''} gives 'a=x+y'. Pair order
     * follows the map's iteration order; a null map gives an empty string.
     */
    protected final String encodeParams(Map<String, String> paramsMap) {
        String params = "";
        if (paramsMap != null) {
            try {
                Iterator<String> it = paramsMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = paramsMap.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        params += "&" + key + "=" + URLEncoder.encode(value, "utf-8");
                    }
                }

            } catch (UnsupportedEncodingException e) {
                LogUtils.debugThrowable("默认替换", e);
            }
        }
        return (TextUtils.isEmpty(params)) ? params : params.substring(1);
    }

    @Override
    public Url build() {
        return url;
    }

    /**
     * Goes through build(), so in a subclass that overrides build this also assembles the URL.
     */
    @Override
    public String toString() {
        return build().toString();
    }
}
