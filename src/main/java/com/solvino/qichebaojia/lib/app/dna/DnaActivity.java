/*
 * Hosts the step-by-step DNA questionnaire. The static launch helpers pick a start page, put it
 * and the modify flag into the Intent, and the activity passes both to a DnaFragment placed in the
 * container. Back presses go to the fragment first, so it can show an exit dialog instead of
 * closing the screen. On first open a share tip is shown and a delayed Runnable hides it after 3
 * seconds; the share menu item hides it at once. Finishing shows a one-time hint toast, guarded by
 * a preference flag that DnaResultActivity also uses.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * DNA 维度页面：
 * 【测一测】（未测过时）
 * 【改一改】（已测过，需要修改时）
 */
public class DnaActivity extends BaseActivity {
    /**
     * Extra keys read back in initVariables; they hold the same string values as DnaFragment's
     * argument keys.
     */
    public static final String EXTRA_FROM_MODIFY = "from_modify";
    public static final String EXTRA_INIT_POSITION = "init_position";
    private boolean fromModify = false;
    private DnaFragment dnaFragment;

    private int initPosition = 0;

    /**
     * Starts at the first page the stored profile leaves unfilled, with no entrance protocol
     * attached.
     */
    public static void launch(Context context, boolean fromModify) {
        int p = getPositionByProfile();
        launch(context, fromModify, p, null);
    }

    /**
     * Same start-page choice as above, but forwards the entrance protocol to the new activity.
     */
    public static void launch(Context context, boolean fromModify, EntrancePageBase entrancePageProtocol) {
        int p = getPositionByProfile();
        launch(context, fromModify, p, entrancePageProtocol);
    }

    public static void launch(Context context, boolean fromModify, int initPosition, EntrancePageBase entrancePageProtocol) {
        Intent intent = new Intent(context, DnaActivity.class);
        intent.putExtra(EXTRA_FROM_MODIFY, fromModify);
        intent.putExtra(EXTRA_INIT_POSITION, initPosition);
        if (null != entrancePageProtocol) {
            // The extra is added only when a protocol is given, so the receiver finds no key at
            // all rather than a null value.
            intent.putExtra("entrance_page_protocol", entrancePageProtocol);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an Application; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 返回第一个还没有填写的页面，全部填写过时返回 0
    private static int getPositionByProfile() {
        // Checks the fields in the same order as DnaPage, so the first empty one wins. For
        // example, if gender and price are set but era is empty, the result is ERA.ordinal() = 2.
        // The user-info page counts as unfilled if either the name or the mobile number is empty.
        // A complete profile leaves 0, which is also SEX, so the test restarts at the first page.
        int r = 0;
        if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getGender())) {
            r = DnaFragment.DnaPage.SEX.ordinal();
        } else if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())) {
            r = DnaFragment.DnaPage.PRICE.ordinal();
        } else if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getEra())) {
            r = DnaFragment.DnaPage.ERA.ordinal();
        } else if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getPlanMonth())) {
            r = DnaFragment.DnaPage.WHEN.ordinal();
        } else if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getUserName())
                || StringUtils.isEmpty(UserDnaInfoPrefs.from().getMobile())) {
            r = DnaFragment.DnaPage.USER_INFO.ordinal();
        }
        return r;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dna_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
        // The default is the field's current value, 0, when the extra is absent.
        initPosition = bundle.getInt(EXTRA_INIT_POSITION, initPosition);
    }

    @Override
    protected void initViews(Bundle bundle) {
        dnaFragment = DnaFragment.newInstance(fromModify, initPosition);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_container, dnaFragment)
                .commitAllowingStateLoss();

        // 测试过
        PreferenceUtils.putBoolean("mcbd__has_opened_dna", true);

        // Must be assigned before showShareTipsIfNeed, which sets this view's visibility.
        ivShareTips = (ImageView) findViewById(R.id.iv_share_tips);
        showShareTipsIfNeed();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "测一测";
    }

    private ImageView ivShareTips;
    private void showShareTipsIfNeed() {
        // The default of true makes the tip show on the first open; the flag is cleared at once,
        // so later opens skip it.
        boolean firstMenuShareShown = PreferenceUtils.getBoolean("share_tips_dna", true);
        if (firstMenuShareShown) {
            PreferenceUtils.putBoolean("share_tips_dna", false);
            ivShareTips.setVisibility(View.VISIBLE);
            // hideShareTips runs after 3000 ms. onDestroy removes the callback, and the Runnable
            // also checks isFinishing and null before touching the view.
            UiThreadUtils.postDelayed2(hideShareTips, 3000L);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it has shown an exit dialog and consumed the press; only
        // onEventBack runs then and the activity stays open. When it returns false, the default
        // back handling finishes the activity.
        if (dnaFragment != null && dnaFragment.onBackPressed()) {
            onEventBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The "mcbd__toast_dna" flag is shared with DnaResultActivity.finish, so the hint toast
        // appears once across both screens. Its wording depends on McbdUtils.isZalviNixApp.
        if (!PreferenceUtils.getBoolean("mcbd__toast_dna", false)) {
            if (McbdUtils.isZalviNixApp(this)) {
                UiThreadUtils.toast("可以在“我-DNA测试”再次找到我");
            } else {
                UiThreadUtils.toast("您可以在“买车页右上角-DNA”再次找到我");
            }
            PreferenceUtils.putBoolean("mcbd__toast_dna", true);
        }
    }

    private Runnable hideShareTips = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && ivShareTips != null) {
                ivShareTips.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiThreadUtils.removeCallbacks2(hideShareTips);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcbd__choose_car_helper_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasClick = false;
        if (item.getItemId() == R.id.menu_share) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击分享");
            // Cancels the pending auto-hide and runs it right away, so the tip is hidden as the
            // share dialog opens.
            UiThreadUtils.removeCallbacks2(hideShareTips);
            hideShareTips.run();
            DnaUtils.showShareDialog(this, null, null);
            hasClick = true;
        }
        // Items other than share fall through to the superclass handling.
        if (hasClick) {
            return hasClick;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
