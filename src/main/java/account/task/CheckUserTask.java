/*
 * Verifies a user's name and ID number through the account API. The session id it returns goes
 * back to the calling CheckUserActivity as an OK result, and then the activity finishes. The base
 * class shows the identity-check loading label meanwhile.
 */
package account.task;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.activity.CheckUserActivity;

import cn.callalin.android.account.api.AccountApi;

public class CheckUserTask extends ActionApiTask {

    AccountApi accountApi = new AccountApi();

    private String name;
    private String idNumber;

    public CheckUserTask(CheckUserActivity activity,
                         String name,
                         String idNumber) {
        super(activity, "验证身份");
        this.name = name;
        this.idNumber = idNumber;
    }

    public String requestUserCheck() throws Exception {
        return accountApi.checkUser(name, idNumber);
    }

    public void finishWithSessionId(String sessionId) {
        CheckUserActivity activity = (CheckUserActivity) get();
        Intent intent = new Intent();
        // The caller reads the session id from the result intent under this key.
        intent.putExtra("__change_phone_session_id__", sessionId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public Object request() throws Exception {
        return requestUserCheck();
    }

    @Override
    public void onApiSuccess(Object sessionId) {
        finishWithSessionId((String)sessionId);
    }
}
