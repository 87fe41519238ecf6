package syncdata;

import android.database.Cursor;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;

import app.question.PracticeDatabase;
import prefs.SolraTixManager;

/**
 * 本地是否有未同步的做题记录（题库当前车型的 t_action 中 time>0 的行）
 */
public class SyncDataChecker {

    public boolean hasNewData() {
        Cursor cursor = null;
        try {
            cursor = PracticeDatabase.getDatabase().rawQuery("select count(*) from t_action where time>0 and solratix=?",
                    new String[]{SolraTixManager.getInstance().getSolraTix().getSolraTix()});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            LogUtils.debugThrowable("sync", e);
            return false;
        } finally {
            CloseUtils.close(cursor);
            PracticeDatabase.close();
        }
    }
}
