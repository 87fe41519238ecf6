package com.solvino.qichebaojia.lib.app.calculator.algorithm;

import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;

import java.util.List;
import java.util.Map;

/**
 * 购车费用：购置税、上牌费、交强险、车船税为必要花费；商业险为保险；贷款按所选首付比例和年限（默认三成、三年）等额本息。
 */
public class McbdCalculateAlgorithmDefaultImpl implements McbdCalculateAlgorithm {
    private static final double DOWN_PAYMENT_RATIO = 0.3;
    private static final int LOAN_YEAR = 3;
    private static final double DEFAULT_LOAN_RATE = 0.0475;
    private static final long LICENSE_FEE = 500;
    private static final long THIRD_PARTY_INSURANCE = 1270;

    public CalculateResultModel calculate(ConfigSelectResultModel selectResult, CarInfoModel carInfo,
                                          String calculateData,
                                          Map<String, CalculateConfigEntity.CalculateConfigContent> configMap) {
        return calculate(selectResult, carInfo, CalculateUtils.parseRelateParam(calculateData), configMap);
    }

    @Override
    public CalculateResultModel calculate(ConfigSelectResultModel selectResult, CarInfoModel carInfo,
                                          CalculatorRelateParamEntity relateParam,
                                          Map<String, CalculateConfigEntity.CalculateConfigContent> configMap) {
        long price = carInfo.getTotalPrice();
        double taxDiscount = relateParam != null ? relateParam.getTaxDiscount() : 1;
        double usageTaxDiscount = relateParam != null ? relateParam.getUsageTaxDiscount() : 1;
        int seat = (int) selectResult.getValue(CalculateUtils.KEY_SEAT, 5);
        double displacement = selectResult.getValue(CalculateUtils.KEY_DISPLACEMENT, 1.6);

        long purchaseTax = Math.round(price / 1.13 * 0.1 * taxDiscount);
        long compulsoryInsurance = seat < 6 ? 950 : 1100;
        long usageTax = Math.round(usageTax(displacement) * usageTaxDiscount);
        long damageInsurance = Math.round(566 + price * 0.01088);
        long insurance = THIRD_PARTY_INSURANCE + damageInsurance;

        CalculateResultModel result = new CalculateResultModel();
        result.getClassifyTitleModel().setMustCost(purchaseTax + LICENSE_FEE + compulsoryInsurance + usageTax);
        result.getClassifyTitleModel().setLoanMustCost(result.getClassifyTitleModel().getMustCost());
        result.getClassifyTitleModel().setInsuranceAmount(insurance);
        result.getClassifyTitleModel().setPrice(price);
        Map<String, Long> mustCostItems = result.getMustCostModel().getItems();
        mustCostItems.put("购置税", purchaseTax);
        mustCostItems.put("上牌费用", LICENSE_FEE);
        mustCostItems.put("交强险", compulsoryInsurance);
        mustCostItems.put("车船使用税", usageTax);
        result.getInsuranceItems().put("第三者责任险", THIRD_PARTY_INSURANCE);
        result.getInsuranceItems().put("车辆损失险", damageInsurance);

        double ratio = chosen(selectResult, CalculateUtils.KEY_DOWN_PAYMENT, DOWN_PAYMENT_RATIO);
        int loanYear = (int) chosen(selectResult, CalculateUtils.KEY_LOAN_YEAR, LOAN_YEAR);
        long downPayment = Math.round(price * ratio);
        result.getClassifyTitleModel().setDownPaymentAmount(downPayment);
        CalculateConfigEntity.ItemOrRange downPaymentItem = new CalculateConfigEntity.ItemOrRange();
        downPaymentItem.setName(Math.round(ratio * 100) + "%");
        downPaymentItem.setValue(ratio);
        long loanAmount = price - downPayment;
        int months = loanYear * 12;
        double monthRate = loanRate(configMap, loanYear) / 12;
        double monthly = monthRate > 0
                ? loanAmount * monthRate * Math.pow(1 + monthRate, months) / (Math.pow(1 + monthRate, months) - 1)
                : (double) loanAmount / months;
        CalculateResultModel.LoanDownModel loan = result.getLoanDownModel();
        loan.setLoanYear(loanYear);
        loan.setDowPaymentItem(downPaymentItem);
        loan.setLoanDownPaymentAmount(downPayment + result.getClassifyTitleModel().getLoanMustCost() + insurance);
        loan.setMonthlyPayment(monthly);
        loan.setCostMoreAmount(Math.round(monthly * months - loanAmount));
        return result;
    }

    /**
     * The value chosen for the key; a config that gives the key no value (0) leaves the default.
     */
    private static double chosen(ConfigSelectResultModel selectResult, String key, double defaultValue) {
        double value = selectResult.getValue(key, 0);
        return value > 0 ? value : defaultValue;
    }

    private static double loanRate(Map<String, CalculateConfigEntity.CalculateConfigContent> configMap, int loanYear) {
        if (configMap == null) {
            return DEFAULT_LOAN_RATE;
        }
        CalculateConfigEntity.CalculateConfigContent rates = configMap.get(CalculateUtils.KEY_LOAN_RATE);
        CalculateConfigEntity.CalculateConfigContent years = configMap.get(CalculateUtils.KEY_LOAN_YEAR);
        if (rates == null || rates.getItemsOrRanges() == null || rates.getItemsOrRanges().isEmpty()) {
            return DEFAULT_LOAN_RATE;
        }
        List<CalculateConfigEntity.ItemOrRange> rateList = rates.getItemsOrRanges();
        if (years != null && years.getItemsOrRanges() != null) {
            List<CalculateConfigEntity.ItemOrRange> yearList = years.getItemsOrRanges();
            for (int i = 0; i < yearList.size() && i < rateList.size(); i++) {
                if ((int) yearList.get(i).getValue() == loanYear) {
                    return rateList.get(i).getValue();
                }
            }
        }
        return rateList.get(Math.min(loanYear - 1, rateList.size() - 1)).getValue();
    }

    private static double usageTax(double displacement) {
        if (displacement <= 1.0) {
            return 300;
        } else if (displacement <= 1.6) {
            return 420;
        } else if (displacement <= 2.0) {
            return 480;
        } else if (displacement <= 2.5) {
            return 900;
        } else if (displacement <= 3.0) {
            return 1920;
        } else if (displacement <= 4.0) {
            return 3480;
        }
        return 5280;
    }
}
