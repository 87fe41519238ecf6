package cn.callalin.drunkremind.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.ClueAddModel;

/**
 * Keeps the clues that failed to go out, as JSON by order id, so they can be sent again.
 */
public class ClueDraftManager {
    private static final String PREFS = "optimus__clue_drafts";
    private static final ClueDraftManager INSTANCE = new ClueDraftManager();

    public static ClueDraftManager getInstance() {
        return INSTANCE;
    }

    public void saveDraft(ClueAddModel clue) {
        if (clue == null) {
            return;
        }
        SharedPreferences prefs = CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(clue.orderId, clue.toJsonString()).apply();
    }
}
