/*
 * Fetches training info by a GET with no parameters and maps it into TrainViewInfo. request()
 * returns the same object through fetchTrainInfo, typed as Object because the class extends the
 * raw BaseRequestApi.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.TrainViewInfo;

/**
 * 获取训练信息
 */
public class TrainInfoRequest extends BaseRequestApi {

    /**
     * 获取训练信息
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        // The class holds no fields, so one instance can be reused for repeated calls.
        return fetchTrainInfo();
    }

    /**
     * 获取训练信息
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public TrainViewInfo fetchTrainInfo() throws InternalException, ApiException, HttpException {
        return httpGetData(ApiPaths.Endpoints.VIEW_TRAIN_INFO, TrainViewInfo.class);
    }
}
