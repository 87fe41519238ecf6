package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * 一条加油规则：行为、奖励的油量、频率
 */
public class OilRuleItemData implements Serializable {

    public String action;
    public String reward;
    public String fequency;
}
