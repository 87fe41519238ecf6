/*
 * Deprecated request that sends a GET or POST, parses the reply through a subclass and reports
 * either a result or a RequestException. executeSync picks a cached or plain client according to
 * needCache. Either client's host, sign-key, config and extra-params hooks read this object's
 * fields through an inner ApiRequestTask, which in turn calls that client's own httpGet/httpPost
 * through an HttpApi adapter. handleError turns a failure at any step into a RequestException.
 * executeAsync runs the same path on a thread pool and posts the listener callbacks to the UI
 * thread.
 */
package legacy;

import android.net.Uri;
import android.support.annotation.NonNull;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;
import cn.callalin.android.ui.framework.fetcher.ThreadPool;
import config.RequestConfig;
import http.NameValuePair;
import weakref.LegacyRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public abstract  class LegacyBaseRequest<T> {

  private static final String TAG = LegacyBaseRequest.class.getName();
  /**
   * When true, executeSync goes through CachedRequestTask; it is false by default, so requests use
   * the plain network client unless setNeedCache(true) is called before executing.
   */
  private boolean needCache = false;
  private CacheConfig cacheConfig = null;
  /**
   * Null until setRequestConfig is called, and handed as is to the client's getRequestConfig hook.
   */
  private RequestConfig config = null;
  /**
   * Expected to be RequestMethod.GET or POST; any other value matches no case in
   * ApiRequestTask.execute, leaves the response null and ends in a RequestException.
   */
  private final int  method;
  private final String signKey;
  /**
   * Same map object the caller passed; GET params are baked into fullUrl at construction, while
   * POST params are read again each time the request runs.
   */
  private final Map<String, String> params;
  private final Map<String, String> extraParams;
  private final LegacyRequestListener<T> listener;
  private final String host;
  /**
   * Computed once in the constructor, so for GET, later changes to params never reach the URL.
   */
  private final String fullUrl;

  public static interface RequestMethod {
    int GET = 0;
    int POST = 1;
  }

  /**
   * Lets ApiRequestTask reach the HTTP methods of whichever ApiClient or CacheApi subclass owns
   * it.
   */
  private static interface HttpApi {
      ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException;

      ApiResponse httpPost(String url, List<NameValuePair> params) throws ApiException, HttpException, InternalException;

    ApiResponse httpPost(String url, byte[] data) throws ApiException, HttpException, InternalException;

  }

  private static interface Executable<T> {
    T execute() throws RequestException;
  }

  /**
   * Plain network client: its host, sign-key, config and extra-params hooks forward to the
   * ApiRequestTask, and the adapter below gives that task access to this client's HTTP methods.
   */
  private class NetworkRequestTask extends ApiClient implements Executable<T> {

    private LegacyBaseRequest<T>.ApiRequestTask task = LegacyBaseRequest.this.new
            ApiRequestTask(new HttpApi() {
      public ApiResponse httpGet(String url) throws InternalException, ApiException, HttpException {
        return NetworkRequestTask.this.httpGet(url);
      }

      public ApiResponse httpPost(String url, List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return NetworkRequestTask.this.httpPost(url, params);
      }

      public ApiResponse httpPost(String url, byte[] data) throws InternalException, ApiException, HttpException {
        return NetworkRequestTask.this.httpPost(url, data);
      }
    });

    protected String getApiHost() {
      return this.task.getApiHost();
    }

    protected String getSignKey() {
      return this.task.getSignKey();
    }

    protected RequestConfig getRequestConfig() {
      return this.task.getRequestConfig();
    }

    protected Map<String, String> getExtraParams() {
      return this.task.getExtraParams();
    }

    public T execute() throws RequestException {
      return this.task.execute();
    }
  }

  /**
   * Same as NetworkRequestTask but through CacheApi. cacheConfig is passed as set, so it is null
   * if setCacheConfig was never called, and is merged with the default config.
   */
  private class CachedRequestTask extends CacheApi implements Executable<T> {
    private LegacyBaseRequest<T>.ApiRequestTask task = LegacyBaseRequest.this.new
            ApiRequestTask(new HttpApi() {
      public ApiResponse httpGet(String url) throws InternalException, ApiException, HttpException {
        return CachedRequestTask.this.httpGet(url);
      }

      public ApiResponse httpPost(String url, List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return CachedRequestTask.this.httpPost(url, params);
      }

      public ApiResponse httpPost(String url, byte[] data) throws InternalException, ApiException, HttpException {
        return CachedRequestTask.this.httpPost(url, data);
      }
    });

    public CachedRequestTask(CacheConfig cacheConfig) {
       super(mergeConfig(cacheConfig, CacheConfig.createDefault()));
    }

    protected String getApiHost() {
      return this.task.getApiHost();
    }

    protected String getSignKey() {
      return this.task.getSignKey();
    }

    protected RequestConfig getRequestConfig() {
      return this.task.getRequestConfig();
    }

    protected Map<String, String> getExtraParams() {
      return this.task.getExtraParams();
    }

    public T execute() throws RequestException {
      return this.task.execute();
    }
  }

  /**
   * Holds the request logic shared by both clients; the HttpApi it receives decides whether calls
   * go through ApiClient or CacheApi.
   */
  private class ApiRequestTask implements Executable<T> {
    private HttpApi apiClient;

    public ApiRequestTask(HttpApi apiClient) {
      this.apiClient = apiClient;
    }

    public String getApiHost() {
      return LegacyBaseRequest.this.host;
    }

    public String getSignKey() {
      return LegacyBaseRequest.this.signKey;
    }

    public RequestConfig getRequestConfig() {
      return LegacyBaseRequest.this.config;
    }

    public Map<String, String> getExtraParams() {
      return LegacyBaseRequest.this.extraParams;
    }

    /**
     * handleError always throws, so a failed HTTP call never reaches the parse step and this
     * method never returns null. A null parse result becomes RequestException("解析失败"), which the
     * second catch rewraps with the same message.
     */
    public T execute() throws RequestException {
      T t = null;
      ApiResponse response = null;
      try {
        switch (LegacyBaseRequest.this.method) {
          case RequestMethod.GET:
            response = apiClient.httpGet(LegacyBaseRequest.this.fullUrl);
            break;
          case RequestMethod.POST:
            response = this.apiClient.httpPost(LegacyBaseRequest.this.fullUrl, LegacyBaseRequest.this.toNameValuePairs(LegacyBaseRequest.this.params));
            break;
        }
        // Reached when no case matched the method or the client returned nothing; handleError then
        // wraps it like any other HTTP failure.
        if (response == null) {
          throw new HttpException();
        }
      } catch (ApiException|InternalException | HttpException e) {
        LegacyBaseRequest.this.handleError(e);
      }
      try {
        t = parseResponse(response);
        if (t == null) {
          throw new RequestException("解析失败");
        }
      } catch (Exception e) {
        LegacyBaseRequest.this.handleError(e);
      }
      return t;
    }
  }


  /**
   * Builds fullUrl during construction from url, params and method; host, signKey and extra are
   * only read later by the client hooks.
   */
  public LegacyBaseRequest(int method,
                           String host, String url,
                           String signKey,
                           Map<String, String> params,
                           Map<String, String> extra,
                           LegacyRequestListener<T> listener) {
    this.method = method;
    this.signKey = signKey;
    this.params = params;
    this.extraParams = extra;
    this.listener= listener;
    this.host = host;
    this.fullUrl = buildUrl(url, this.params, method);
  }

  public void setNeedCache(boolean needCache) {
    this.needCache = needCache;
  }

  public void setCacheConfig(CacheConfig cacheConfig) {
    this.cacheConfig = cacheConfig;
  }

  public void setRequestConfig(RequestConfig config) {
    this.config = config;
  }

  /**
   * Returns at once, and the outcome reaches only the listener, on the UI thread; with a null
   * listener the result or error is dropped. A WeakRefLostException from the listener means the
   * listener's target is gone, and it is ignored.
   */
  public void executeAsync() {
    ThreadPool.execute(new Runnable() {
      public void run() {
  try {
        final T t = executeSync();
        if (listener != null) {
          UiThreadUtils.post(new Runnable() {
            public void run() {
              try {
                listener.onSuccess(t);
              } catch (WeakRefLostException e) {
                //no opt this is ok
              }
            }
          });
        }
          } catch (final RequestException requestException) {
        if (listener != null) {
          UiThreadUtils.post(new Runnable() {
            public void run() {
              try {
                listener.onError(requestException);
              } catch (WeakRefLostException e) {
                //no opt this is ok
              }
            }
          });
        }
      }
      }
    });
  }

  /**
   * A new client is created on each call, so needCache and cacheConfig are read at call time; this
   * blocks the calling thread for the whole request.
   */
  @NonNull
  public T executeSync() throws RequestException {
    if (needCache) {
      return new CachedRequestTask(cacheConfig).execute();
    } else {
      return new NetworkRequestTask().execute();
    }
  }

  /**
   * Only a GET with a non-empty map adds a query string. For example, base "/a.htm" with {id=5}
   * becomes "/a.htm?id=5" through Uri.Builder, which also encodes the values. A POST or an empty
   * map returns the base URL untouched.
   */
  private String buildUrl(String baseUrl, Map<String, String> params, int method) {
    if (params != null && !CollectionUtils.isEmptyMap(params) && method == RequestMethod.GET) {
      android.net.Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
      for (Map.Entry<String, String> elem : params.entrySet()) {
        builder.appendQueryParameter(elem.getKey(), elem.getValue());
      }
      return builder.toString();
    }
    return baseUrl;
  }

  /**
   * Pairs follow the map's iteration order; an empty map yields an empty list.
   */
  private List<NameValuePair> toNameValuePairs(Map<String, String> params) {
    List<NameValuePair> pairs = new ArrayList<>();
    if (!CollectionUtils.isEmptyMap(params)) {
      for(Map.Entry<String, String> entry: params.entrySet()) {
        pairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
      }
    }
    return pairs;
  }

  /**
   * Always throws. The error's message is kept when present; otherwise the generic "网络出错啦" is
   * used. An ApiException's error code is also copied: an ApiException with message "x" and code 5
   * becomes RequestException("x") with code 5.
   */
  private <E extends Exception> void handleError(E error) throws RequestException {
    RequestException queryError;
    if (error == null || StringUtils.isEmpty(error.getMessage())) {
      queryError = new RequestException("网络出错啦");
    } else {
      queryError = new RequestException(error.getMessage());
    }
    if (error instanceof ApiException) {
      queryError.setErrorCode(((ApiException)error).getErrorCode());
    }
    logError(queryError);
    throw queryError;
  }

  /**
   * Debug-level log that includes the full URL, so GET query parameters appear in it.
   */
  private void logError(RequestException error) {
    LogUtils.debug(TAG, "请求失败, url 为 = " + fullUrl + " , 失败信息为 = "  + error.getMessage());
  }

  /**
   * A null return counts as a parse failure in ApiRequestTask.execute.
   */
  abstract protected T parseResponse(ApiResponse apiResponse);
}
