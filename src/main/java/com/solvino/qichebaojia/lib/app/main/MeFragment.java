/*
 * A personal page fragment that builds a profile header, shortcut entries, an operation slot and a
 * four-column recommendation grid, and routes every tap through one onClick. The setup runs in a
 * fixed order: initViews binds the views, creates MePresenter and registers accountListener, then
 * initData asks the presenter for page config and recommendations and fills the header through
 * updateUserInfo. The presenter reports back through onGetMyPageConfig and onGetRecommend. Login,
 * profile update and logout events all refresh the header through accountListener. clickedView is
 * shared state that lets a tap which needed login run again once login succeeds.
 */
package com.solvino.qichebaojia.lib.app.main;

import navigation.UrlRouter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.jifen.lib.SignInStatusListener;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.SignInManager;
import cn.callalin.android.message.view.MessageCenterView;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.common.ProgramDataProvider;
import com.solvino.qichebaojia.lib.app.favorite.FavoriteActivity;
import com.solvino.qichebaojia.lib.app.history.HistoryActivity;
import com.solvino.qichebaojia.lib.app.main.presenter.MePresenter;
import com.solvino.qichebaojia.lib.app.main.view.IMeView;
import com.solvino.qichebaojia.lib.app.partner.PartnerMainActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.JifenTaskUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.GridSpacingItemDecoration;
import com.solvino.qichebaojia.lib.widget.SettingItem;

import login.AccountLoginListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import saturn.SaturnManager;

/**
 * 我的
 */
