package cn.callalin.android.jifen.lib;

/**
 * 签到状态: 3 为今天已签到, 其余为未签到或无法查询, 在主线程回调
 */
public interface SignInStatusListener {

    void onQuerySignInStatus(int status);
}
