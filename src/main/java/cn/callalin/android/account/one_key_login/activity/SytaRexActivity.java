/*
 * Shows the quick login screen for a QuickLoginModel passed in the launching intent. onCreate
 * picks ChinaMobilePresenter or ChinaTelecomPresenter by isFromMobileQuickLogin, reports a page
 * event and registers for the login-completed broadcast. The receiver sets loggedIn before
 * finishing, and onDestroy reads it to decide whether to cancel the pending login. The back key
 * and the title back button both end in exit().
 */
package cn.callalin.android.account.one_key_login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.KeyEvent;
import android.view.View;

import account.thirdlogin.Analytics;
import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.AccountHelper;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.account.one_key_login.view.QuickLoginView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.LogUtils;

import brasania.ChinaMobilePresenter;
import brasania.ChinaTelecomPresenter;
import brasania.QuickLoginPresenter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SytaRexActivity extends AccountBaseActivity {


    /**
     * Read only in onDestroy; stays false unless the login-completed broadcast arrives.
     */
    private boolean loggedIn;
    // Closes this page once a login has completed
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                loggedIn = true;
                SytaRexActivity.this.finish();
            }
        }
    };


    /**
     * A null context or model only logs. The model travels under the "__key_extra_model__" extra.
     */
    public static void start(Context context, QuickLoginModel model) {
        if (context != null && model != null) {
            Intent intent = new Intent(context, SytaRexActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-activity context, such as an application context.
            if (!ActivityUtils.isActivity(context)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("__key_extra_model__", model);
            context.startActivity(intent);
        } else {
            LogUtils.i("SytaRexActivity", "bundle is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuickLoginModel model = null;
        // A missing extra, or one of another type, leaves model null and closes the page at once.
        if (getExtraModel() != null
                && getExtraModel() instanceof QuickLoginModel) {
            model = (QuickLoginModel) getExtraModel();
        }
        if (model == null) {
            LogUtils.w("MobileSytaRexActivity", "MobileLoginModel must be not null");
            finish();
        } else {
            QuickLoginView view = QuickLoginView.inflate(this);
            setContentView(view);
            QuickLoginPresenter quickLoginPresenter;
            if (model.isFromMobileQuickLogin()) {
                quickLoginPresenter = new ChinaMobilePresenter(view);
            } else {
                quickLoginPresenter = new ChinaTelecomPresenter(view);
            }
            quickLoginPresenter.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
            quickLoginPresenter.showModel(model);

            // Mobile quick login with operatorType 1 logs the first event, mobile quick login with
            // any other type logs the second, and every other case logs the third.
            if (model.isFromMobileQuickLogin()) {
                if (model.isMobileNet()) {
                    Analytics.onEvent("移动-一键登录页");
                } else {
                    Analytics.onEvent("电信-一键登录页");
                }
            } else {
                Analytics.onEvent("电信sdk-一键登录页");
            }

            IntentFilter intentFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
            // Registered on CallalinConfig's shared context rather than on this activity, so
            // onDestroy unregisters from that same context.
            CallalinConfig.getContext().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to exit(), the same path as the title bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only finishes; onDestroy then cancels the login unless loggedIn is set.
     */
    public void exit() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallalinConfig.getContext().unregisterReceiver(receiver);
        // Leaving without a completed login cancels it
        if (!loggedIn) {
            AccountHelper.cancelLogin();
        }
    }

    /**
     * Fixed page name reported for statistics.
     */
    @Override
    public String getStatName() {
        return "一键登录页";
    }
}
