package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * 用户的等级、金币与余额
 */
public class UserLevelData implements Serializable {

    private int level;
    private int gold;
    private double money;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
