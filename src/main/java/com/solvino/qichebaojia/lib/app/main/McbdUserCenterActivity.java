/*
 * Shows a user profile fragment built by SaturnManager and closes when the user logs out.
 * initViews sets a fullscreen layout with a transparent status bar, replaces the container with
 * the profile fragment, and registers for event-bus events and a local logout broadcast; onDestroy
 * unregisters both. A SyncExitEvent asks for confirmation, with a warning chosen by whether
 * unsynced data exists, before logging out and finishing the event's activity. A logout broadcast
 * from any source finishes this activity.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;

import saturn.SaturnManager;

import eventbus.SyncExitEvent;
import eventbus.EventRegistry;

/**
 * 用户中心页面
 */
public class McbdUserCenterActivity extends BaseActivity {
    private LoginStateReceiver loginStateReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventRegistry.unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginStateReceiver);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__user_center_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Layout flags let content draw under the status bar, which is then made transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarMode(1);
        setStatusBarColor(Color.TRANSPARENT);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getUserProfileFragment();
        // Intent extras are merged over any arguments the factory set, so an extra with the same
        // key replaces the factory value.
        if (getIntent().getExtras() != null) {
            {
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putAll(getIntent().getExtras());
                fragment.setArguments(args);
            }
        }
        // The fragment is added only after its arguments are final, since it reads them once
        // attached.
        transaction.replace(R.id.flFragment, fragment).commit();
        EventRegistry.register(this);
        loginStateReceiver = new LoginStateReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginStateReceiver, intent);
    }

    @Override
    protected void initData() {

    }

    /**
     * 处理退出登录事件，确认后退出登录并关闭页面
     */
    public void onEventMainThread(SyncExitEvent event) {
        // Marks the event handled before the dialog opens, whether or not the user then confirms.
        event.setHandled(true);
        final String title = "注意";
        String message;
        // The warning text depends only on whether the local database still has unsynced data.
        if (McbdDB.getInstance().hasNotSyncData()) {
            message = "您尚有未同步的数据，且已同步的收藏和对比数据退出后将无法查看。确认退出吗？";
        } else {
            message = "我们同步了您的收藏和对比数据，退出登录将无法查看。确认退出吗？";
        }
        new AlertDialog.Builder(event.getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs through CallalinConfig.execute only after confirmation, and
                        // then the event's activity is finished.
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                AccountManager.getInstance().logout();
                                event.getActivity().finish();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private Fragment getUserProfileFragment() {
        ShowUserProfileConfig showUserProfileConfig = new ShowUserProfileConfig();
        showUserProfileConfig.setShowChatEntry(true);
        showUserProfileConfig.setHostMode(true);
        showUserProfileConfig.setEnableBlur(true);
        EditUserProfileConfig editUserProfileConfig = new EditUserProfileConfig();
        return SaturnManager.getInstance().createUserProfileFragment(this, showUserProfileConfig, editUserProfileConfig);
    }

    @Override
    public String getStatName() {
        return getResources().getString(R.string.app_name) + "用户中心";
    }

    /**
     * Registered only for the logout action; the action is checked again before finishing.
     */
    class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
