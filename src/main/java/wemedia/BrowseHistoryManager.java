package wemedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Opens the list of the expert accounts named in an expert-course card's JSON.
 */
public class BrowseHistoryManager {

    public static void open(String title, String kuaibaoJson) {
        Context context = CallalinConfig.getCurrentActivity() != null
                ? CallalinConfig.getCurrentActivity() : CallalinConfig.getContext();
        Intent intent = new Intent(context, WeMediaListActivity.class);
        intent.putExtra(WeMediaListActivity.EXTRA_TITLE, title);
        intent.putExtra(WeMediaListActivity.EXTRA_JSON, kuaibaoJson);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
