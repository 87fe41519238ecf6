package cn.callalin.android.jupiter.verify.type;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 特征值的类型; 序号与服务端的类型值一致
 */
public enum FeatureValueType {
    STRING {
        @Override
        public boolean verify(String featureName, String value) {
            return value != null;
        }
    },
    INTEGER {
        @Override
        public boolean verify(String featureName, String value) {
            try {
                Long.parseLong(value);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }
    },
    BOOLEAN {
        @Override
        public boolean verify(String featureName, String value) {
            return "true".equals(value) || "false".equals(value);
        }
    },
    /** 取值限于 setOptions 给出的可选值 */
    STATIC_STRING {
        @Override
        public boolean verify(String featureName, String value) {
            Set<String> options = optionsByFeature.get(featureName);
            return options != null && options.contains(value);
        }
    },
    ERROR {
        @Override
        public boolean verify(String featureName, String value) {
            return false;
        }
    };

    final Map<String, Set<String>> optionsByFeature = new ConcurrentHashMap<>();

    public abstract boolean verify(String featureName, String value);

    public void setOptions(String featureName, Set<String> options) {
        optionsByFeature.put(featureName, options);
    }
}
