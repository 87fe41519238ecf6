/*
 * Posts the same id and itemCode pair as StartTrainingRequest, but to the stop-training path, and
 * returns the data flag of the JSON reply.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

/**
 * 结束训练
 */
public class StopTrainingRequest extends BaseRequestApi<Boolean> {

    private long id;
    private int itemCode;

    public StopTrainingRequest(long id, int itemCode) {
        super();
        this.id = id;
        this.itemCode = itemCode;
    }

    /**
     * 结束训练
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The values are read when this runs, so setters used after construction change what the
        // next request() sends.
        return httpPostParams(ApiPaths.Endpoints.STOP_TRAINING, new http.NameValuePair("id", "" + id), new http.NameValuePair("itemCode", "" + itemCode)).getJsonObject().getBooleanValue("data");
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }
}
