/*
 * Sets the user's driving school by posting its id and decodes the reply as SchoolInfo. The
 * signed-in user's auth token, when present, goes in the URL query, and evtetecId goes in the POST
 * body. The id is fixed at construction. request() returns the same result as a plain Object by
 * delegating to submitMyEvtetec().
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

import http.NameValuePair;

public class SubmitMyEvtetec extends BaseRequestApi {
    private long evtetecId;

    public SubmitMyEvtetec(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return submitMyEvtetec();
    }

    public SchoolInfo submitMyEvtetec() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/user-evtetec/set-my-evtetec.htm").buildUpon();
        // Without a signed-in user the token is omitted and the post is still sent.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            builder.appendQueryParameter("authToken", AccountManager.getInstance().getCurrentUser().getAuthToken());
        }
        List<NameValuePair> params = new ArrayList<>();
        // Concatenation turns the long into text for the form field.
        params.add(new NameValuePair("evtetecId", "" + this.evtetecId));
        return httpPost(builder.toString(), params).getData(SchoolInfo.class);
    }
}
