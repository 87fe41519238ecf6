/*
 * Reads the training summary of one coach-student link as a single CoachTrainRecordSummary rather
 * than a page. The id is fixed at construction. request() only delegates to fetchTrainSummary(),
 * which is the typed entry point.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.CoachTrainRecordSummary;

public class CoachTrainSummary extends BaseRequestApi {
    private long coachStudentId;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchTrainSummary();
    }

    public CoachTrainSummary(long coachStudentId) {
        this.coachStudentId = coachStudentId;
    }

    public CoachTrainRecordSummary fetchTrainSummary() throws InternalException, ApiException, HttpException {
        android.net.Uri.Builder builder = Uri.parse("/api/open/v3/coach-student/view-coach-student-train-summary.htm").buildUpon();
        // The coach-student id is sent under the generic name "id", turned into text by
        // concatenation.
        builder.appendQueryParameter("id", "" + this.coachStudentId);
        return httpGetData(builder.toString(), CoachTrainRecordSummary.class);
    }
}