public class MeFragment
        extends BaseFragment
        implements View.OnClickListener, MyRecommendBinder.OnItemClickListener, IMeView {

    /**
     * Avatar and name share one click branch: it opens the user center or starts login.
     */
    private ImageView ivAvatar;
    private TextView tvName;
    /**
     * Child 1 is shown when a user is logged in and child 0 when none is, set only in
     * updateUserInfo.
     */
    private ViewSwitcher switcherAction;
    /**
     * tvLevel, tvCoin and tvChange get their styled values from a background task in
     * updateUserInfo, not at bind time.
     */
    private TextView tvLevel;
    private TextView tvCoin;
    private TextView tvChange;
    /**
     * Text and icon follow the sign-in status reported to checkJiFenTaskFinished.
     */
    private TextView tvSignIn;

    private View layoutTopContent;

    /**
     * Visible only when onGetMyPageConfig receives an operation entry; otherwise it is set to GONE
     * with no click listener.
     */
    private View layoutOperation;
    private ImageView ivOperation;
    private TextView tvOperationTitle;
    private TextView tvOperationDesc;

    private LinearLayout layoutFavorite;
    private LinearLayout layoutHistory;
    private LinearLayout layoutMyPost;
    private LinearLayout layoutSubscribe;
    private SettingItem layoutShare;
    private SettingItem layoutFalseReport;
    private SettingItem layoutFeedback;
    private SettingItem layoutSetting;
    /**
     * Made visible and given a click listener only when CallalinConfig.isDebug() is true.
     */
    private SettingItem layoutDebugPartner;
    private MessageCenterView messageCenterView;

    private NestedScrollView nestedScrollView;
    /**
     * Made visible by onGetRecommend once recommendation items arrive.
     */
    private LinearLayout layoutRecommend;
    private RecyclerView rvRecommend;

    private GridLayoutManager layoutManager;

    private MultiTypeAdapter adapter;
    /**
     * Replaced with a new list on every onGetRecommend call, never appended to.
     */
    private Items items;

    /**
     * Created in initViews; initData checks it for null before asking it for data.
     */
    private MePresenter mePresenter;

    /**
     * The view whose tap needed login first; onLoginSucceed replays its click and clears it, and
     * onLogout clears it too. Only the sign-in branch of onClick sets it.
     */
    private View clickedView = null;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__me_fragment, container, false);

        layoutTopContent = root.findViewById(R.id.layout_top_content);

        ivAvatar = root.findViewById(R.id.iv_me_fragment_user_icon);
        tvName = root.findViewById(R.id.tv_me_fragment_user_name);

        switcherAction = root.findViewById(R.id.switcher_me_action);
        tvLevel = root.findViewById(R.id.tv_me_level);
        tvCoin = root.findViewById(R.id.tv_me_coin);
        tvChange = root.findViewById(R.id.tv_me_change);
        tvSignIn = root.findViewById(R.id.me_fragment_sign_in);

        layoutOperation = root.findViewById(R.id.layout_me_operation);
        ivOperation = layoutOperation.findViewById(R.id.iv_me_operation_image);
        tvOperationTitle = layoutOperation.findViewById(R.id.tv_me_operation_title);
        tvOperationDesc = layoutOperation.findViewById(R.id.tv_me_operation_desc);

        layoutFavorite = root.findViewById(R.id.layout_me_fragment_favorite);
        layoutHistory = root.findViewById(R.id.layout_me_fragment_history);
        layoutMyPost = root.findViewById(R.id.layout_me_fragment_my_post);
        layoutSubscribe = root.findViewById(R.id.layout_me_fragment_subcribe);
        layoutShare = root.findViewById(R.id.layout_me_fragment_share);
        layoutFalseReport = root.findViewById(R.id.layout_false_report);
        layoutFeedback = root.findViewById(R.id.layout_me_fragment_feedback);
        layoutSetting = root.findViewById(R.id.layout_me_fragment_setting);
        layoutDebugPartner = root.findViewById(R.id.layout_me_fragment_debug_partner);
        messageCenterView = root.findViewById(R.id.me_fragment_message_entry_view);

        nestedScrollView = root.findViewById(R.id.nestedScrollView);
        layoutRecommend = root.findViewById(R.id.ll_recommend);
        rvRecommend = root.findViewById(R.id.rv_recommend);
        initRecyclerView();

        // Top padding equals the status bar height, so the header content starts below the status
        // bar.
        layoutTopContent.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);

        // Every listener here is this fragment, so onClick must tell the views apart by identity.
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        tvCoin.setOnClickListener(this);
        tvChange.setOnClickListener(this);

        layoutFavorite.setOnClickListener(this);
        layoutHistory.setOnClickListener(this);
        layoutMyPost.setOnClickListener(this);
        layoutFalseReport.setOnClickListener(this);
        layoutSubscribe.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        layoutSetting.setOnClickListener(this);
        messageCenterView.setOnClickListener(this);
        // In debug builds the setting item shows its divider and the partner entry appears; in
        // other builds the partner entry gets no listener.
        if (CallalinConfig.isDebug()) {
            layoutSetting.showDivider(true);

            layoutDebugPartner.setVisibility(View.VISIBLE);
            layoutDebugPartner.setOnClickListener(this);
        }

        // Reads the update red-dot flag and falls back to false when the preference is absent.
        boolean shouldShowRedDot = PreferenceUtils.getBoolean("bjNeedUpdateRedDotSetting", false);
        layoutSetting.showRedDot(shouldShowRedDot);

        mePresenter = new MePresenter();
        // Setting the view lets the presenter deliver results to onGetMyPageConfig and
        // onGetRecommend.
        mePresenter.setView(this);

        // Paired with removeLoginListener in onDestroyView, so account events stop reaching this
        // fragment's views once they are destroyed.
        AccountManager.getInstance().addLoginListener(accountListener);

        return root;
    }

    private void initRecyclerView() {
        // The span count of 4 must match the 4 passed to GridSpacingItemDecoration below, or the
        // spacing would not line up with the columns.
        layoutManager = new GridLayoutManager(getContext(), 4);
        rvRecommend.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        registerItems();
        rvRecommend.setAdapter(adapter);
        rvRecommend.addItemDecoration(new GridSpacingItemDecoration(4, DimensionUtils.dip2px(25.0f), true));
    }

    private void registerItems() {
        // AdItemHandler is the only registered type, so items may hold nothing else;
        // MyRecommendBinder calls onItemClick here.
        adapter.register(AdItemHandler.class, new MyRecommendBinder(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the sign-in button on every resume, for example after returning from the task
        // center.
        checkJiFenTaskFinished();
        // Pops the entrance page that onClick pushed under the same hashCode() key before it
        // opened another screen.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the header each time the fragment is shown again after being hidden.
        if (!hidden) {
            updateUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeLoginListener(accountListener);
        super.onDestroyView();
    }

    /**
     * Logged in: loads avatar, nickname, the action switcher and async level, coin and change
     * values. Logged out: default avatar, login prompt, no level.
     */
    private void updateUserInfo() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            // Only the logged-in branch sets this size, and the logged-out branch does not reset
            // it.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // An empty avatar URL falls back to the same default drawable that also serves as the
            // load placeholder.
            if (!TextUtils.isEmpty(authUser.getAvatar())) {
                ImageUtils.displayImage(ivAvatar, authUser.getAvatar(),
                        R.drawable.mcbd__wo_touxiang_weidenglu);
            } else {
                ivAvatar.setImageResource(R.drawable.mcbd__wo_touxiang_weidenglu);
            }
            // With an empty nickname, tvName keeps whatever text it already shows.
            if (!TextUtils.isEmpty(authUser.getNickname())) {
                tvName.setText(authUser.getNickname());
            }

            switcherAction.setDisplayedChild(1);

            // 设置默认的文字标签
            tvCoin.setText("金币");
            // These plain labels stay in place if the background task finds no level data.
            tvChange.setText("零钱");

            // 等级放在子线程
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    final UserLevelData userLevelData = SaturnManager.getInstance().getUserLevelData();
                    if (userLevelData != null && AccountManager.getInstance().isLogin()) {
                        // The views are updated only after posting to the UI thread.
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                // Level 5 gives "LV.5 >" with length 6; the bold span covers 0 to
                                // 5, that is "LV.5 ", and leaves ">" regular.
                                ssb.append("LV.").append(String.valueOf(userLevelData.getLevel())).append(" >");
                                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                                        0,
                                        ssb.length() - 1,
                                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvLevel.setText(ssb);
                                tvLevel.setVisibility(View.VISIBLE);

                                // The builder is reused for the coin label; setText has already
                                // received the level text.
                                ssb.clear();
                                ssb.append("金币 ");
                                ssb.append(String.valueOf(userLevelData.getGold()));
                                // Offset 3 is the length of the "金币 " prefix, so the white color
                                // and bold cover only the number. Gold 120 gives "金币 120" with
                                // spans from 3 to 6.
                                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                                        3,
                                        ssb.length(),
                                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                                        3,
                                        ssb.length(),
                                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvCoin.setText(ssb);

                                ssb.clear();
                                ssb.append("零钱 ");
                                // Always exactly two decimals, rounded half up: 3.456 shows as
                                // "3.46" and 0 as "0.00". The offset 3 below again skips the "零钱 "
                                // prefix.
                                DecimalFormat df = new DecimalFormat("0.00");
                                df.setRoundingMode(RoundingMode.HALF_UP);
                                df.setMinimumFractionDigits(2);
                                df.setMaximumFractionDigits(2);
                                ssb.append(df.format(userLevelData.getMoney()));
                                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                                        3,
                                        ssb.length(),
                                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                                        3,
                                        ssb.length(),
                                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvChange.setText(ssb);
                            }
                        });
                    }

                }
            });

            // Also refreshes the sign-in button, since its state depends on login.
            checkJiFenTaskFinished();
        } else {
            ivAvatar.setImageResource(R.drawable.mcbd__wo_touxiang_weidenglu);
            tvLevel.setVisibility(View.GONE);
            tvName.setText("登录/注册");

            switcherAction.setDisplayedChild(0);
        }
    }

    /**
     * Requests the operation slot and recommendations from the presenter, then fills the header
     * from the current account.
     */
    @Override
    protected void initData() {
        if (mePresenter != null) {
            mePresenter.getMyPageConfig();
            mePresenter.getRecommend();
        }
        updateUserInfo();
    }

    private void checkJiFenTaskFinished() {
        SignInManager.querySignInStatus(new SignInStatusListener() {
            @Override
            public void onQuerySignInStatus(int status) {
                // Only status 3 counts as finished; every other value shows the default button.
                boolean isFinished = status == 3;
                updateJifenTaskState(isFinished);
            }
        });
    }

    private void updateJifenTaskState(boolean finished) {
        // The obtained state needs both a finished status and a logged-in user. The background is
        // the same in both branches; only text, icon and alpha differ.
        if (finished && AccountManager.getInstance().isLogin()) {
            tvSignIn.setText("已领取");
            tvSignIn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__me_coin_obtained, 0, 0, 0);
            tvSignIn.setBackgroundResource(R.drawable.mcbd__wo_sign_in);
            tvSignIn.setAlpha(0.8f);
        } else {
            tvSignIn.setText("领金币");
            tvSignIn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__me_coin, 0, 0, 0);
            tvSignIn.setBackgroundResource(R.drawable.mcbd__wo_sign_in);
            tvSignIn.setAlpha(0.95f);
        }
    }

    @Override
    public String getStatName() {
        return "我页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * Branches compare v by identity with the bound views. Several branches push an entrance page
     * to the tracker, which onResume pops.
     */
    @Override
    public void onClick(View v) {
        // A user counts as logged in here only with a non-empty callalinId. A current user without
        // one is sent to login.
        if (v == ivAvatar || v == tvName) {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null && !TextUtils.isEmpty(authUser.getCallalinId())) {
                startActivity(new Intent(getActivity(), McbdUserCenterActivity.class));
                UserBehaviorStatisticsUtils.onEvent(this, "点击头像 ");
            } else {
                AccountManager.getInstance().login(getActivity(),
                        new LoginSmsModel("个人中心").setCheckType(CheckType.TRUE));
                UserBehaviorStatisticsUtils.onEvent(this, "未登录状态点击头像登录");
            }
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(), EntrancePage.First.WY_TX);
        } else if (v == tvSignIn) {
            if (AccountManager.getInstance().isLogin()) {
                UrlRouter.navigate("http://jifen.nav.callalin.cn/taskcenter");
                UserBehaviorStatisticsUtils.onEvent(this, "点击领金币");
            } else {
                // Remembered before login starts, so onLoginSucceed can replay this tap; the
                // replay then takes the logged-in branch and opens the task center.
                clickedView = tvSignIn;
                UserBehaviorStatisticsUtils.onEvent(this, "未登录状态点击领金币");
                AccountManager.getInstance().login(getActivity(),
                        new LoginSmsModel("个人中心").setCheckType(CheckType.TRUE));
            }
        } else if (v == tvLevel) {
            // Level, coin and change taps do nothing for a logged-out user, because their views
            // are only filled when someone is logged in.
            if (AccountManager.getInstance().isLogin()) {
                UrlRouter.navigate("http://saturn.nav.callalin.cn/user/mylevel");
                UserBehaviorStatisticsUtils.onEvent(this, "点击等级");
            }
        } else if (v == tvCoin) {
            if (AccountManager.getInstance().isLogin()) {
                UrlRouter.navigate("http://saturn.nav.callalin.cn/user/my_income?tabIndex=2");
                UserBehaviorStatisticsUtils.onEvent(this, "点击金币");
            }
        } else if (v == tvChange) {
            if (AccountManager.getInstance().isLogin()) {
                UrlRouter.navigate("http://saturn.nav.callalin.cn/user/my_income?tabIndex=1");
                UserBehaviorStatisticsUtils.onEvent(this, "点击零钱");
            }
        } else if (v == layoutFavorite) {
            FavoriteActivity.launch(getActivity(), 0);
            UserBehaviorStatisticsUtils.onEvent(this, "点击我的收藏");
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(), EntrancePage.First.WY_WDSC);
        } else if (v == layoutHistory) {
            HistoryActivity.launch(getActivity(), 0);
            UserBehaviorStatisticsUtils.onEvent(this, "点击浏览历史");
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(), EntrancePage.First.WY_LLLS);
        } else if (v == layoutMyPost) {
            // The same callalinId rule as the avatar applies here. The entrance is pushed whether or
            // not login is needed.
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null && !TextUtils.isEmpty(authUser.getCallalinId())) {
                UrlRouter.navigate("http://user.nav.callalin.cn/user/detail");
                UserBehaviorStatisticsUtils.onEvent(this, "点击我的帖子");
            } else {
                AccountManager.getInstance().login(getActivity(), new LoginSmsModel("个人中心").setCheckType(CheckType.TRUE));
            }
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(), EntrancePage.First.WY_WDTZ);
        } else if (v == layoutSubscribe) {
            UrlRouter.navigate("https://toutiao.nav.callalin.cn/subscribe/home");
            UserBehaviorStatisticsUtils.onEvent(this, "点击我的订阅");
        } else if (v == layoutFalseReport) {
            UrlRouter.navigate("https://activity.example/qichebaojia-fake-report/?shareProduct=qichebaojia&shareKey=qichebaojia-fake-report&placeKey=qichebaojia-fake-report");
            UserBehaviorStatisticsUtils.onEvent(this, "点击价格举报");
        } else if (v == layoutShare) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击分享给好友");
            // The share product key depends on which package build is running.
            String product = McbdUtils.isPackageZhangben() ? "qichebaojiazhijia" : "qichebaojia";
            ShareManager.Params params = new ShareManager.Params(product);
            ShareManager.getInstance().launchShareDialogWithCallback(
                    McbdShareDialog.newInstance(new ProgramDataProvider() {

                        @Override
                        public String programPath() {
                            return "/pages/home/home";
                        }

                        @Override
                        public ShareResource shareImage() {
                            // Returns null when the activity is gone or finishing, or when the
                            // fragment is no longer added.
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing() && isAdded()) {
                                return ShareImageResource.fromUrl("http://images.example/mcbd-image/2018/07/23/dc1acf10e73643569e86357b7b3f2271.jpg");
                            }
                            return null;
                        }
                    }),
                    params, new DefaultShareCallback());
        } else if (v == layoutFeedback) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击意见反馈");
            UrlRouter.navigate("http://feedback.nav.callalin.cn/send-feedback?category=yijianfankui");
        } else if (v == layoutSetting) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击设置");
            // Opens settings through an implicit action built from the app's own package name
            // rather than a class reference.
            startActivity(new Intent(CallalinConfig.getContext().getPackageName() + ".ACTION_SETTING_ACTIVITY_2"));
        } else if (v == layoutDebugPartner) {
            startActivity(new Intent(getContext(), PartnerMainActivity.class));
        } else if (v == messageCenterView) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击消息盒子");
            // Hands the tap to the view's own onClick, because setOnClickListener(this) in
            // initViews made this fragment its listener.
            messageCenterView.onClick(v);
        }
    }

    /**
     * Shows the operation slot with title, description and color when the response has an
     * operation entry, and otherwise hides it and drops its listener.
     */
    @Override
    public void onGetMyPageConfig(@NonNull final MyPageRsp rsp) {
        final EntranceEntity myOperation = rsp.getOperation();
        if (myOperation != null && layoutOperation != null) {
            layoutOperation.setVisibility(View.VISIBLE);
            tvOperationTitle.setText(myOperation.title);
            tvOperationDesc.setText(myOperation.description);
            tvOperationDesc.setTextColor(myOperation.getParsedColor());
            layoutOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with an empty actionUrl is ignored, with no navigation and no
                    // statistic.
                    if (StringUtils.isNotEmpty(myOperation.actionUrl)) {
                        UserBehaviorStatisticsUtils.onEvent(MeFragment.this, "点击运营位");
                        UrlRouter.navigate(myOperation.actionUrl);
                    }
                }
            });
            if (StringUtils.isNotEmpty(myOperation.imageUrl)) {
                // The image loads only when a URL is present; 0 is passed as the placeholder
                // resource.
                ImageUtils.displayImage(ivOperation, myOperation.imageUrl, 0);
            }
        } else {
            layoutOperation.setVisibility(View.GONE);
            layoutOperation.setOnClickListener(null);
        }

    }

    @Override
    public void onGetRecommend(List<AdItemHandler> adItemHandlers) {
        // The section stays hidden until this first callback and is not hidden again here, even
        // when the list is empty.
        layoutRecommend.setVisibility(View.VISIBLE);
        items = new Items();
        items.addAll(adItemHandlers);
        adapter.setItems(items);
        // A full refresh, since the adapter gets a fresh Items list each time.
        adapter.notifyDataSetChanged();
    }

    /**
     * Assigned when the fragment is constructed, so it exists before initViews registers it.
     */
    private AccountLoginListener accountListener = new AccountLoginListener() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            updateUserInfo();
            // Each successful login reports the Taste action to the points task helper; onLogout
            // clears its action flag.
            JifenTaskUtils.getInstance().doAction(JifenTaskUtils.Action.Taste);
            if (clickedView != null) {
                // 进入登录前的界面
                clickedView.performClick();
                // Cleared after the replay, so a later login does not repeat the same tap.
                clickedView = null;
            }
        }

        @Override
        public void onLoginCancelled() {
        }

        @Override
        public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
            updateUserInfo();
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            updateUserInfo();
            JifenTaskUtils.getInstance().clearActionFlag();
            // Drops any pending tap, so a login after this logout does not replay a tap made
            // before it.
            clickedView = null;
        }

        @Override
        public void onAccountVerified(@NonNull AuthUser authUser) {

        }
    };

    @Override
    public void onItemClick(AdItemHandler item) {
        // 点击统计
        item.fireClickStatistic();
        // 埋点统计
        UserBehaviorStatisticsUtils.onEvent(this, "为你推荐-点击" + item.getContentTitle());
    }
}
