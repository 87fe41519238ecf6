package cn.callalin.android.account.activity;

import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.CallalinActivity;

/**
 * 账号页面基类: 读取 Intent 带来的入参, 显示和关闭进行中的对话框
 */
public abstract class AccountBaseActivity extends CallalinActivity {

    public static final String EXTRA_MODEL = "__key_extra_model__";

    private LoadingDialog loadingDialog;

    public AccountBaseModel getExtraModel() {
        Object model = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_MODEL);
        return model instanceof AccountBaseModel ? (AccountBaseModel) model : null;
    }

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading(message);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
