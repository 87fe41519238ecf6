package cn.callalin.android.wallet.model;

/**
 * 钱包信息: 余额 (元)
 */
public class WalletInfo {

    private Float account;

    public Float getAccount() {
        return account;
    }

    public void setAccount(Float account) {
        this.account = account;
    }
}
