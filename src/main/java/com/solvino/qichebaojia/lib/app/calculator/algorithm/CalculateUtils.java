package com.solvino.qichebaojia.lib.app.calculator.algorithm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.app.calculator.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;

import java.util.HashMap;
import java.util.Map;

public class CalculateUtils {
    public static final String KEY_SEAT = "zws";
    public static final String KEY_DISPLACEMENT = "pl";
    public static final String KEY_LOAN_RATE = "dknll";
    public static final String KEY_LOAN_YEAR = "hknx";
    public static final String KEY_DOWN_PAYMENT = "sfbl";

    public static Map<String, CalculateConfigEntity.CalculateConfigContent> putConfigIntoMaps(CalculateConfigEntity entity) {
        Map<String, CalculateConfigEntity.CalculateConfigContent> map = new HashMap<>();
        if (entity != null && entity.getItemList() != null) {
            for (CalculateConfigEntity.CalculateConfigContent content : entity.getItemList()) {
                map.put(content.getKey(), content);
            }
        }
        return map;
    }

    public static CalculatorRelateParamEntity parseRelateParam(String calculateData) {
        if (TextUtils.isEmpty(calculateData)) {
            return null;
        }
        try {
            return JSON.parseObject(calculateData, CalculatorRelateParamEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static ConfigSelectResultModel initSelectConfigs(Map<String, CalculateConfigEntity.CalculateConfigContent> configMap,
                                                            String calculateData) {
        return initSelectConfigs(configMap, parseRelateParam(calculateData));
    }

    public static ConfigSelectResultModel initSelectConfigs(Map<String, CalculateConfigEntity.CalculateConfigContent> configMap,
                                                            CalculatorRelateParamEntity relateParam) {
        ConfigSelectResultModel result = new ConfigSelectResultModel();
        if (configMap != null) {
            for (Map.Entry<String, CalculateConfigEntity.CalculateConfigContent> entry : configMap.entrySet()) {
                if (entry.getValue() != null) {
                    result.select(entry.getKey(), entry.getValue().getValue());
                }
            }
        }
        if (relateParam != null) {
            selectNumber(result, KEY_SEAT, relateParam.getSeat());
            selectNumber(result, KEY_DISPLACEMENT, relateParam.getDisplacement());
        }
        return result;
    }

    private static void selectNumber(ConfigSelectResultModel result, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            result.select(key, Double.parseDouble(value.replaceAll("[^0-9.]", "")));
        } catch (NumberFormatException ignored) {
        }
    }
}
