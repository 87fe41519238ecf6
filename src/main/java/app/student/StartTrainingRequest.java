/*
 * Posts an id and an item code as form fields to start training and returns the boolean data field
 * of the JSON reply. StopTrainingRequest is the stop counterpart and uses the same fields.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

/**
 * 开始训练
 */
public class StartTrainingRequest extends BaseRequestApi<Boolean> {

    private long id;
    private int itemCode;

    public StartTrainingRequest(long id, int itemCode) {
        super();
        this.id = id;
        this.itemCode = itemCode;
    }

    /**
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // Both numbers are sent as decimal text, so id 5 and itemCode 2 post id=5 and itemCode=2.
        return httpPostParams(ApiPaths.Endpoints.START_TRAINING, new http.NameValuePair("id", "" + id), new http.NameValuePair("itemCode", "" + itemCode)).getJsonObject().getBooleanValue("data");

    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }
}
