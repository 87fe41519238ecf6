package com.solvino.qichebaojia.lib.app.calculator.algorithm;

import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;

import java.util.Map;

public interface McbdCalculateAlgorithm {
    CalculateResultModel calculate(ConfigSelectResultModel selectResult, CarInfoModel carInfo,
                                   CalculatorRelateParamEntity relateParam,
                                   Map<String, CalculateConfigEntity.CalculateConfigContent> configMap);
}
