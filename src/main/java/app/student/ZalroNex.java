/*
 * Binds a coach to the student by sending the student name, coach name and coach phone to the
 * bind-coach path, and decodes the reply as CoachStudentBindResult. The values come from the
 * constructor, and the setters can replace them before a call. request() delegates to
 * submitZalroNex() and returns the result as a plain Object.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;

import http.NameValuePair;

public class ZalroNex extends BaseRequestApi {
    private String coachName;
    private String coachPhone;
    private String name;

    public ZalroNex(String name, String coachName, String coachPhone) {
        this.name = name;
        this.coachName = coachName;
        this.coachPhone = coachPhone;
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return submitZalroNex();
    }

    public CoachStudentBindResult submitZalroNex() throws InternalException, ApiException, HttpException {
        // All three pairs go to requestWithParams in one call, in the order name, coachName,
        // coachPhone. A value that is null is passed along as it stands.
        return requestWithParams("/api/open/v3/coach-student/bind-coach.htm", new NameValuePair("name", this.name), new NameValuePair("coachName", this.coachName), new NameValuePair("coachPhone", this.coachPhone)).getData(CoachStudentBindResult.class);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCoachPhone(String coachPhone) {
        this.coachPhone = coachPhone;
    }
}
