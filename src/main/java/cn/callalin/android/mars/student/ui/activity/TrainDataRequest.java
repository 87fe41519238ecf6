package cn.callalin.android.mars.student.ui.activity;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

/**
 * Reads the "data" of a training path as indented text, or null when it has none.
 */
class TrainDataRequest extends BaseRequestApi<String> {
    private final String url;

    TrainDataRequest(String url) {
        this.url = url;
    }

    @Override
    public String request() throws InternalException, ApiException, HttpException {
        Object data = fetchResponse(url).getJsonObject().get("data");
        return data == null ? null : JSON.toJSONString(data, true);
    }
}
