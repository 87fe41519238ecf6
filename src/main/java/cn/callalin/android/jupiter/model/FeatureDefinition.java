package cn.callalin.android.jupiter.model;

import cn.callalin.android.jupiter.verify.type.FeatureValueType;

/**
 * 解析后的特征定义: 名字、值类型、是否多值
 */
public class FeatureDefinition {

    private final String featureName;
    private final FeatureValueType valueType;
    private final boolean multiValue;

    public FeatureDefinition(String featureName, FeatureValueType valueType, boolean multiValue) {
        this.featureName = featureName;
        this.valueType = valueType;
        this.multiValue = multiValue;
    }

    public String getFeatureName() {
        return featureName;
    }

    public FeatureValueType getValueType() {
        return valueType;
    }

    public boolean isMultiValue() {
        return multiValue;
    }
}
