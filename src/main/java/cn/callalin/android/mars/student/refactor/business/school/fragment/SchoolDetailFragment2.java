/*
 * Shows a school's details and lets the user report errors in them. onViewCreated finds the root
 * FragmentSchoolDetailView; onActivityCreated then reads the id and source, builds the title-bar
 * and detail presenters, starts the load, registers a local broadcast receiver and installs the
 * click and scroll listeners. Most actions check the detail presenter's loaded record first and do
 * nothing until it exists. School-change broadcasts update user settings and reload the school,
 * either here or through the host activity. The stopped flag, kept by onStart and onStop,
 * suppresses the toast and the guide dialog while the page is not visible.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import navigation.UrlRouter;
import cn.callalin.android.mars.student.refactor.business.my.FloatingGuideDialog;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailPopPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailTitlePresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentSchoolDetailView;
import cn.callalin.android.mars.student.refactor.business.school.view.ObservableScrollView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopView;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionLocationActivity;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionNameActivity;

import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.LoginHelper;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import jiakaokeyi.app.good.R;
import app.booking.StatLogger;

/**
 * 驾校详情页
 */
public class SchoolDetailFragment2 extends ElrozoBaseFragment {

    /**
     * Bundle keys shared by newInstance and onSaveInstanceState, so initFromBundle can read either
     * bundle with the same code.
     */
    public static final String EVTETEC_ID = "evtetec_id";
    public static final String SOURCE = "source";
    public static final String IS_HIDE = "isHide";
    // 是否已经隐藏了图标
    private boolean adviserHidden = false;
    // 新手必看引导
    public static final String SCHOOL_DETAIL_GUIDE = "schoolDetailGuide";
    /**
     * Comes from the arguments or saved state, and can be replaced through setEvtetecId.
     * initFromBundle calls equals on it, so any bundle it reads is expected to hold a non-null id.
     */
    private String evtetecId;
    private String source;

    // 相应的presenter
    private SchoolDetailPresenter schoolDetailPresenter;
    private SchoolDetailTitlePresenter titleBarPresenter;
    private SchoolDetailPopPresenter popPresenter;

    /**
     * Assigned in onViewCreated, which runs before onActivityCreated, so the presenters built
     * there always get a non-null view.
     */
    private FragmentSchoolDetailView schoolDetailView;
    // 广播接收器
    private SchoolChangeReceiver schoolChangeReceiver;
    //界面是否已停止
    private boolean stopped = false;

    /**
     * Puts the id and source into the arguments instead of fields, so the framework restores them
     * if it recreates the fragment.
     */
    public static SchoolDetailFragment2 newInstance(String evtetecId, String source) {
        SchoolDetailFragment2 fragment = new SchoolDetailFragment2();
        Bundle arguments = new Bundle();
        arguments.putString(EVTETEC_ID, evtetecId);
        arguments.putString(SOURCE, source);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        schoolDetailView = (FragmentSchoolDetailView) findViewById(R.id.layout);
        // The margin is changed in place on the existing LayoutParams, so a layout request is
        // issued afterwards for the change to take effect.
        adjustTopMargin();
        findViewById(R.id.top_back).requestLayout();
    }

