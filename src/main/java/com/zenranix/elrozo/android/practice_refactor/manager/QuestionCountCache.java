/*
 * Singleton holding question counts keyed by index. loadCounts runs on the executor behind
 * CallalinConfig.execute. It reads the current order type, course and city code, then replaces the
 * whole SparseIntArray with the DifficultyRankApi result. getCount reads whichever array is
 * current. Until a load completes, it returns 0 from the empty initial array.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import android.util.SparseIntArray;

import cn.callalin.android.core.config.CallalinConfig;

import app.location.CityLocationManager;
import exam.difficulty.DifficultyRankApi;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

/**
 * 题目数量Manager
 */
public class QuestionCountCache {
    private static QuestionCountCache INSTANCE = new QuestionCountCache();

    private SparseIntArray countCache = new SparseIntArray();

    public static QuestionCountCache getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; counts become visible only after the background task swaps in the new
     * array.
     */
    public void loadCounts() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String orderType = SolraTixManager.getInstance().getSolraTix().getDBSolraTix();
                String course = KemuStyleManager.getInstance().getKemuStyle().getDbCourse();
                countCache = new DifficultyRankApi().getDifficultyRank(orderType, course, CityLocationManager.getInstance().getCityCode());
            }
        });
    }

    /**
     * SparseIntArray.get yields 0 for any index the array does not contain.
     */
    public int getCount(int index) {
        return countCache.get(index);
    }
}
