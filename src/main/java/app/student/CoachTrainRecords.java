/*
 * Fetches one page of training records for a coach-student link and parses it into TrainRecordItem
 * page data. All three values come from the constructor and there are no setters. Each instance
 * therefore always asks for the same page, and a new instance is needed for the next page.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.TrainRecordItem;

public class CoachTrainRecords extends BaseRequestApi {
    private long coachStudentId;
    private int page;
    private int pageSize;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchTrainRecords();
    }

    public CoachTrainRecords(long coachStudentId, int page, int pageSize) {
        this.coachStudentId = coachStudentId;
        this.page = page;
        this.pageSize = pageSize;
    }

    public PageModuleData<TrainRecordItem> fetchTrainRecords() throws InternalException, ApiException, HttpException {
        Uri.Builder buildUpon = Uri.parse("/api/open/v3/train-record/list-coach-train-records.htm").buildUpon();
        buildUpon.appendQueryParameter("coachStudentId", String.valueOf(this.coachStudentId));
        // String concatenation turns the ints into text, which go out as "page" and "limit". For
        // example, pageSize 20 is sent as limit=20.
        buildUpon.appendQueryParameter("page", "" + this.page);
        buildUpon.appendQueryParameter("limit", "" + this.pageSize);
        return httpGetPageData(buildUpon.toString(), TrainRecordItem.class);
    }
}
