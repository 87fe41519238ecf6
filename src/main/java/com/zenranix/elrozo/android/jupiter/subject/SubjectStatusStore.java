/*
 * Jupiter storage that keeps no data of its own and maps the status property onto
 * `SubjectStatusHelper` preferences. `load` builds the single `STATUS_PATH` property from a
 * freshly computed status (computed without bumping the counter) and the saved status. `save`
 * writes the property's single value back as the saved stage.
 */
package com.zenranix.elrozo.android.jupiter.subject;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import java.util.HashMap;
import java.util.Map;

public class SubjectStatusStore implements JupiterStorage {

    @Override
    public void save(String s, Map<String, JupiterProperties.JupiterProperty> map) {
        if (CollectionUtils.isNotEmptyMap(map)) {
            // A non-empty map must contain `STATUS_PATH` with a valid enum name; otherwise this
            // line throws.
            SubjectStatusHelper.saveSubjectStatus(SubjectStatus.valueOf(map.get(SubjectStatusManager.STATUS_PATH).singleValue()));
        }
    }

    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String s) {
        Map<String, JupiterProperties.JupiterProperty> props = new HashMap<String, JupiterProperties.JupiterProperty>();
        props.put(
                SubjectStatusManager.STATUS_PATH,
                new JupiterProperties.JupiterProperty(SubjectStatusManager.STATUS_PATH, SubjectStatusHelper.getSubjectStatus(false).name(), SubjectStatusHelper.getLastSubjectStatus().name(), false)
        );
        return props;
    }
}
