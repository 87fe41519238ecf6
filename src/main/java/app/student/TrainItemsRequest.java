/*
 * Fetches the train items for one id and subject by GET and maps the data into StudentTrainInfo.
 * The query is built by plain concatenation, and request() delegates to fetchTrainItems.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.StudentTrainInfo;

/**
 * 获取学员训练成绩信息
 */
public class TrainItemsRequest extends BaseRequestApi {

    private long id;
    private int subject;

    /**
     * 请求获取学员训练成绩信息
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchTrainItems();
    }

    public TrainItemsRequest(long id, int subject) {
        super();
        this.id = id;
        this.subject = subject;
    }

    /**
     * 获取学员训练成绩信息
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public StudentTrainInfo fetchTrainItems() throws InternalException, ApiException, HttpException {
        // With id 3 and subject 1, the path is
        // /api/open/v3/student-train/view-train-items.htm?id=3&subject=1; both values are numbers,
        // so nothing needs encoding.
        return httpGetData(ApiPaths.Endpoints.VIEW_TRAIN_ITEMS + "?id=" + id + "&subject=" + subject, StudentTrainInfo.class);
    }

    /**
     * The fields are read when the fetch runs, so these setters change what the next fetch sends.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
