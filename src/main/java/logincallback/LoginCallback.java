package logincallback;

import cn.callalin.android.account.one_key_login.model.QuickLoginModel;

public interface LoginCallback {

    void onSuccess(QuickLoginModel model);

    void onFailure(int code, String errMsg);
}
