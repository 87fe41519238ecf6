/*
 * Base for account API tasks tied to an AccountBaseActivity. When an action label is given, the
 * host shows a loading message built from it when the call starts and hides it when the call
 * finishes. Any failure is shown as a short toast.
 */
package account.task;

import android.widget.Toast;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ExceptionUtils;

import apitask.ActivityApiTask;

public abstract class ActionApiTask<A extends AccountBaseActivity, T> extends ActivityApiTask<A, T> {

    /**
     * Null or empty turns off both showing and hiding of the loading indicator, so the two calls
     * stay paired.
     */
    private String action;

    public ActionApiTask(A activity, String action) {
        super(activity);
        this.action = action;
    }

    @Override
    public void onApiFinished() {
        if (!StringUtils.isEmpty(action)) {
            ((AccountBaseActivity) get()).hideLoading();
        }
    }

    @Override
    public void onApiStarted() {
        if (!StringUtils.isEmpty(action)) {
            ((AccountBaseActivity) get()).showLoading("正在" + action + "...");
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
        AccountBaseActivity activity = ((AccountBaseActivity) get());
        String message = ExceptionUtils.getErrorMessage(exception);
        Toast.makeText(activity,
                StringUtils.isEmpty(message) ? "网络连接失败" : message,
                Toast.LENGTH_SHORT)
                .show();
    }

}
