/*
 * Converts the server's feature list into a map from feature name to FeatureDefinition, deriving
 * each multi-value flag and value type from numeric codes. A null or empty list yields an empty
 * map, and an entry whose name repeats replaces the earlier one.
 */
package app.feature;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jupiter.model.FeatureDefinition;
import cn.callalin.android.jupiter.model.FeatureList;
import cn.callalin.android.jupiter.model.FeatureModel;
import cn.callalin.android.jupiter.verify.type.FeatureValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 解析服务端的返回的功能信息
 */
public class FeatureParser {

    public static Map<String, FeatureDefinition> parseFeatures(FeatureList featureModel) {
        final Map<String, FeatureDefinition> features = new HashMap<>();
        if (featureModel != null && !CollectionUtils.isEmpty(featureModel.getData())) {
            for (final FeatureModel model : featureModel.getData()) {
                FeatureDefinition feature = parseFeature(model);
                features.put(feature.getFeatureName(), feature);
            }
        }
        return features;
    }

    private static FeatureDefinition parseFeature(FeatureModel model) {
        // Only a code of exactly 1 means multi-valued; 0, 2 or any other code gives a
        // single-valued feature.
        final boolean multi = model.getMultiValue() == 1;
        final FeatureValueType valueType = resolveValueType(model.getFeatureName(), model.getValueType(), model.getValueOptions());
        return new FeatureDefinition(model.getFeatureName(), valueType, multi);
    }

    private static FeatureValueType resolveValueType(String featureName, int valueType, String valueOptions) {
        final FeatureValueType[] values = FeatureValueType.values();
        final FeatureValueType resolved;
        // valueType is used as the enum ordinal, so 0 selects the first constant; a code equal to
        // or above the constant count falls back to ERROR.
        if (valueType < values.length) {
            resolved = values[valueType];
            final boolean needOptions = resolved == FeatureValueType.STATIC_STRING;
            if (needOptions && !StringUtils.isEmpty(valueOptions)) {
                final Set<String> options = splitOptions(valueOptions);
                // The options go to the one STATIC_STRING constant shared by all features,
                // together with this feature's name.
                resolved.setOptions(featureName, options);
            }
        } else {
            resolved = FeatureValueType.ERROR;
        }
        return resolved;
    }

    private static Set<String> splitOptions(String valueOptions) {
        final Set<String> options = new HashSet<>();
        // Duplicates collapse, so "a,b,a" gives {a, b}, while "a,,b" also adds an empty string.
        Collections.addAll(options, valueOptions.split(","));
        return options;
    }

}
