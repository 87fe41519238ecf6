/*
 * Submits real-name details for the AuthRealNameActivity. It calls the update endpoint when the
 * activity is in update mode and the first-time auth endpoint otherwise. On success it stores the
 * returned flag as the account's verification state, optionally broadcasts the details, and
 * finishes the activity with RESULT_OK.
 */
package account.task;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.AccountHelper;
import cn.callalin.android.account.activity.AuthRealNameActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;

import app.api2.RealNameApi;

public class RealNameAuthTask extends ActionApiTask<AuthRealNameActivity, Boolean> {

    /**
     * Broadcast action, set only by the four-argument constructor, so the three-argument form
     * sends no broadcast.
     */
    private String actionName;

    RealNameApi realNameApi = new RealNameApi();

    private String name;
    private String idNumber;

    public RealNameAuthTask(AuthRealNameActivity activity, String name, String idNumber) {
        super(activity, "实名认证");
        this.name = name;
        this.idNumber = idNumber;
    }

    public RealNameAuthTask(AuthRealNameActivity activity, String name, String idNumber, String actionName) {
        super(activity, "实名认证");
        this.name = name;
        this.idNumber = idNumber;
        this.actionName = actionName;
    }

    @Override
    public Boolean request() throws Exception {
        if(get().isUpdateMode()) {
            return realNameApi.updateRealName(name, idNumber);
        }
        return realNameApi.authRealName(name, idNumber);
    }


    @Override
    public void onApiSuccess(Boolean result) {
        AuthRealNameActivity activity = get();
        AccountHelper.setRealNameVerified(result);
        if(StringUtils.isNotEmpty(actionName)) {
            Intent intent = new Intent(actionName);
            // Limits delivery to receivers in the app's own package. The extra holds the name and
            // ID number joined by a comma.
            intent.setPackage(CallalinConfig.getContext().getPackageName());
            intent.putExtra("__account_login_extra_data__", name + "," + idNumber);
            CallalinConfig.getContext().sendBroadcast(intent);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
