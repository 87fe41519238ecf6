package cn.callalin.android.mars.student.refactor.business.gift.model;

/**
 * 红包的一个金额及祝福语
 */
public class LuckyMoneyItem {
    private float money;
    private String message;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
