package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

/**
 * Reads the "data" of a training path as the given class, or null when it has none.
 */
class TrainDataRequest<T> extends BaseRequestApi<T> {
    private final String url;
    private final Class<T> dataClass;

    TrainDataRequest(String url, Class<T> dataClass) {
        this.url = url;
        this.dataClass = dataClass;
    }

    @Override
    public T request() throws InternalException, ApiException, HttpException {
        return httpGetData(url, dataClass);
    }
}