    /**
     * On KitKat and later the back bar is moved down by the status bar height, so it is not drawn
     * under the status bar. On older versions the layout margin stays unchanged.
     */
    public void adjustTopMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.top_back_ll);
            ((RelativeLayout.LayoutParams) relativeLayout.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state wins over the original arguments. onSaveInstanceState writes the same keys,
        // so a recreated fragment keeps an id changed through setEvtetecId.
        initFromBundle(savedInstanceState);

        // 初始化presenter
        titleBarPresenter = new SchoolDetailTitlePresenter(schoolDetailView.getTitleView(), findViewById(R.id.shadow_view));
        // The title presenter starts transparent; later onScrolled calls updateForScroll with the
        // scroll offset.
        titleBarPresenter.bind(null);
        titleBarPresenter.showTransparentTitle();

        // initFromBundle must run before this line, because the presenter needs source and
        // loadSchool needs evtetecId.
        schoolDetailPresenter = new SchoolDetailPresenter(schoolDetailView, this, source);
        schoolDetailPresenter.loadSchool(this.evtetecId);

        // Registered once per onActivityCreated and unregistered in onDestroy, so the two calls
        // stay paired.
        registerSchoolChangeReceiver();

        initListener();
    }

    /**
     * A null bundle on first creation falls back to the arguments. If both are null, the fields
     * keep their old values and no page event is logged. For example, when the stored school id is
     * 123 and evtetecId is "123", the "my school" page event is logged; any other id logs the
     * general detail event.
     */
    public void initFromBundle(Bundle bundle) {
        if (bundle == null) {// 初始化状态
            bundle = getArguments();
        }
        if (bundle != null) {
            evtetecId = bundle.getString(EVTETEC_ID);
            source = bundle.getString(SOURCE);

            if(evtetecId.equals(String.valueOf(MyApplication.getInstance().getAppModule().getSchoolId()))) {
                StatLogger.logEvent("evtetec201605", "页面-我的驾校详情页");
            } else {
                StatLogger.logEvent("evtetec201605", "页面-驾校详情");
            }
        }
    }

    /**
     * Uses LocalBroadcastManager on the app context, so only in-process broadcasts with these two
     * actions reach onSchoolChanged.
     */
    public void registerSchoolChangeReceiver() {
        this.schoolChangeReceiver = new SchoolChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS");
        filter.addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL");
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(schoolChangeReceiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_detail;
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    private void initListener() {
        // The share button opens the "more" popup through showMorePopup.
        titleBarPresenter.setShareClickListener(this::showMorePopup);

        // 实现对比功能
        titleBarPresenter.setPkClickListener(v -> {
            if (schoolDetailPresenter.getEvteTecDetail() != null) {
                StatLogger.logEvent("evtetec201605", "驾校对比-PK-驾校详情");

                SchoolPkActivity.Companion.launch(
                        v.getContext(),
                        schoolDetailPresenter.getEvteTecDetail()
                );
            }
        });

        // Scrolling slides the adviser icon left by three fifths of its width, and it slides back
        // when scrolling goes idle. With a measured width of 100, bmpW is 60, so the icon moves
        // from 0 to -60 and back again. setFillAfter keeps it at the end position. adviserHidden
        // makes each direction run once, instead of restarting on every scroll event.
        schoolDetailView.getScrollView()
                .setOnScrollListener(new ObservableScrollView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(ObservableScrollView scrollView, int newState) {
                        if (newState == ObservableScrollView.SCROLL_STATE_IDLE) {
                            if (adviserHidden && schoolDetailPresenter.hasCommercialAdvisor()) {
                                int bmpW = schoolDetailView.getIvAdviser().getMeasuredWidth() * 3 / 5;
                                TranslateAnimation animation = new TranslateAnimation(-bmpW, 0, 0, 0);
                                animation.setDuration(500L);
                                animation.setFillAfter(true);
                                schoolDetailView.getIvAdviser().startAnimation(animation);
                                adviserHidden = false;
                            }
                        }
                    }

                    @Override
                    public void onScrolled(ObservableScrollView scrollView, boolean clampedX, int scrollX,
                                           int scrollY, int oldScrollX, int oldScrollY) {
                        // Checked here because scroll callbacks may arrive while titleBarPresenter
                        // is still unset.
                        if (titleBarPresenter != null) {
                            titleBarPresenter.updateForScroll(scrollY);
                        }

                        if (!adviserHidden && schoolDetailPresenter.hasCommercialAdvisor()) {
                            int bmpW = schoolDetailView.getIvAdviser().getMeasuredWidth() * 3 / 5;
                            TranslateAnimation animation = new TranslateAnimation(0, -bmpW, 0, 0);
                            animation.setDuration(500L);
                            animation.setFillAfter(true);
                            schoolDetailView.getIvAdviser().startAnimation(animation);
                            adviserHidden = true;
                        }
                    }
                });

        // The error-report actions in the bottom pop; the cancel button and the shadow both close
        // it.
        schoolDetailView.getCorrectLocation().setOnClickListener(this::onCorrectLocationClick);
        schoolDetailView.getCorrectName().setOnClickListener(this::onCorrectNameClick);
        schoolDetailView.getCorrectCoursePrice().setOnClickListener(v -> reportCoursePriceError());
        schoolDetailView.getTvCancel().setOnClickListener(v -> hideBottomPop());
        // 背景阴影点击事件
        schoolDetailView.getShadow().setOnClickListener(v -> hideBottomPop());
    }

    /**
     * Does nothing until the detail is loaded. A logged-in user gets the web error form, keyed by
     * the school's id, and the pop and shadow close. Otherwise login starts and the pop stays
     * open.
     */
    private void reportCoursePriceError() {
        if(schoolDetailPresenter.getEvteTecDetail() != null) {
            StatLogger.logEvent("evtetec201605", "纠错-班型价格有误");
            if (AccountManager.getInstance().isLogin()) {
                String url = "https://share.example/activity.example/jiaolianbaodian-error-correction/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-error-correction&placeKey=jiaolianbaodian-error-correction&schoolID=" + schoolDetailPresenter.getEvteTecDetail().getEvtetecId();
                UrlRouter.open(CallalinConfig.getContext(), url);

                schoolDetailView.getBottomPopView().setVisibility(View.GONE);
                schoolDetailView.getShadow().setVisibility(View.GONE);
            } else {
                LoginHelper.login(getContext());
            }
        }
    }

    /**
     * A new pop presenter is built on every tap and replaces the previous one. onSchoolChanged
     * later checks this latest instance for a pending bind.
     */
    public void showMorePopup(View view) {
        if (schoolDetailPresenter.getEvteTecDetail() != null) {
            popPresenter = new SchoolDetailPopPresenter(SchoolDetailPopView.inflate(view.getContext()), this);
            popPresenter.showDetail(schoolDetailPresenter.getEvteTecDetail());
            popPresenter.setSource(source);
        }
    }

    // 位置纠错
    public void onCorrectLocationClick(View view) {
        // The event is logged before the login check, so taps from logged-out users are counted
        // too.
        if (schoolDetailPresenter.getEvteTecDetail() != null) {
            StatLogger.logEvent("evtetec201605", "纠错-位置有误");
            if (AccountManager.getInstance().isLogin()) {
                CorrectionLocationActivity.start(
                        view.getContext(),
                        "evtetec",
                        evtetecId,
                        schoolDetailPresenter.getEvteTecDetail().getCityName(),
                        schoolDetailPresenter.getEvteTecDetail().getAddress(),
                        String.valueOf(schoolDetailPresenter.getEvteTecDetail().getLatitude()),
                        String.valueOf(schoolDetailPresenter.getEvteTecDetail().getLongitude()));

                schoolDetailView.getBottomPopView().setVisibility(View.GONE);
                schoolDetailView.getShadow().setVisibility(View.GONE);
            } else {
                LoginHelper.login(getContext());
            }
        }
    }

    // 名称纠错
    public void onCorrectNameClick(View view) {
        if (schoolDetailPresenter.getEvteTecDetail() != null) {
            StatLogger.logEvent("evtetec201605", "纠错-其他问题");
            if (AccountManager.getInstance().isLogin()) {
                // Two flags are derived from the record: certification status equal to 1, and
                // cooperation type equal to 1 or 3. For example, a cooperation type of 2 passes
                // false.
                CorrectionNameActivity.start(
                        view.getContext(),
                        "evtetec",
                        evtetecId,
                        schoolDetailPresenter.getEvteTecDetail().getName(),
                        schoolDetailPresenter.getEvteTecDetail().getCertificationStatus() == 1,
                        schoolDetailPresenter.getEvteTecDetail().getCooperationType() == 1 || schoolDetailPresenter.getEvteTecDetail().getCooperationType() == 3);

                schoolDetailView.getBottomPopView().setVisibility(View.GONE);
                schoolDetailView.getShadow().setVisibility(View.GONE);
            } else {
                LoginHelper.login(getContext());
            }
        }
    }

    // 隐藏纠错窗口
    public void hideBottomPop() {
        // The shadow is hidden whether the pop was visible or not.
        if (schoolDetailView.getBottomPopView().getVisibility() == View.VISIBLE) {
            schoolDetailView.getBottomPopView().setVisibility(View.GONE);
        }

        schoolDetailView.getShadow().setVisibility(View.GONE);
    }

    // 显示纠错窗口
    public void showBottomPop() {
        // The shadow is shown first, so it covers the page while the pop slides up with its
        // animation.
        schoolDetailView.getShadow().setVisibility(View.VISIBLE);
        schoolDetailView.getBottomPopView().setVisibility(View.VISIBLE);
        schoolDetailView.getBottomPopView().startAnimation(
                AnimationUtils.loadAnimation(
                        schoolDetailView.getContext(),
                        R.anim.school_detail_bottom_up
                )
        );
    }

    /**
     * A missing id extra reads as -1 and skips the settings update and the reload. A positive id
     * reloads this page, while 0 or -2 is passed to the host activity with the name. The toast
     * depends only on stopped, not on the id.
     */
    public void onSchoolChanged(Intent intent) {
        String schoolName = intent.getStringExtra("extra_remote_extra_school_name");
        long schoolId = intent.getLongExtra("extra_remote_extra_school_id", -1);
        if (schoolId > 0 || schoolId == -2 || schoolId == 0) {
            UserSettings userSettings = MyApplication.getInstance().getAppModule();
            userSettings.setSchoolName(schoolName);
            userSettings.save();

            if (schoolId == -2 || schoolId == 0) {
                if(getActivity() != null) {
                    ((SchoolDetailActivity)getActivity()).loadEvtetec(String.valueOf(schoolId), schoolName);
                }
            } else {
                schoolDetailPresenter.loadSchool(String.valueOf(schoolId));
            }

            // 在绑定成功后，如果即将要发表评论，进行重新打开
            if (popPresenter != null && popPresenter.isBindPending() && schoolDetailPresenter.getEvteTecDetail() != null) {
                popPresenter.openSendComment(schoolDetailPresenter.getEvteTecDetail());
            }
        }

        if (!stopped) {
            UiThreadUtils.toast("绑定成功");
        }
    }

    /**
     * Both actions lead to the same handler; other actions and an empty action are ignored.
     */
    private class SchoolChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.isNotEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case "com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS":
                    case "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL":
                        onSchoolChanged(intent);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration made in onActivityCreated, so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(schoolChangeReceiver);

        // Stops the sign-up presenter's work if the detail presenter created one.
        if (schoolDetailPresenter.getSignUpPresenter() != null) {
            schoolDetailPresenter.getSignUpPresenter().interrupt();
        }
    }

    /**
     * Changes only the field, without reloading. The new id is written by onSaveInstanceState and
     * used by initFromBundle when the fragment is recreated.
     */
    public void setEvtetecId(String evtetecId) {
        this.evtetecId = evtetecId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written with the same keys as the arguments, so initFromBundle can use saved state in
        // place of the arguments.
        outState.putString(EVTETEC_ID, evtetecId);
        outState.putString(SOURCE, source);

        super.onSaveInstanceState(outState);
    }

    // 新手必看引导
    public void showSchoolDetailGuide() {
        // The guide is shown only when the flag check passes, a fragment manager exists and the
        // page has not stopped. The skip button is turned off, and a custom view is inflated into
        // the dialog's root layout.
        if(ElrozoUtils.readFlagOnce(SCHOOL_DETAIL_GUIDE, true)
                && getFragmentManager() != null && !stopped) {
            FloatingGuideDialog d = FloatingGuideDialog.newInstance(SCHOOL_DETAIL_GUIDE, true);
            d.setShowSkip(false);
            d.setBottomView(
                    LayoutInflater.from(getContext())
                            .inflate(
                                    R.layout.school_detail_floating_guide_dialog,
                                    d.getRootLayout(),
                                    false)
            );
            d.show(getFragmentManager(), "驾校详情页引导");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read by onSchoolChanged and showSchoolDetailGuide, so no toast or dialog appears while
        // the page is not visible.
        stopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }
}
