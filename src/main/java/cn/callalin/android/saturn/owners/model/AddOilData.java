package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * 加油的结果：type 1 已加油，type 2 油量不足需购买，coin 金币可买 oil 油量；myLevel 为加油后的等级
 */
public class AddOilData implements Serializable {

    public int type;
    public int count;
    public int coin;
    public int oil;
    public String message;
    public UserLevelData myLevel;
}
