/*
 * Activity base that builds its page through the BasePage hooks and can hold back the final
 * afterViews() step until a user is logged in. onCreate() sets up views, registers a local
 * receiver for the login broadcast, then either runs init() or marks the page pending and opens
 * the login page. A login reported by that broadcast or by a REQUEST_CODE_LOGIN result moves the
 * status to ready, runs init() once and then onLoginResult(); the receiver is unregistered in
 * onDestroy().
 */
package cn.callalin.android.mars.uicore.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;

import com.zenranix.elrozo.android.utils.LoginHelper;

import app.host.HostContextHolder;
import app.util.DebugLifecycle;

public abstract class MarsBaseActivity extends CallalinActivity implements BasePage, HostContextHolder {

    // 登录状态
    public static final int STATUS_PENDING_LOGIN = 1; // 正在登录
    public static final int STATUS_READY = 2;

    // 内部请求码
    public static final int REQUEST_CODE_LOGIN = 19840;
    public static final int REQUEST_CODE_LOGIN_RETRY = 19880;

    // 登录广播监听器
    private LoginReceiver loginReceiver;

    // 当前状态
    private int status;

    public MarsBaseActivity() {
        // 0 means neither pending nor ready; a page that never needed login keeps 0 even after
        // init() has run.
        status = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CallalinConfig.isDebug()) {
            DebugLifecycle.getInstance(this).onActivityCreated(this);
        }
        setupViews();
        registerLoginReceiver();
        // The pending status set here is what lets a later login run the deferred init() exactly
        // once.
        if (this.needsLogin() && AccountManager.getInstance().getCurrentUser() == null) {
            status = STATUS_PENDING_LOGIN;
            this.showLoginPage();
        } else {
            this.init();
        }
    }

    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(loginReceiver, intentFilter);
    }

    protected void setupViews() {
        // The layout may be the default one, but the guard tests only getLayoutId(), so a subclass
        // returning 0 there gets no content view and none of the three view hooks, while extras
        // are still parsed.
        int layoutId = this.getDefaultLayoutId() > 0 ? this.getDefaultLayoutId() : this.getLayoutId();
        if (this.getLayoutId() > 0) {
            this.setContentView(layoutId);
            this.setupBaseViews();
            this.initViews();
            this.initListeners();
        }

        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            this.parseArguments(this.getIntent().getExtras());
        }
    }

    protected void init() {
        // afterViews() therefore runs after parseArguments() and, on a login-gated page, only
        // after login.
        this.afterViews();
    }

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    @Override
    public void setupBaseViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CallalinConfig.isDebug()) {
            DebugLifecycle.getInstance(this).onActivityResumed(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the activity and still passes the item to the superclass.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CallalinConfig.isDebug()) {
            DebugLifecycle.getInstance(this).onActivityDestroyed(this);
        }

        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the result is OK, the deferred init(), if not already run, runs before onLoginResult().
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                // If the login broadcast was handled first, status is already 2, init() is skipped
                // here and only onLoginResult() runs, so it can run twice for one login.
                if (status == STATUS_PENDING_LOGIN) {
                    status = STATUS_READY;
                    this.init();
                }
                this.onLoginResult();
            } else {
                // Any non-OK login result closes the page, whatever the status.
                this.finish();
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_RETRY && resultCode == RESULT_OK) {
            this.onLoginResult();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected boolean needsLogin() {
        return false;
    }

    protected void onLoginResult() {
        // 在登录之后回调，Override之后可以刷新登录相关的UI
    }

    /**
     * Decides what a later login does: 1 makes it run init(), any other value makes it only call
     * onLoginResult().
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Deprecated
    public void showLoginPage() {
        LoginHelper.login(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    class LoginReceiver extends BroadcastReceiver {
        public LoginReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.callalin.android.account.ACTION_LOGINED")) {
                // Only a page that deferred init() runs it now. Any other status just refreshes.
                if (status == STATUS_PENDING_LOGIN) {
                    status = STATUS_READY;
                    init();
                    onLoginResult();
                } else {
                    onLoginResult();
                }
            }

        }
    }
}
