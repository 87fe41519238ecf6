package cn.callalin.android.jifen.lib;

/**
 * 商城的结算方式
 */
public enum Mall {
    /** 以现金支付 */
    MONEY
}
