package cn.callalin.android.core.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.request.CallalinRequest;
import cn.callalin.android.core.api.request.RequestBuilder;
import config.RequestConfig;
import network.RequestInterceptor;
import network.ResponseHandler;
import http.NameValuePair;
import paging.FetchMoreResponse;
import paging.PageCursorRequest;
import request.RequestUtils;

/**
 * 接口基类：子类给出域名和签名密钥，GET/POST 返回解析后的 {@link ApiResponse}，失败时抛出对应异常.
 */
public abstract class ApiClient {
    private static final int TIMEOUT_MS = 10000;

    protected abstract String getApiHost();

    protected abstract String getSignKey();

    /**
     * Parameters added to every request's query string.
     */
    protected Map<String, String> getExtraParams() {
        return new HashMap<>();
    }

    /**
     * Run in order on each request before it is sent.
     */
    protected List<RequestInterceptor> getRequestInterceptors() {
        return Collections.emptyList();
    }

    /**
     * Run in order on each parsed response, before a failed one is thrown.
     */
    protected List<ResponseHandler> getResponseHandlers() {
        return Collections.emptyList();
    }

    protected ApiResponse httpGet(String path) throws ApiException, HttpException, InternalException {
        return execute(path, null, null);
    }

    protected ApiResponse httpPost(String path, List<NameValuePair> params) throws ApiException, HttpException, InternalException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
            }
        }
        return execute(path, body.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
    }

    protected ApiResponse httpPost(String path, byte[] data) throws ApiException, HttpException, InternalException {
        return execute(path, data, "application/octet-stream");
    }

    protected ApiResponse httpPostEncrypted(String path, String body) throws ApiException, HttpException, InternalException {
        return execute(path, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    protected ApiResponse httpPostParams(String path, NameValuePair... params) throws ApiException, HttpException, InternalException {
        return httpPost(path, Arrays.asList(params));
    }

    protected <T> T httpGetData(String path, Class<T> dataClass) throws ApiException, HttpException, InternalException {
        return httpGet(path).getData(dataClass);
    }

    protected <T> List<T> httpGetDataList(String path, Class<T> itemClass) throws ApiException, HttpException, InternalException {
        return httpGet(path).getDataArray(itemClass);
    }

    /**
     * Adds the request's cursor to the URL; data is {itemList: [...], cursor, hasMore}.
     */
    protected <T> FetchMoreResponse<T> httpGetFetchMoreResponse(StringBuilder url, PageCursorRequest request, Class<T> itemClass)
            throws ApiException, HttpException, InternalException {
        if (request != null && request.getCursor() != null && request.getCursor().length() > 0) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append("cursor=").append(encode(request.getCursor()));
        }
        FetchMoreResponse<T> response = new FetchMoreResponse<>();
        JSONObject data = httpGet(url.toString()).getData();
        if (data != null) {
            JSONArray itemList = data.getJSONArray("itemList");
            if (itemList != null) {
                response.setList(itemList.toJavaList(itemClass));
            }
            response.setCursor(data.getString("cursor"));
            response.setHasMore(data.getBooleanValue("hasMore"));
        }
        return response;
    }

    /**
     * The host, the path, the extra parameters, then a sign: the MD5 of that URL's path and query
     * followed by the sign key.
     */
    /**
     * The timeouts of this client's requests; a client that needs others returns its own.
     */
    protected RequestConfig getRequestConfig() {
        return new RequestConfig(TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS);
    }

    protected String buildUrl(String path) throws InternalException {
        try {
            return RequestUtils.buildFullUrl(getApiHost(), path, getSignKey(), getExtraParams());
        } catch (IllegalArgumentException e) {
            throw new InternalException(e.getCause());
        }
    }

    private ApiResponse execute(String path, byte[] body, String contentType) throws ApiException, HttpException, InternalException {
        RequestBuilder builder = new RequestBuilder(path, body, contentType);
        try {
            for (RequestInterceptor interceptor : getRequestInterceptors()) {
                interceptor.intercept(builder);
            }
        } catch (Exception e) {
            throw new InternalException(e);
        }
        CallalinRequest request = builder.build();
        return toResponse(request(buildUrl(request.getUrl()), request.getBody(), request.getContentType(), request.getHeaders()), request);
    }

    String request(String url, byte[] body, String contentType, Map<String, String> headers) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(toAscii(url)).openConnection();
            RequestConfig config = getRequestConfig();
            if (config == null) {
                config = new RequestConfig(TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS);
            }
            connection.setConnectTimeout((int) config.getConnectTimeout());
            connection.setReadTimeout((int) config.getReadTimeout());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpException("http status " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int count;
            while ((count = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    ApiResponse toResponse(String text, CallalinRequest request) throws ApiException, HttpException, InternalException {
        JSONObject json;
        try {
            json = JSON.parseObject(text);
        } catch (Exception e) {
            throw new HttpException("response is not json", e);
        }
        if (json == null) {
            throw new HttpException("response is null");
        }
        ApiResponse response = new ApiResponse(json);
        try {
            for (ResponseHandler handler : getResponseHandlers()) {
                handler.handleResponse(response, request);
            }
        } catch (Exception e) {
            throw new InternalException(e);
        }
        if (!response.isSuccess()) {
            throw new ApiException(response);
        }
        return response;
    }

    /**
     * The URL with each non-ASCII character percent-encoded as UTF-8, as an HTTP client sends it;
     * its ASCII, '%' escapes too, stays as it is.
     */
    private static String toAscii(String url) {
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            ascii.append(b >= 0 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xFF));
        }
        return ascii.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
