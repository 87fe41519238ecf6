/*
 * Fetches the list-all-train-fields result for one school in a single GET without paging. It
 * returns the data array parsed into TrainFieldItemEntity objects. EvtetecTrainFieldListRequest is
 * the paged version.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;

import java.util.List;

/**
 * 获取训练列表
 */
public class TrainFieldListRequest extends BaseRequestApi<List<TrainFieldItemEntity>> {
    /**
     * Set only by the constructor, with no setter, so another school needs a new instance.
     */
    private long schoolId;

    @Override
    public List<TrainFieldItemEntity> request() throws InternalException, ApiException, HttpException {
        Uri.Builder trainFieldBuilder = Uri.parse(ApiPaths.Endpoints.LIST_ALL_TRAIN_FIELDS).buildUpon();
        // The server parameter is named evtetecId even though the field is schoolId.
        trainFieldBuilder.appendQueryParameter("evtetecId", String.valueOf(schoolId));
        // Because the class is typed with the list, request() returns the parsed list directly
        // rather than an Object.
        return httpGet(trainFieldBuilder.toString()).getDataArray("data", TrainFieldItemEntity.class);
    }

    public TrainFieldListRequest(long schoolId) {
        super();
        this.schoolId = schoolId;
    }
}
