/*
 * Drives a sliding side menu: it fills the profile header, medal row and counters from the current
 * account, shows a rotating ad, flags pending sync data and sign-in state, and routes every menu
 * click to a screen or login. The constructor wires click listeners, registers a sync broadcast
 * receiver and does a first user refresh, while the host calls refresh, logout, querySignInStatus
 * and resetSignInAnimPosition as the menu's state changes. User data is fetched on an IO thread
 * and applied on the main thread, and the last good result is cached in a field so a failed fetch
 * can reuse it. The host must call destroy so the receiver registered in the constructor is
 * unregistered and the ad view is released.
 */
package app.sidebar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jifen.lib.SignInManager;
import cn.callalin.android.jifen.lib.SignInStatusListener;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.wallet.MyWalletActivity;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.SimpleMedalJsonData;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool;
import com.zenranix.elrozo.android.main.activity.DownloadCenterActivity;
import com.zenranix.elrozo.android.main.view.menu.MainSlidingMenuView;
import com.zenranix.elrozo.android.main.view.menu.TextImageView;
import com.zenranix.elrozo.android.setting.SettingActivity;
import com.zenranix.elrozo.android.splash.select_car.activity.SelectCarActivity;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectUserInfoAnimations;
import com.zenranix.elrozo.android.sync.activity.SyncActivity;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;
import com.zenranix.elrozo.android.vip.VipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import app.booking.StatLogger;
import app.location.CityLocationManager;
import app.update.manager.DbUpdateManager;
import navigation.UrlRouter;
import prefs.SolraTixManager;
import saturn.SaturnManager;
import router.ActivityRouter;
import syncdata.SyncDataChecker;

