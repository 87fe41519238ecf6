/*
 * Posts the user's current subject and returns the reply's boolean "data" field. The signed-in
 * user's auth token travels in the URL query, while the subject goes in the POST body as the
 * "subject" field.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

import java.util.ArrayList;
import java.util.List;

import http.NameValuePair;

public class SetSubject extends BaseRequestApi<Boolean> {
    private int subject;

    public SetSubject(int subject) {
        this.subject = subject;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        android.net.Uri.Builder builder = Uri.parse("/api/open/v3/user-evtetec/set-subject.htm").buildUpon();
        // The token is added only when a user is signed in. Otherwise the post is sent with the
        // subject alone.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            builder.appendQueryParameter("authToken", AccountManager.getInstance().getCurrentUser().getAuthToken());
        }
        List<NameValuePair> params = new ArrayList<>();
        // Concatenation turns the int into text, so subject 2 is sent as "2".
        params.add(new NameValuePair("subject", "" + this.subject));
        return httpPost(builder.toString(), params).getJsonObject().getBooleanValue("data");
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
