/*
 * Screen that hosts RightsFragment and an exchange-code button. Car and kemu style extras are
 * parsed and passed to the fragment only when both are present. The button is visible only while
 * VipUtils reports no local rights, and the fragment's callback can hide it or recheck it. On
 * every resume, and when the login broadcast arrives, a local check without rights starts a server
 * query in the background. Success refreshes the button and fragment on the UI thread, while
 * failure may open the exchange panel once if launch requested it. The login receiver is
 * registered in onCreate and must be unregistered in onDestroy.
 */
package com.zenranix.elrozo.android.vip.activity;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import vipui.RightsFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.qichetoutiao.lib.vip.elrozo.ElrozoVipHelper;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.vip.VipUtils;

import vipapi.ApplySubmitter;

public class VIPRightsActivity extends ElrozoCoreBaseActivity implements View.OnClickListener {
    public static final String KEMU_STYLE_EXTRA = "__kemu_style__";
    public static final String CAR_STYLE_EXTRA = "__car_style__";

    /**
     * Static, so it is shared by every instance and outlives them: launch sets it, and only the
     * failed-query path in refreshRights clears it after opening the exchange panel. A value set
     * earlier therefore still applies to an instance started through
     * VipUtils.startVipRightsActivity.
     */
    private static boolean autoGrantOnResume;

    private RightsFragment rightsFragment;
    private View rightsButton;

    private LoginReceiver loginReceiver;

    /**
     * A null context is ignored. No style extras are added, so the fragment receives no arguments
     * from this path.
     */
    public static void launch(Context context, boolean autoGrant) {
        if (null == context) return;

        autoGrantOnResume = autoGrant;
        Intent intent = new Intent(context, VIPRightsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.common_header).setVisibility(View.GONE);
        rightsFragment = new RightsFragment();
        Bundle args = new Bundle();

        String solraTixStr = getIntent().getStringExtra(CAR_STYLE_EXTRA);
        String kemuStyleStr = getIntent().getStringExtra(KEMU_STYLE_EXTRA);
        // Both strings must be non-empty; if either is missing, the fragment gets no arguments at
        // all.
        if (StringUtils.isNotEmpty(solraTixStr) && StringUtils.isNotEmpty(kemuStyleStr)) {
            args.putSerializable(CAR_STYLE_EXTRA,
                    SolraTix.parseSolraTix(solraTixStr));
            args.putSerializable(KEMU_STYLE_EXTRA,
                    KemuStyle.parseKemuStyle(kemuStyleStr));
            rightsFragment.setArguments(args);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_content, rightsFragment)
                .commit();
        findViewById(R.id.back).setOnClickListener(this);
        rightsButton = findViewById(R.id.btn_right);
        rightsButton.setOnClickListener(this);

        // Without a logged-in user the button's visibility is not set here; onResume and the
        // rights callback may set it later.
        if (isLogin()) {
            updateRightsButton();
        }

        // When the fragment reports no rights, updateRightsButton rechecks VipUtils for the
        // managers' current style pair, not for the style pair passed in the fragment arguments.
        rightsFragment.setRightsCallback(new RightsCallback() {
            @Override
            public void onRightsChanged(boolean hasVipRights) {
                if (hasVipRights) {
                    rightsButton.setVisibility(View.GONE);
                } else {
                    updateRightsButton();
                }
            }
        });

        // Registered on the context from CallalinConfig rather than on the activity, so onDestroy
        // must unregister it from that same context.
        loginReceiver = new LoginReceiver();
        CallalinConfig.getContext().registerReceiver(
                loginReceiver,
                new IntentFilter("cn.callalin.android.account.ACTION_LOGINED")
        );
    }

    private void updateRightsButton() {
        if (VipUtils.hasVipRights()) {
            rightsButton.setVisibility(View.GONE);
        } else {
            rightsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallalinConfig.getContext().unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        refreshRights(false);
    }

    /**
     * Does nothing when local rights already exist, so a login broadcast then produces no
     * notifyLoginResult call. queryVipRights runs on a background executor, and each outcome is
     * posted back to the UI thread because it touches views. On success, the button and fragment
     * refresh only if a user is still logged in at that moment.
     */
    private void refreshRights(final boolean fromLogin) {
        if (!VipUtils.hasVipRights()) {
            // query the rights in the background
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    ApplySubmitter applySubmitter = new ApplySubmitter();
                    if (applySubmitter.queryVipRights()) {
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (AccountManager.getInstance().getCurrentUser() != null) {
                                    if (fromLogin) {
                                        ElrozoVipHelper.notifyLoginResult(true);
                                        UiThreadUtils.toast("您已获取得了保过卡,快去考试吧!");
                                    }
                                    updateRightsButton();
                                    rightsFragment.refresh();
                                }
                            }
                        });
                    } else {
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Opens the exchange panel once for the current style pair, as the
                                // button click does, then clears the static flag so later resumes
                                // skip this step.
                                if (autoGrantOnResume) {
                                    ElrozoVipHelper.updateStyle(SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                                            KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle());
                                    rightsFragment.showExchangePanel(true);
                                    autoGrantOnResume = false;
                                }
                            }
                        });
                        // Unlike the success path, this notification is sent directly from the
                        // background thread, not posted to the UI thread.
                        if (fromLogin) {
                            ElrozoVipHelper.notifyLoginResult(false);
                        }
                    }
                }
            });
        }
    }

    private boolean isLogin() {
        return AccountManager.getInstance().getCurrentUser() != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_rights;
    }

    @Override
    public String getStatName() {
        return "VIP保过";
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.back) {
            goBack();
        } else if (vID == R.id.btn_right) {
            // Sends the current car and kemu style to ElrozoVipHelper before showing the exchange
            // panel, the same steps as the auto-grant path.
            ElrozoVipHelper.updateStyle(SolraTixManager.getInstance().getSolraTix().getSolraTix(),
                    KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle());
            rightsFragment.showExchangePanel(true);
            ElrozoUtils.onEvent("点击兑换码");
        }
    }

    @Override
    protected void goBack() {
        ActivityUtils.finishActivity(this);
    }

    public interface RightsCallback {
        void onRightsChanged(boolean hasVipRights);
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, although the IntentFilter already limits delivery to this
            // action.
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                refreshRights(true);
            }
        }
    }
}