public class SidebarPresenter
        implements View.OnClickListener {
    /**
     * Action shared by the static sender below and the receiver registered in the constructor;
     * both must use this same value through the same broadcast manager for the sync hint to clear.
     */
    final private static String ACTION_SYNC_SUCCESSFUL = "action_sync_successful";
    /**
     * Used both as the log tag and as the name of the synthetic medal inserted in
     * updateMedalPanel, which bindMedalView matches by name to show the medal count.
     */
    final private static String APP_TAG = "elrozo";

    final private static int AD_ID = 126;

    /**
     * The menu view whose children this presenter updates; every UI call goes through it, so it
     * must outlive the presenter until destroy.
     */
    private MainSlidingMenuView menuView;
    /**
     * Guards updateProfileHeader so the default header is written once; cleared again only after
     * applyUserData shows real user data.
     */
    private boolean profileReset;
    /**
     * Last user data fetched without error, kept as the fallback emission when a later fetch
     * throws.
     */
    private UserJsonData userJsonData;
    /**
     * Set before the ad request starts, so loadAd issues at most one request per presenter even if
     * that request fails.
     */
    private boolean adLoaded = false;

    /**
     * Lets other screens clear the menu's sync hint without holding a presenter reference.
     */
    public static void sendSyncSuccessBroadcast() {
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(ACTION_SYNC_SUCCESSFUL));
    }

    public SidebarPresenter(MainSlidingMenuView menuView) {
        this.menuView = menuView;
        // Runs before the receiver is registered, so a sync broadcast sent during this window is
        // not seen, but the background check still posts its result to the view.
        checkSyncData();
        updateManageVideoVisibility();
        // syncReceiver is a field initializer, which Java runs before the constructor body, so it
        // is non-null here.
        CallalinConfig.getBroadcastManager().registerReceiver(syncReceiver, new IntentFilter(ACTION_SYNC_SUCCESSFUL));
        menuView.getAvatarPanel().setOnClickListener(this);
        menuView.getTopicText().setOnClickListener(this);
        menuView.getReplyText().setOnClickListener(this);
        menuView.getFavorText().setOnClickListener(this);
        menuView.getQuestionStyle().setOnClickListener(this);
        menuView.getMySchool().setOnClickListener(this);
        menuView.getSyncData().setOnClickListener(this);
        menuView.getManageVideo().setOnClickListener(this);
        menuView.getUpdateDb().setOnClickListener(this);
        menuView.getMyOrder().setOnClickListener(this);
        menuView.getGainCoin().setOnClickListener(this);
        menuView.getSetting().setOnClickListener(this);
        menuView.getSignInImageView().setOnClickListener(this);
        refreshUserInfo();
    }

    /**
     * Hides the sync hint that checkSyncData may have made visible; it only ever hides, never
     * shows.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            menuView.getSyncDataDetail().setVisibility(View.GONE);
        }
    };

    /**
     * Called when the menu is shown: user info is refetched each time, the ad loads once, and the
     * sign-in animation plays only if querySignInStatus left its view visible.
     */
    public void refresh() {
        refreshUserInfo();
        loadAd();
        playSignInAnim();
    }

    /**
     * Moves the sign-in animation view down by its own height, the same start value playSignInAnim
     * animates from, so the next play starts from the hidden position.
     */
    public void resetSignInAnimPosition() {
        menuView.getSignInAnimImageView().setTranslationY(
                menuView.getSignInAnimImageView().getHeight());
    }

    /**
     * Reuses the refresh path; with no current user it takes the logged-out branch and shows the
     * default header and red dot.
     */
    public void logout() {
        refreshUserInfo();
    }

    /**
     * Must pair with the constructor's registerReceiver, otherwise the receiver stays registered
     * and keeps the presenter and its views alive.
     */
    public void destroy() {
        menuView.getAdview().destroy();
        CallalinConfig.getBroadcastManager().unregisterReceiver(syncReceiver);
    }

    /**
     * 是否检测到有新的数据可以同步
     */
    public void checkSyncData() {
        // Logged-out users skip the check entirely, so the sync hint keeps whatever visibility it
        // already had.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }

        // The data check runs through CallalinConfig.execute, and only the visibility change is
        // posted back to the view's thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (!new SyncDataChecker().hasNewData()) {
                    return;
                }
                menuView.post(new Runnable() {
                    @Override
                    public void run() {
                        menuView.getSyncDataDetail().setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * 加载广告位
     */
    public void loadAd() {
        // A null ad view skips loading without setting adLoaded, so a later call can still try
        // once the view exists.
        if (adLoaded || menuView.getAdview() == null) {
            return;
        }
        // Marked before the request so a second refresh while the first request is pending does
        // not start another.
        adLoaded = true;
        AdOptions options = AdOptionsProvider.Companion.getDefault().createAdOptions(AD_ID);
        options.setAdItemScrollDurationMs(400);
        options.setAspectRatio(6.404762F);
        menuView.getAdview().setForeverLoop(true);
        AdManager.getInstance().showAdInView(menuView.getAdview(), options, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                // The ad view stays hidden until items arrive; dismiss and error both hide it
                // again.
                menuView.getAdview().setVisibility(View.VISIBLE);
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onAdDismiss() {
                menuView.getAdview().setVisibility(View.GONE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                menuView.getAdview().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 更新”管理视频“ 入口的显示情况
     */
    private void updateManageVideoVisibility() {
        SolraTix globalSolraTix = SolraTixManager.getInstance().getSolraTix();
        // Only these four values show the manage-video entry; any other value, including null,
        // hides it.
        if (globalSolraTix == SolraTix.XIAO_CHE || globalSolraTix == SolraTix.HUO_CHE || globalSolraTix == SolraTix.KE_CHE || globalSolraTix == SolraTix.MOTO) {
            menuView.getManageVideo().setVisibility(View.VISIBLE);
        } else {
            menuView.getManageVideo().setVisibility(View.GONE);
        }
    }

    /**
     * A logged-out user gets the default header and a visible red dot; a logged-in user gets an
     * async fetch, and the dot is hidden right away without waiting for it.
     */
    private void refreshUserInfo() {
        final AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            updateProfileHeader(null);
            showRedDot();
        } else {
            loadUserData(authUser);
            hideRedDot();
        }
    }

    private void showRedDot() {
        // VISIBLE here pairs with INVISIBLE in hideRedDot, which keeps the dot's layout space
        // instead of removing it.
        menuView.getRedDot().setVisibility(View.VISIBLE);
    }

    public void hideRedDot() {
        menuView.getRedDot().setVisibility(View.INVISIBLE);
    }

    /**
     * 重置用户信息，只能执行一次
     */
    private void updateProfileHeader(AuthUser authUser) {
        // Example: two logouts in a row write the default header once; after applyUserData
        // succeeds it clears the flag, so the next failure or logout writes it again.
        if (!profileReset) {
            profileReset = true;
            if (authUser == null) {
                // 没有登录
                menuView.getAvatarImage().displayImageResource(R.drawable.elrozo_ce_ic_touxiang, 0);
                menuView.getNickName().setText("点击登录");
                menuView.getNickName().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                menuView.getAvatarImage().displayImage(authUser.getAvatar(), R.drawable.elrozo_ce_ic_touxiang);
                menuView.getNickName().setText(authUser.getNickname());
                menuView.getNickName().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.elrozo_avatar_vip, 0);
            }
            // Both branches reset the header to its placeholder state: subtitle shown, medals and
            // widget hidden, and all three counters at zero.
            menuView.getNickNameSub().setVisibility(View.VISIBLE);
            menuView.getMedalListPanel().setVisibility(View.GONE);
            menuView.getWidgetImage().setVisibility(View.INVISIBLE);
            menuView.getTopicCount().setText("0");
            menuView.getReplyCount().setText("0");
            menuView.getFavorCount().setText("0");
        }
    }

    /**
     * authUser is captured here and passed to both handlers, so a user switch during the fetch
     * still applies data for the user who started it.
     */
    private void loadUserData(final AuthUser authUser) {
        Observable.create(new ObservableOnSubscribe<UserJsonData>() {
            @Override
            public void subscribe(ObservableEmitter<UserJsonData> emitter) throws Exception {
                // Starts from the last successfully fetched data, so a failed fetch below still
                // emits the previous result. If no fetch has ever succeeded, the null emission ends
                // in the error handler, which lets applyUserData fall back to the default header.
                UserJsonData userJsonData = SidebarPresenter.this.userJsonData;
                try {
                    userJsonData = SaturnManager.getInstance().getUserApi().getUserJsonData(authUser.getCallalinId());
                    SidebarPresenter.this.userJsonData = userJsonData;
                } catch (Exception e) {
                    LogUtils.debugThrowable("exception", e);
                }
                emitter.onNext(userJsonData);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserJsonData>() {
                    @Override
                    public void accept(UserJsonData userJsonData) throws Exception {
                        applyUserData(userJsonData, authUser);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.error(APP_TAG, "menu", throwable);
                        applyUserData(null, authUser);
                    }
                });
    }

    private void applyUserData(UserJsonData data, AuthUser authUser) {
        // Both the error path (data null) and a null user fall back to the one-time default header
        // instead of clearing the views.
        if (data == null || authUser == null) {
            updateProfileHeader(authUser);
            return;
        }

        // Medals are filled first; updateMedalPanel returns early on an empty list, leaving the
        // panel's previous visibility in place.
        updateMedalPanel(data);
        menuView.getNickName().setText(data.getNickname());
        menuView.getAvatarImage().displayImage(authUser.getAvatar(), R.drawable.elrozo_ce_ic_touxiang);
        menuView.getNickName().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.elrozo_avatar_vip, 0);
        menuView.getNickNameSub().setVisibility(View.GONE);
        menuView.getWidgetImage().setVisibility(View.VISIBLE);
        menuView.getWidgetImage().displayImage(data.getAvatarWidgetUrl(), 0);
        menuView.getTopicCount().setText(String.valueOf(data.getTopicCount()));
        menuView.getReplyCount().setText(String.valueOf(data.getCommentCount()));
        menuView.getFavorCount().setText(String.valueOf(data.getFavorCount()));
        // Clearing the flag here lets the next fallback reset the header again after real data has
        // been shown.
        profileReset = false;
    }

    /**
     * Reuses existing child views by index, creates new ones only past the current child count,
     * and hides any leftovers, so views are never removed.
     */
    private void updateMedalPanel(UserJsonData data) {
        int childCount = menuView.getMedalListPanel().getChildCount();
        List<SimpleMedalJsonData> sidebarMedalList = data.getSidebarMedalList();
        if (CollectionUtils.isEmpty(sidebarMedalList)) {
            return;
        }

        // A positive count prepends a nameless-icon medal named APP_TAG, so it takes slot 0 and
        // pushes the server medals right by one.
        int elrozoMedalCount = data.getElrozoMedalCount();
        if (elrozoMedalCount > 0) {
            SimpleMedalJsonData elrozoMedal = new SimpleMedalJsonData();
            elrozoMedal.setName(APP_TAG);
            // Copies the list first so the insert does not change the list held inside data, which
            // stays cached in userJsonData.
            sidebarMedalList = new ArrayList<>(sidebarMedalList);
            sidebarMedalList.add(0, elrozoMedal);
        }

        // At most seven medals are shown. Example: 5 children, 3 server medals and a count of 2
        // give a list of 4, so children 0 to 3 are rebound and child 4 is hidden.
        int minLength = Math.min(sidebarMedalList.size(), 7);
        for (int i = 0; i < minLength; i++) {
            SimpleMedalJsonData simpleMedalJsonData = sidebarMedalList.get(i);
            String medalImageUrl = simpleMedalJsonData.getIcon();
            // Reused children are set visible because an earlier, shorter list may have hidden
            // them; new children are added without that step since a new view starts visible.
            if (i < childCount) {
                TextImageView medalImage = (TextImageView) menuView.getMedalListPanel().getChildAt(i);
                bindMedalView(medalImage, medalImageUrl, simpleMedalJsonData.getName(), elrozoMedalCount);
                medalImage.setVisibility(View.VISIBLE);
            } else {
                TextImageView medalImage = createMedalView(i);
                bindMedalView(medalImage, medalImageUrl, simpleMedalJsonData.getName(), elrozoMedalCount);
                menuView.getMedalListPanel().addView(medalImage);
            }
        }

        // Children from minLength up to the old count are hidden so stale medals from a longer
        // earlier list do not stay on screen.
        if (childCount > minLength) {
            for (int k = minLength; k < childCount; k++) {
                menuView.getMedalListPanel().getChildAt(k).setVisibility(View.GONE);
            }
        }
        menuView.getMedalListPanel().setVisibility(View.VISIBLE);
    }

    /**
     * An icon URL wins and clears any count text; without a URL only the APP_TAG medal gets the
     * count text and a local drawable, and any other medal leaves the view's previous image and
     * text as they were.
     */
    private void bindMedalView(TextImageView medalView, String medalImageUrl, String medalName, int elrozoMedalCount) {
        if (StringUtils.isNotEmpty(medalImageUrl)) {
            medalView.displayImage(medalImageUrl, 0);
            medalView.setText(null, false);
        } else {
            if (APP_TAG.equals(medalName)) {
                medalView.setText(String.valueOf(elrozoMedalCount), false);
                medalView.displayImageResource(R.drawable.elrozo_ic_xunzhang, 0);
            }
        }
    }

    /**
     * Medals are 22dp squares; every medal after the first gets a 3dp left margin so the row is
     * spaced without a leading gap.
     */
    private TextImageView createMedalView(int index) {
        TextImageView imageView = new TextImageView(menuView.getContext());
        int imageLength = (int) ElrozoUtils.dipToPx(22f);
        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(imageLength, imageLength);
        if (index != 0) {
            layoutParams.leftMargin = (int) ElrozoUtils.dipToPx(3f);
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 播放签到动画
     */
    private void playSignInAnim() {
        // querySignInStatus hides this view once signed in, so the animation only runs while
        // sign-in is still pending.
        if (menuView.getSignInAnimImageView().getVisibility() == View.VISIBLE) {
            // The tap target is raised during the slide, and the animated panel is raised only
            // once it ends, which sets the final stacking order.
            menuView.getSignInImageView().bringToFront();
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    menuView.getSignInAnimImageView(),
                    "translationY",
                    menuView.getSignInAnimImageView().getHeight(), 0);
            animator.setDuration(500).setInterpolator(new LinearInterpolator());
            // Only the end callback is overridden, so a cancelled or interrupted animation still
            // changes the z-order only when onAnimationEnd fires.
            animator.addListener(new SelectUserInfoAnimations.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    menuView.getSignInAnimImageViewPanel().bringToFront();
                }
            });
            animator.start();
        }
    }

    /**
     * 获取签到状态
     */
    public void querySignInStatus() {
        SignInManager.querySignInStatus(new SignInStatusListener() {
            @Override
            public void onQuerySignInStatus(int status) {
                // status 3 means signed in already
                boolean selected = (status == 3);
                menuView.getSignInImageView().setSelected(selected);
                // Selected and animation visibility are set together, so any other status value
                // leaves the button unselected and the animation view visible for playSignInAnim.
                menuView.getSignInAnimImageView().setVisibility(selected ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Login-gated entries open login when logged out; the others navigate directly without any
        // login check.
        switch (v.getId()) {
            case R.id.topic:
            case R.id.reply:
            case R.id.favor:
                if (!AccountManager.getInstance().isLogin()) {
                    LoginHelper.login((Activity) menuView.getContext());
                } else {
                    // The tab comes from the clicked view's tag; a missing or non-numeric tag
                    // parses to 0, so that click opens the first tab.
                    UrlRouter.navigate("http://user.nav.callalin.cn/user/detail?tab=" + ParseUtils.parseInt((String) v.getTag(), 0));
                }
                break;

            case R.id.avatar_panel:
                if (AccountManager.getInstance().isLogin()) {
                    ActivityRouter.openUserCenter(menuView.getContext());
                    ElrozoUtils.onEvent("侧滑栏-点击个人中心");
                } else {
                    LoginHelper.login((Activity) menuView.getContext());
                }
                break;
            case R.id.sign_in_image:
                UrlRouter.navigate("http://jifen.nav.callalin.cn/sign_in");
                ElrozoUtils.onEvent("侧滑栏-点击签到入口");
                break;
            // ==============用户中心界面===================
            // 切换题库
            case R.id.question_style:
                SelectCarActivity.launch(menuView.getContext(), true);
                ElrozoUtils.onEvent("侧滑个人中心-我的题库（切换题库）");
                break;

            case R.id.my_school:
                long schoolId = MyApplication.getInstance().getAppModule().getSchoolId();
                // Positive ids, 0 and -2 open the school detail page with the id as a string; any
                // other negative id, such as -1, falls through to the city and school picker.
                if (schoolId > 0 || schoolId == 0 || schoolId == -2) {
                    SchoolDetailActivity.launch(CallalinConfig.getContext(), String.valueOf(schoolId));
                } else {
                    // The picker is seeded with the current location's city and province plus the
                    // stored school name.
                    LocationModel lastLocation = CityLocationManager.getInstance().getCurrentLocation();
                    SelectCityAndDriveSchool.LaunchBuilder dSCBuilder = new SelectCityAndDriveSchool.LaunchBuilder();
                    dSCBuilder.setContext(menuView.getContext())
                            .setLastSchoolName(MyApplication.getInstance().getAppModule().getSchoolName())
                            .setShowUnsignedSchool(false)
                            .setLastCityCode(lastLocation.getCityCode())
                            .setLastCityName(lastLocation.getCityName())
                            .setLastProvince(lastLocation.getProvince());
                    SelectCityAndDriveSchool.start(dSCBuilder);
                    StatLogger.logEvent("evtetec201605", "侧滑栏我的驾校-未报考");
                }
                break;
            case R.id.sync_data:
                menuView.getContext().startActivity(new Intent(menuView.getContext(), SyncActivity.class));
                ElrozoUtils.onEvent("侧滑个人中心-同步");
                // The second event is logged only when readFlagOnce returns true for this key.
                if (ElrozoUtils.readFlagOnce("侧滑个人中心-同步", true)) {
                    ElrozoUtils.onEvent("侧滑个人中心-同步-UV");
                }
                break;
            // 管理视频
            case R.id.manage_video:
                DownloadCenterActivity.start(menuView.getContext());
                ElrozoUtils.onEvent("侧滑栏-下载管理");
                break;
            // 更新题库
            case R.id.update_db:
                DbUpdateManager.startUpdate((Activity) menuView.getContext(), false);
                ElrozoUtils.onEvent("侧滑个人中心-更新题库");
                break;
            case R.id.my_order:
                // Uses the current activity from CallalinConfig, not the menu's context, unlike
                // most other branches.
                VipUtils.openOrderList(CallalinConfig.getCurrentActivity());
                ElrozoUtils.onEvent("侧滑个人中心-我的订单");
                break;
            case R.id.gain_coin:
                if (AccountManager.getInstance().isLogin()) {
                    MyWalletActivity.launch(CallalinConfig.getContext());
                    StatLogger.logEvent("evtetec201605", "侧滑栏-点击我的钱包");
                } else {
                    LoginHelper.login(CallalinConfig.getCurrentActivity());
                }
                // Logged outside the login check, so this event is recorded whether the wallet or
                // the login screen opens.
                ElrozoUtils.onEvent("侧滑个人中心-兑换商城");
                break;
            // 侧滑个人-设置界面
            case R.id.setting:
                // Launched with the application context from CallalinConfig instead of the menu
                // view's context.
                SettingActivity.launch(CallalinConfig.getContext());
                ElrozoUtils.onEvent("侧滑个人中心-设置");
                break;
            default:
                break;
        }
    }
}
