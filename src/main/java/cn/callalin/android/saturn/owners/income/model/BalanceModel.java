package cn.callalin.android.saturn.owners.income.model;

import java.io.Serializable;

/**
 * 零钱余额：可提现余额、单次最多可提金额与补贴
 */
public class BalanceModel implements Serializable {

    private double balance;
    private double maxAmount;
    private double allowance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public double getAllowance() {
        return allowance;
    }

    public void setAllowance(double allowance) {
        this.allowance = allowance;
    }
}
