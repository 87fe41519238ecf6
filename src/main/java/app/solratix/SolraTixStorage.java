/*
 * save() pulls the car-style entry from the given map and writes its single value under one key of
 * SolraTixStorage.db. load() returns a one-entry map whose property holds the live value from
 * SolraTixManager next to the stored one, which is an empty string before the first save, with a
 * false last argument. Neither method reads its name argument.
 */
package app.solratix;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;
import prefs.SolraTixManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Storage that keeps the last saved car style in its own preference file, apart from the live
 * value in SolraTixManager.
 */
public class SolraTixStorage implements JupiterStorage {
    private static final String SHARE_NAME = "SolraTixStorage.db";
    private static final String SHARE_KEY = "SolraTixStorage.key";

    @Override
    public void save(String s, Map<String, JupiterProperties.JupiterProperty> stringJupiterPropertyMap) {
        // A null map, or one without the car-style key, writes nothing and keeps the previously
        // stored value.
        if (stringJupiterPropertyMap != null) {
            JupiterProperties.JupiterProperty property = stringJupiterPropertyMap.get(SolraTixJupiterManager.KEY);
            if (property != null) {
                saveSolraTix(property.singleValue());
            }
        }
    }


    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String s) {
        {
            String solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
            JupiterProperties.JupiterProperty property = new JupiterProperties.JupiterProperty(
                    SolraTixJupiterManager.KEY,
                    solraTix,
                    loadSolraTix(),
                    false);
            // A new map is built on each call, so a caller that changes it does not affect later
            // loads.
            Map<String, JupiterProperties.JupiterProperty> map = new HashMap<>();
            map.put(SolraTixJupiterManager.KEY, property);
            return map;
        }
    }

    private void saveSolraTix(String solraTix) {
        PreferenceUtils2.putString(SHARE_NAME, SHARE_KEY, solraTix);
    }

    private String loadSolraTix() {
        // Returns an empty string when nothing has been saved yet, so load() never puts a missing
        // stored value into the property.
        return PreferenceUtils2.getString(SHARE_NAME, SHARE_KEY, "");
    }
}
