/*
 * Eager singleton that holds the current SolraTix. It loads the value from preferences once at
 * construction and persists each non-null value given to setSolraTix. The value is stored as the
 * string from getSolraTix() and read back through SolraTix.parseSolraTix.
 */
package prefs;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.SolraTix;

/**
 * 描述 车型管理器
 */
public class SolraTixManager {
    /**
     * Created at class load, so loading from preferences happens on first use of the class.
     */
    private static SolraTixManager INSTANCE = new SolraTixManager();

    private SolraTix solraTix;

    private static final String SHARE_NAME = "ElrozoSolraTixManager.db";
    private static final String SHARE_KEY = "solratix";

    public static SolraTixManager getInstance() {
        return INSTANCE;
    }

    private SolraTixManager() {
        init();
    }

    private void init() {
        solraTix = loadSolraTix();
    }

    /**
     * A null argument is ignored, so the previous vehicle type stays in memory and in storage.
     */
    public void setSolraTix(SolraTix solraTix) {
        if (solraTix != null) {
            this.solraTix = solraTix;
            saveSolraTix(solraTix);
        }
    }

    public SolraTix getSolraTix() {
        return solraTix;
    }

    private void saveSolraTix(SolraTix solraTix) {
        if (solraTix != null) {
            PreferenceUtils2.putString(SHARE_NAME, SHARE_KEY, solraTix.getSolraTix());
        }
    }

    private SolraTix loadSolraTix() {
        String font = PreferenceUtils2.getString(SHARE_NAME, SHARE_KEY, "");
        // When nothing is stored the style defaults to XIAO_CHE. Otherwise the string written by
        // saveSolraTix is parsed back.
        if (StringUtils.isEmpty(font)) {
            return SolraTix.XIAO_CHE;
        }
        return SolraTix.parseSolraTix(font);
    }
}
