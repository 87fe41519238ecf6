/*
 * Runs the settings screen. Each option row is wired to a single onClick that opens pages, starts
 * activities, launches login or logout, and logs analytics. Two notification checkboxes stay in
 * sync with the UserSettings app module: every checkbox change goes through onCheckedChanged,
 * which stores the flag, may toggle the other box, reconfigures push from the stored flags, and
 * saves. The logout button and the market row are shown or hidden once, when the content view is
 * created.
 */
package com.zenranix.elrozo.android.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.update.UpdateChecker;
import cn.callalin.android.core.utils.MarketHelper;
import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.push.PushManager;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;


import app.booking.StatLogger;

import video.VideoPathHelper;

public class SettingActivity extends ElrozoCoreBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox notifySoundSwitch;
    private CheckBox notifySwitch;
    private TextView videoPathText;
    private Button logoutButton;
    private UserSettings appSettings;

    {
        // The instance initializer runs during construction, before onCreate, so appSettings is
        // ready when onContentViewCreated reads the stored flags.
        appSettings = MyApplication.getInstance().getAppModule();
    }

    public static void launch(Context context){
        // A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets the screen start from a context
        // that is not an activity, such as the application.
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_option;
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View root) {
        super.onContentViewCreated(savedInstanceState, root);
        hideTopRightPanel();
        setShortTitle("设置");
        // 右上角的分享按钮分享本应用
        shareText = "jiakaobaodian-bottom-share";
        View viewOfExportToMarket = root.findViewById(R.id.option_view_in_market);
        View feedback = root.findViewById(R.id.option_feed_back);
        // When no market app is available, the rate row is hidden and gets no listener.
        if (!MarketHelper.isMarketAvailable()) {
            viewOfExportToMarket.setVisibility(View.GONE);
        } else {
            viewOfExportToMarket.setOnClickListener(this);
        }
        videoPathText = (TextView) findViewById(R.id.option_current_video_path);

        feedback.setOnClickListener(this);

        logoutButton = (Button) findViewById(R.id.option_logout);

        root.findViewById(R.id.option_account_manager).setOnClickListener(this);
        root.findViewById(R.id.option_about).setOnClickListener(this);
        root.findViewById(R.id.option_check_update).setOnClickListener(this);
        root.findViewById(R.id.option_recommend_setting).setOnClickListener(this);
        root.findViewById(R.id.option_user_protocol).setOnClickListener(this);
        root.findViewById(R.id.more_im_record).setOnClickListener(this);
        root.findViewById(R.id.option_download_setting).setOnClickListener(this);
        root.findViewById(R.id.option_evtetec_hz).setOnClickListener(this);
        root.findViewById(R.id.option_jiaolian_ruzhu).setOnClickListener(this);
        notifySoundSwitch = (CheckBox) findViewById(R.id.more_notify_sound_switch);
        notifySwitch = (CheckBox) findViewById(R.id.more_notify_switch);
        // Listeners are attached before setChecked. Restoring a stored value that differs from a
        // box's current state therefore runs onCheckedChanged during setup, which saves settings
        // and configures push.
        notifySoundSwitch.setOnCheckedChangeListener(this);
        notifySoundSwitch.setChecked(appSettings.isNotifySoundEnable());
        notifySwitch.setOnCheckedChangeListener(this);
        notifySwitch.setChecked(appSettings.isNotifyEnable());
        videoPathText.setText(VideoPathHelper.getCurrentPath());

        logoutButton.setOnClickListener(this);

        // Visibility is decided once here and is not refreshed after logging in or out while this
        // screen stays open.
        if (AccountManager.getInstance().isLogin()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_user_protocol:
                UrlRouter.openUrl(SettingActivity.this, "https://share.example/agreement-policy/fuwu-xieyi.html", "用户协议");
                ElrozoUtils.onEvent("用户协议");
                break;
            case R.id.option_account_manager:
                // Logged-in users go to the profile editor, and everyone else is sent to login.
                if (AccountManager.getInstance().isLogin()) {
                    UrlRouter.navigate("http://saturn.nav.callalin.cn/user/edit");
                } else {
                    LoginHelper.login(SettingActivity.this);

                }
                break;
            case R.id.option_download_setting:
                VideoPathHelper.pickPath(SettingActivity.this,new VideoPathHelper.PathCallback() {
                    @Override
                    public void onPathSelected(String path) {
                        // A null or empty path leaves the shown path unchanged.
                        if (!StringUtils.isEmpty(path)) {
                            videoPathText.setText(path);
                        }
                    }
                });
                break;
            case R.id.option_feed_back:
                ElrozoUtils.submitFeedback();
                ElrozoUtils.onEvent("意见反馈");
                break;
            case R.id.option_check_update:
                UpdateChecker.getInstance().checkUpdateWithDialog(SettingActivity.this);
                ElrozoUtils.onEvent("检查更新");
                break;
            case R.id.option_evtetec_hz:
                UrlRouter.navigate("https://share.example/activity/jxb/dist/");
                StatLogger.logEvent("evtetec201605",  "我的设置-驾校合作");
                break;
            case R.id.option_jiaolian_ruzhu:
                UrlRouter.navigate("https://share.example/activity/jlyq/");
                StatLogger.logEvent("evtetec201605",  "我的设置-教练入驻");
                break;
            case R.id.option_about:
                startActivity(new Intent(SettingActivity.this, About.class));
                ElrozoUtils.onEvent("关于");
                break;
            case R.id.option_recommend_setting:
                startActivity(new Intent(SettingActivity.this, AppRecommendSetting.class));
                break;
            case R.id.more_im_record:
                UrlRouter.navigate("http://mercury.nav.callalin.cn/message/clean");
                break;
            case R.id.option_view_in_market:
                MarketHelper.openMarket();
                ElrozoUtils.onEvent("给个好评");
                break;
            case R.id.option_logout:
                LoginHelper.confirmLogout(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getStatName() {
        return "我的设置页";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Settings are fetched again from the app module rather than taken from the field. The
        // flags written below are the ones that push is configured from and that are saved.
        UserSettings settings = MyApplication.getInstance().getAppModule();
        // Switching notifications on or off forces the sound box to match. Switching sound on
        // forces notifications on, but switching sound off leaves notifications alone. Example:
        // unchecking notifications calls setNotifyEnable(false) and then unchecks the sound box.
        // That re-enters this method, which sets sound to false, configures push and saves; the
        // outer call then configures and saves again. The nesting stops because setChecked with an
        // unchanged state does not call the listener.
        if (buttonView.getId() == R.id.more_notify_switch){
            settings.setNotifyEnable(isChecked);
            notifySoundSwitch.setChecked(isChecked);

            if (isChecked) {
                ElrozoUtils.onEvent("关于打开推送按钮");
            } else {
                ElrozoUtils.onEvent("关于关闭推送按钮");
            }
        }else if(buttonView.getId() == R.id.more_notify_sound_switch){
            settings.setNotifySoundEnable(isChecked);

            if (isChecked) {
                ElrozoUtils.onEvent("关于打开推送声音按钮");
                notifySwitch.setChecked(true);
            } else
                ElrozoUtils.onEvent("关于关闭推送声音按钮");
        }

        // push allowed all day, from 0:00 to 23:59
        PushManager.getInstance().configure(settings.isNotifyEnable(),settings.isNotifySoundEnable(),true,true,0,0,23,59);
        // The save runs after every change, including nested calls, so one tap can save twice.
        settings.save();
    }
}
