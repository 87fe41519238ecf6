package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * 加油的结果：type 1 已加油，type 2 油量不足需购买；myLevel 为加油后的等级
 */
public class AddOilData implements Serializable {

    public int type;
    public int count;
    public String message;
    public UserLevelData myLevel;
}
