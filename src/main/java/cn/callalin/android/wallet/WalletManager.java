package cn.callalin.android.wallet;

/**
 * 钱包模块的全局设置
 */
public class WalletManager {

    private static String cityCode;

    private WalletManager() {
    }

    /**
     * 以所在城市初始化钱包 (钱包接口按城市区分)
     */
    public static void init(String cityCode) {
        WalletManager.cityCode = cityCode;
    }
}
