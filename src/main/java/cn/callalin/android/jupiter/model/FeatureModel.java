package cn.callalin.android.jupiter.model;

/**
 * 服务端给出的一个特征定义
 */
public class FeatureModel {

    private String featureName;
    /** 1 为多值 */
    private int multiValue;
    /** FeatureValueType 的序号 */
    private int valueType;
    /** 可选值, 以逗号分隔 */
    private String valueOptions;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public int getMultiValue() {
        return multiValue;
    }

    public void setMultiValue(int multiValue) {
        this.multiValue = multiValue;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getValueOptions() {
        return valueOptions;
    }

    public void setValueOptions(String valueOptions) {
        this.valueOptions = valueOptions;
    }
}
