/*
 * Checks a JupiterProperty against a map of feature definitions: the key must be defined, its
 * value set non-null, several values only if the definition allows them, and every value accepted
 * by the definition's value type. Each failed check logs a debug reason and returns false.
 */
package app.validation;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.model.FeatureDefinition;

import java.util.Map;
import java.util.Set;

/**
 * 功能值验证，负责对特定值进行合法性验证
 */
public class FeatureValidator implements Verifier {
    @Override
    public boolean verify(Object verifying) {
        // The argument is cast without a check, so anything other than a JupiterProperty throws
        // ClassCastException; null passes the cast and is rejected inside.
        return verifyProperty((JupiterProperties.JupiterProperty) verifying);
    }

    private static final String TAG = FeatureValidator.class.getSimpleName();

    private final Map<String, FeatureDefinition> featureModels;

    public FeatureValidator(Map<String, FeatureDefinition> featureModels) {
        this.featureModels = featureModels;
    }

    /**
     * 根据功能模型，验证一个属性的值集是否合法
     *
     * @param property 待验证的属性
     * @return 是否通过验证
     */
    public boolean verifyProperty(JupiterProperties.JupiterProperty property) {
        if (featureModels == null) {
            LogUtils.debug(TAG, "没有预定义的列表，这是异常情况，验证失败");
            return false;
        }
        if (property == null) {
            LogUtils.debug(TAG, "待验证的特征为null，验证失败");
            return false;
        }
        if (!(featureModels.containsKey(property.key))) {
            LogUtils.debug(TAG, "预定义列表中没有" + property.key + "，验证失败");
            return false;
        }
        // 获取到该Feature的模型
        final FeatureDefinition featureModel = featureModels.get(property.key);
        // 获取到该属性下的值
        final Set<String> values = property.valuesCopy();
        if (values == null) {
            LogUtils.debug(TAG, property.key + "的值是null，验证失败");
            return false;
        }
        // A single-valued feature holding {"1", "2"} fails here before either value is
        // type-checked, while an empty set passes this check and the loop and returns true.
        if (values.size() > 1 && !featureModel.isMultiValue()) {
            LogUtils.debug(TAG, property.key + "有多个值，而按照预定义不应该是多值，验证失败");
            return false;
        }
        // 遍历判断每个值的合法性
        for (String value : values) {
            if (!featureModel.getValueType().verify(property.key, value)) {
                LogUtils.debug(TAG, property.key + "的值不是" + featureModel.getValueType() + ", 验证失败");
                return false;
            }
        }
        return true;
    }
}
