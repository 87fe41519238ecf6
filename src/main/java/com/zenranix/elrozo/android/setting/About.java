/*
 * Shows the About screen. It displays a version label built from the app version, the question
 * database version and, in debug builds, the package version code. It also offers entry points to
 * the app market, feedback, a logo-click helper, the user and privacy agreements, and a hidden
 * login. Clicks on rate, feedback and logo go through onClick, while the agreements and the hidden
 * entries have their own listeners. The hidden entries rely on MultiClickListener counting five
 * taps: five taps on the panel open login, and five taps on the rate button open a debug-only
 * dialog that changes the user status flags in UserStatusManager.
 */
package com.zenranix.elrozo.android.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.LogoClickHelper;
import cn.callalin.android.core.utils.MarketHelper;
import cn.callalin.android.core.utils.ScreenUtils;
import navigation.UrlRouter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.UserStatusManager;

import app.click.MultiClickListener;

import app.question.QuestionDbVersion;

public class About extends ElrozoCoreBaseActivity implements View.OnClickListener{

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View root) {
        super.onContentViewCreated(savedInstanceState, root);
        setShortTitle("关于");
        TextView ver = (TextView) root.findViewById(R.id.about_version);

        String verName = "驾考宝典 v" + ScreenUtils.getVersionName() + "." +QuestionDbVersion.INSTANCE.getDbVersion();
        if (CallalinConfig.isDebug()) {
            // If the package lookup throws, the exception is only logged and the label keeps its
            // non-debug form.
            try {
                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 1).versionCode;
                verName += "." + versionCode;
            } catch (Exception e) {
                LogUtils.debugThrowable("Exception", e);
            }
        }
        ver.setText(verName);
        // This listener is replaced further down, where a MultiClickListener is set on the same
        // view. Rate clicks therefore reach onClick only through that listener's single-tap path.
        findViewById(R.id.dianzan).setOnClickListener(this);
        findViewById(R.id.tucao).setOnClickListener(this);
        findViewById(R.id.about_logo).setOnClickListener(this);
        // tapping the panel five times opens the login page
        findViewById(R.id.panel1).setOnClickListener(new MultiClickListener(5) {
            @Override
            public void onMultiClick(View v) {
                AccountManager.getInstance().login(About.this, new LoginModel(CheckType.FALSE, "关于"));
            }
        });

        // a single tap behaves as a normal click; five taps in debug builds switch the user status
        findViewById(R.id.dianzan).setOnClickListener(new MultiClickListener(5) {
            @Override
            public void onSingleClick(View v) {
                About.this.onClick(v);

            }

            @Override
            public void onMultiClick(View v) {
                if (CallalinConfig.isDebug()) {
                    final boolean realUser = UserStatusManager.isRealUser();
                    final boolean superUser = UserStatusManager.isSuperUser();
                    AlertDialog.Builder builder = new AlertDialog.Builder(About.this);
                    // The message shows both current flags as true or false. Each button only sets
                    // its own flag to true and neither button clears the other, so this dialog
                    // never turns a status off.
                    builder.setMessage(String.format("修改用户状态: \n真实用户：%s \n超级用户：%s", realUser, superUser))
                            .setPositiveButton("真实用户", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UserStatusManager.setRealUser(true);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("超级用户", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UserStatusManager.setSuperUser(true);
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }
        });

        // The agreement link sends the same analytics event as the matching row in the settings
        // screen, while the privacy link sends none.
        findViewById(R.id.option_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(About.this, "https://share.example/agreement-policy/fuwu-xieyi.html", "用户协议");

                ElrozoUtils.onEvent("用户协议");
            }
        });
        findViewById(R.id.option_user_secret_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(About.this, "https://vip.example/lightadvert/proto1.html", "隐私协议");
            }
        });

    }

    @Override
    public String getPageName() {
        return "关于";
    }

    @Override
    public void onClick(View v) {
        // Only views registered with this activity as their listener, or forwarded here by the
        // single-tap path, arrive here; ids without a case do nothing.
        switch (v.getId()){
            case R.id.dianzan:
                MarketHelper.openMarket();
                break;
            case R.id.tucao:
                ElrozoUtils.submitFeedback();
                ElrozoUtils.onEvent("关于-意见反馈");
                break;
            case R.id.about_logo:
                LogoClickHelper.onClicked(About.this);
                break;
        }
    }

    @Override
    public String getStatName() {
        return "设置-关于我们页";
    }
}
