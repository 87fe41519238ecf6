package request;

import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

public final class RequestUtils {

    private RequestUtils() {
    }

    /**
     * The host (unless the path is a full url), the path, the extra parameters, then a sign: the
     * MD5 of that url's path and query followed by the sign key. When the system property
     * {@code api.server} is set (a base such as http://127.0.0.1:8080), it takes the place of the
     * url's scheme and host, unless that host is already this machine (the advert SDK's own
     * {@code adsdk.domain}, say).
     */
    public static String buildFullUrl(String host, String path, String signKey, Map<String, String> extraParams) {
        StringBuilder url = new StringBuilder(path.startsWith("http") || host == null ? path : host + path);
        String server = System.getProperty("api.server");
        int hostEnd = url.indexOf("/", url.indexOf("://") + 3);
        if (server != null && !server.isEmpty() && url.indexOf("://") > 0
                && !url.toString().matches("https?://(127\\.0\\.0\\.1|localhost)[:/].*")) {
            url.replace(0, hostEnd < 0 ? url.length() : hostEnd, server);
        }
        try {
            if (extraParams != null) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            if (signKey != null) {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest((new URL(url.toString()).getFile() + signKey).getBytes("UTF-8"));
                url.append(url.indexOf("?") < 0 ? '?' : '&').append("sign=").append(String.format("%032x", new BigInteger(1, digest)));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(url.toString(), e);
        }
        return url.toString();
    }
}
