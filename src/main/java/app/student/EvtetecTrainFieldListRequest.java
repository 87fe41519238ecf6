/*
 * Fetches one page of training fields for a school id. request() only delegates to
 * fetchEvtetecTrainFields, which builds the query with Uri.Builder and lets httpGetPageData map
 * the reply into a PageModuleData of TrainFieldItemEntity.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;

/**
 * 获取驾校训练场列表
 */
public class EvtetecTrainFieldListRequest extends BaseRequestApi {
    /**
     * Both fields are set only by the constructor, since there are no setters, so each new page or
     * school needs a new instance.
     */
    private long schoolId;
    private int page;

    /**
     * 获取驾校训练场列表
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchEvtetecTrainFields();
    }

    public EvtetecTrainFieldListRequest(long schoolId, int page) {
        super();
        this.schoolId = schoolId;
        this.page = page;
    }

    /**
     * 获取驾校训练场列表
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModuleData<TrainFieldItemEntity> fetchEvtetecTrainFields() throws InternalException, ApiException, HttpException {
        // With schoolId 12 and page 2, the built string is
        // /api/open/v3/train-field/list-evtetec-train-fields.htm?evtetecId=12&page=2.
        Uri.Builder builder = Uri.parse(ApiPaths.Endpoints.LIST_EVTETEC_TRAIN_FIELDS).buildUpon();
        builder.appendQueryParameter("evtetecId", String.valueOf(schoolId));
        builder.appendQueryParameter("page", String.valueOf(page));
        // Paged counterpart of TrainFieldListRequest, which calls list-all-train-fields without
        // paging. Both use the evtetecId parameter name.
        return httpGetPageData(builder.toString(), TrainFieldItemEntity.class);
    }
}
