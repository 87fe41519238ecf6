/*
 * Builds a GET to the user-info path, adds the signed-in user's auth token when there is one, and
 * decodes the reply as SchoolInfo.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.SchoolInfo;

/**
 * Reads the current user's driving-school info. The result is typed only through
 * fetchEvtetecInfo().
 */
public class MyEvtetecInfo extends BaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchEvtetecInfo();
    }

    public SchoolInfo fetchEvtetecInfo() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/user-evtetec/user-info.htm").buildUpon();
        // With no signed-in user the token is left out and the request is still sent. The check
        // and the token read are two separate calls to getCurrentUser().
        if (AccountManager.getInstance().getCurrentUser() != null) {
            builder.appendQueryParameter("authToken", AccountManager.getInstance().getCurrentUser().getAuthToken());
        }
        return httpGetData(builder.toString(), SchoolInfo.class);
    }
}
