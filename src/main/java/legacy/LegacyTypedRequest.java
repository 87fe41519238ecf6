/*
 * Deprecated request that parses the reply into a given class, either with fastjson or with the
 * response's own mapping, and yields null on any parse failure.
 */
package legacy;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.refactor.http.model.BaseErrorModel;
import weakref.LegacyRequestListener;

import com.alibaba.fastjson.JSON;

import java.util.Map;

@Deprecated
public class LegacyTypedRequest<T> extends LegacyBaseRequest<T> {

  private final Class<T> responseClass;

  public LegacyTypedRequest(int method,
                             String host, String url,
                             String signKey,
                             Map<String, String> params,
                             Map<String, String> extra,
                             LegacyRequestListener<T> listener,
                             Class<T> responseClass) {
    super(method,host,url, signKey,params,extra, listener);
    this.responseClass = responseClass;
  }



    /**
     * Types derived from BaseErrorModel are built from the whole JSON object, and other types
     * through getData. Any exception is logged and yields null, which the base class then reports
     * as a parse failure.
     */
    @Override protected T parseResponse(ApiResponse response) {
    T result = null;
    try {
      if (BaseErrorModel.class.isAssignableFrom(responseClass)) {
        result = JSON.toJavaObject(response.getJsonObject(), responseClass);
      } else {
        result = response.getData(responseClass);
      }
    } catch (Exception e) {
      LogUtils.debugThrowable("Exception", e);
    }
    return result;
  }
}
