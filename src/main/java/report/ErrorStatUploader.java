package report;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.zenranix.elrozo.android.exam.data.ErrorTagItem;
import http.NameValuePair;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the error rate of each question tag of an exam to the server. Blocking: call off the UI
 * thread; a failure is only logged.
 */
public class ErrorStatUploader extends ApiClient {

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String getSignKey() {
        return null;
    }

    public static void upload(List<ErrorTagItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("data", JSON.toJSONString(items)));
        try {
            new ErrorStatUploader().httpPost("/api/open/error-tag/upload.htm", params);
        } catch (Exception e) {
            LogUtils.debugThrowable("ErrorStatUploader", e);
        }
    }
}
