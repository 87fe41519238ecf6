/*
 * Keeps the last saved gender code in the preference file GenderStorage.db under a single key.
 * save() picks the gender entry out of the map and stores its single value. load() builds a
 * one-entry map whose property pairs the live gender from currentGenderValue() with the stored
 * code, which is an empty string before anything is saved, and a false flag. Neither method reads
 * its name argument.
 */
package app.gender;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import java.util.HashMap;
import java.util.Map;

public class GenderStorage implements JupiterStorage {
    private static final String SHARE_NAME = "GenderStorage.db";
    private static final String SHARE_KEY = "GenderStorage.key";

    @Override
    public void save(String s, Map<String, JupiterProperties.JupiterProperty> stringJupiterPropertyMap) {
        // A null map, or one without the gender key, saves nothing and leaves the previous code in
        // place.
        if (stringJupiterPropertyMap != null) {
            JupiterProperties.JupiterProperty property = stringJupiterPropertyMap.get(GenderJupiterManager.KEY);
            if (property != null) {
                saveGender(property.singleValue());
            }
        }
    }


    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String s) {
        String gender = GenderJupiterManager.currentGenderValue();
        JupiterProperties.JupiterProperty property = new JupiterProperties.JupiterProperty(
                GenderJupiterManager.KEY,
                gender,
                loadGender(),
                false);
        // A new map is built on each call, so a caller that changes it does not affect later
        // loads.
        Map<String, JupiterProperties.JupiterProperty> map = new HashMap<>();
        map.put(GenderJupiterManager.KEY, property);
        return map;
    }

    private void saveGender(String gender) {
        PreferenceUtils2.putString(SHARE_NAME, SHARE_KEY, gender);
    }

    private String loadGender() {
        return PreferenceUtils2.getString(SHARE_NAME, SHARE_KEY, "");
    }
}
