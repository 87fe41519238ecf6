/*
 * Fetches the list of question-database patches for the current SolraTix and installed database
 * version from a remote endpoint. It extends ApiClient and supplies the host, which is the test
 * host when CallalinConfig reports debug, and the sign key. fetchPatchInfos sends a GET whose
 * query carries the SolraTix's db value, the current db version and the supported major version,
 * then parses the response's data array into UpdatePatchInfo objects. It returns null instead of a
 * list when no request is made or the request fails.
 */
package app.update.api;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.db.update.data.UpdatePatchInfo;

import java.util.List;

import app.question.QuestionDbChecker;
import app.question.QuestionDbVersion;
import prefs.SolraTixManager;

public class DbUpdateApi extends ApiClient {
    private static final String HOST = "https://db-update.example";
    private static final String testHost = "https://db-update-test.example";

    @Override
    protected String getApiHost() {
        return CallalinConfig.isDebug() ? testHost : HOST;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public List<UpdatePatchInfo> fetchPatchInfos() {
        // When the checker says the database needs a full update, no patch request is sent. The
        // null result is read by DbUpdateManager's callers the same way as an empty list.
        if (QuestionDbChecker.instance.needsDbUpdate()){
            return null;
        }
        SolraTix currentSolraTix = SolraTixManager.getInstance().getSolraTix();

        long dbVersion = QuestionDbVersion.instance.getDbVersion();
        long supportVersion = QuestionDbVersion.instance.getSupportedVersion();


        try {
            return httpGet("/api/open/app-db/update.htm?carType=" + currentSolraTix.getDBSolraTix()
                    + "&version=" + dbVersion
                    + "&majorVersion=" + supportVersion
            ).getDataArray(UpdatePatchInfo.class);
        } catch (InternalException e) {
            LogUtils.debugThrowable("Exception", e);
        } catch (ApiException e) {
            LogUtils.debugThrowable("Exception", e);
        } catch (HttpException e) {
            LogUtils.debugThrowable("Exception", e);
        }
        // Each of the three caught exception types is only logged, so any of those failures
        // reaches the caller as null.
        return null;
    }

}
