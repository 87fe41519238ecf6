/*
 * Screen where the user redeems a code. On open it shows the success view if a code is already
 * stored for the current style pair. Tapping submit with an empty field only shows a toast.
 * Without a logged-in user it starts login and drops the code, so the user must tap again.
 * Otherwise SubmitRightsTask sends the code, auth token and device id on a background thread
 * behind a progress dialog. Success stores the code through VipUtils, shows the success view and
 * hides the keyboard; failure reveals the name_tips view.
 */
package com.zenranix.elrozo.android.vip.activity;

import vipapi.ApplySubmitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;
import com.zenranix.elrozo.android.vip.VipUtils;

public class RightsCodeActivity extends ElrozoCoreBaseActivity {
    private EditText codeInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rights_code;
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View root) {
        setShortTitle("兑换码");
        hideTopRightPanel();

        if (StringUtils.isNotEmpty(VipUtils.getRightsCode())) {
            findViewById(R.id.success).setVisibility(View.VISIBLE);
        }

        codeInput = ((EditText) findViewById(R.id.et_code));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    UiThreadUtils.toast("请输入兑换码");
                } else {
                    submitCode(code);
                }
            }
        });
    }

    private void submitCode(String code) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            LoginHelper.login(this);
        } else {
            new SubmitRightsTask(code).execute();
        }
    }

    /**
     * Hides the soft keyboard for the view's window after a 50 ms delay posted through
     * UiThreadUtils, not at once.
     */
    protected void hideKeyboard(final View v) {
        UiThreadUtils.postDelayed2(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }, 50L);
    }

    @Override
    public String getStatName() {
        return "VIP保过-兑换码";
    }

    /**
     * Follows the AsyncTask flow: onPreExecute and onPostExecute run on the UI thread around
     * doInBackground on a worker thread, so the dialog exists before the request and is dismissed
     * after it.
     */
    private class SubmitRightsTask extends AsyncTask<Void, Void, Boolean> {
        private String code;
        private ProgressDialog progressDialog;

        public SubmitRightsTask(String code) {
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ElrozoUtils.showProgressDialog(RightsCodeActivity.this, "正在提交...");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The user is read again here. Any exception from the exchange, including one from a
            // null user, is caught and turned into false, so the task always returns a non-null
            // Boolean.
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            ApplySubmitter applySubmitter = new ApplySubmitter();
            boolean applySuccess;
            try {
                applySuccess = applySubmitter.exchangeCode(authUser.getAuthToken(), code, DeviceUtils.getDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
                applySuccess = false;
            }

            return applySuccess;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            showExchangeResult(success);
        }

        protected void showExchangeResult(Boolean success) {
            progressDialog.dismiss();

            if (success) {
                // Saving the code makes VipUtils.hasVipRights true for the current style pair,
                // which VIPRightsActivity checks to hide its exchange button.
                VipUtils.setRightsCode(code);

                findViewById(R.id.success).setVisibility(View.VISIBLE);
                hideKeyboard(codeInput);
                ElrozoUtils.onEvent("VIP保过-通过兑换码获得权力");
            } else {
                findViewById(R.id.name_tips).setVisibility(View.VISIBLE);
            }
        }
    }
}
