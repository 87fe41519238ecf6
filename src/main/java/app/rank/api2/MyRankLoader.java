/*
 * Loads the current user's ranking page synchronously through MyRankRequest. It refuses to run on
 * the main thread and returns null instead of throwing when the request fails.
 */
package app.rank.api2;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;
import app.ranking.api.MyRankRequest;

public class MyRankLoader {

    public static MyRankPageModel fetchMyRanking() {
        // The guard runs before the request is created, so a main-thread caller gets
        // IllegalStateException and no request is made.
        checkNotOnUiThread();
        MyRankRequest request = new MyRankRequest();
        MyRankPageModel myRankPageModel = null;
        try {
            myRankPageModel = request.build().execute();
        } catch (RequestException e) {
            LogUtils.debugThrowable("Exception", e);
        }
        return myRankPageModel;
    }

    private static void checkNotOnUiThread() {
        if (UiThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
