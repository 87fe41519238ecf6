/*
 * Handles login and logout through AccountManager. login and loginWithModel check the network and
 * only then initialise ShareManager and start the SMS login, while createLoginFragment shows the
 * SMS login dialog instead. Logout runs confirmLogout, then syncAndLogout, then logoutAndFinish.
 * After the user confirms, all data for the current SolraTix is synced. Local records are deleted,
 * the user is logged out and the activity is finished only after a successful sync or an explicit
 * choice in the failure dialog.
 */
package com.zenranix.elrozo.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.synchronization.data.SyncResult;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel;
import com.zenranix.elrozo.android.sync.activity.SyncActivity;
import error.data.ErrorDataStore;
import prefs.SolraTixManager;
import app.sync.SynchronizationManager;
import app.login.dialog.SmsLoginDialogFragment;
import app.question.PracticeDatabase;

/**
 * 登录帮助
 */
public class LoginHelper {
    /**
     * This field is public and mutable, and login reads it at call time as the title of its
     * default LoginSmsModel.
     */
    public static String loginTitle = "驾考登录";

    public static void login(final Context context) {
        loginWithModel(context, new LoginSmsModel(loginTitle)
                .setSkipAuthRealName(true));
    }

    public static void loginWithModel(final Context context, final LoginSmsModel loginSmsModel) {
        // Without a network the caller only gets a toast and no login starts. ShareManager is
        // initialised with CallalinConfig's context rather than the passed one.
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("当前无网络，登录失败！");
        } else {
            ShareManager.getInstance().init(CallalinConfig.getContext());
            AccountManager.getInstance().login(context, loginSmsModel);
        }
    }

    public static SmsLoginDialogFragment createLoginFragment(final FragmentManager fm, final ElrozoLoginSmsModel loginSmsModel) {
        return SmsLoginDialogFragment.Companion.show(fm, loginSmsModel);
    }

    /**
     * Only the confirm button leads on to syncAndLogout; the cancel button just closes the dialog.
     */
    public static void confirmLogout(final Activity activity) {
        ElrozoUtils.showConfirmDialog(
                activity,
                "注销登录将删除您的做题记录,是否确定退出？",
                "确定",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        syncAndLogout(activity);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
    }

    private static void syncAndLogout(final Activity activity) {
        // The SolraTix is read once, before the sync, and the same instance goes to both syncAll
        // and logoutAndFinish, so deletion targets the data that was synced.
        final SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        final ProgressDialog progressDialog = ElrozoUtils.showProgressDialog(activity, "正在云备份您的做题记录");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // syncAll returns its result inside the runnable given to CallalinConfig.execute,
                // and that result picks the branch below; a null result counts as failure.
                SyncResult syncResult = SynchronizationManager.getInstance().syncAll(
                        null,
                        solraTix,
                        KemuStyle.KEMU_NULL,
                        true,
                        null,
                        false
                );
                // The progress dialog is dismissed before the branch, so it closes whether the
                // sync succeeded or failed.
                ElrozoUtils.dismissSafely(progressDialog);
                if (syncResult != null && syncResult.isSuccess()) {
                    logoutAndFinish(activity, solraTix);
                    return;
                }
                // On failure the dialog is built inside UiThreadUtils.post, and only if the
                // activity still exists and is not finishing, since the user may have left during
                // the sync.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            // In the private showConfirmDialog below, "退出" becomes the negative
                            // button and logs out without syncing. "同步" becomes the positive
                            // button and opens SyncActivity instead, which leaves the user logged
                            // in.
                            showConfirmDialog(
                                    activity,
                                    "云同步失败",
                                    "是否同步后再退出？\n同步有助于再次登录找回数据",
                                    "退出",
                                    "同步",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            logoutAndFinish(activity, solraTix);
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            activity.startActivity(new Intent(activity, SyncActivity.class));
                                        }
                                    }
                            );
                            ElrozoUtils.onEvent("云同步失败弹窗");
                        }
                    }
                });
            }
        });
    }

    /**
     * A null or finishing activity makes this a no-op, and a null SolraTix is replaced by the
     * current one. Practice records and error data are deleted and the error-count broadcast is
     * sent before the account logout. The user value is cleared to an empty string while
     * getCurrentUser still returns the user who is logging out.
     */
    private static void logoutAndFinish(Activity activity, SolraTix solraTix) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (solraTix == null) {
            solraTix = SolraTixManager.getInstance().getSolraTix();
        }
        PracticeDatabase.deleteAllForSolraTix(solraTix);
        ErrorDataStore.destroy();

        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("action_update_error_question_count"));

        SynchronizationManager.getInstance().saveUserValue(solraTix, "", AccountManager.getInstance().getCurrentUser());
        AccountManager.getInstance().logout();
        ElrozoUtils.onEvent("我的设置-注销登录");
        activity.finish();
    }

    /**
     * The dialog is not cancelable, so the user must pick a button. btnText1 with
     * onLeftBtnClickListener is set as the negative button, and btnText2 with
     * onRightBtnClickListener as the positive one.
     */
    private static void showConfirmDialog(Activity activity,
                                          String title,
                                          String message,
                                          String btnText1,
                                          String btnText2,
                                          DialogInterface.OnClickListener onLeftBtnClickListener,
                                          DialogInterface.OnClickListener onRightBtnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText2, onRightBtnClickListener)
                .setNegativeButton(btnText1, onLeftBtnClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
