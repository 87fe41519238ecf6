/*
 * Shows an advert slot on the apply page and falls back to a recommend block when the ad fails to
 * load or has an image whose aspect ratio is out of range. bind passes the model to loadAd, which
 * stores it in a field that the inquiry-status listener and the click handler read later. The
 * recommend block sets the festival entry, animates the enroll count on a Timer whose ticks post
 * to the UI thread, and sets the asking-button text from the shared inquiry status. Its ask-price
 * click either shows the inquiry dialog, for the A/B target group, or starts an inquiry and logs
 * an event. The constructor registers the status listener and sets default button text before any
 * model arrives.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.dialog.InquiryDialogFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyRecommendView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyAdView;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.student.InquiryStatus2;
import app.location.CityLocationManager;
import app.jsbridge.AbTestManager;
import app.booking.InquiryLauncher;
import app.booking.StatLogger;
import festival.FestivalState;
import request.ApiRequestRunner;
import request.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ApplyRecommendPresenter extends BasePresenter {
    /**
     * Key under which the button text is put into the event data logged by trackAskPriceClick.
     */
    private static final String ENROLL_KEY = "enroll";
    private static final String ASKING_HINT_TEXT = "\u62a5\u540d\u54a8\u8be2\u4e2d";
    /**
     * The count animation advances by count / STEP_DIVISOR per tick, with a minimum step of 1, so
     * large counts finish in about 30 ticks.
     */
    private static final int STEP_DIVISOR = 30;
    /**
     * Value currently shown in the number view, advanced by the timer task and read on the UI
     * thread.
     */
    private int displayedEnrollCount = 0;
    /**
     * The running animation timer, kept so that a new animation can cancel the previous one.
     */
    private Timer timer;

    /**
     * Ad slot id passed to the AdOptions builder.
     */
    private static final int AD_ID = 354;

    /**
     * Last model passed to loadAd; it stays null until then, which is why the status listener
     * checks it.
     */
    private ListSchoolModel listSchoolModel;

    /**
     * Used both by trackAskPriceClick (startInquiry) and by the logged-in dialog path
     * (openInquiry).
     */
    private InquiryLauncher inquiryStatistics = new InquiryLauncher();

    public ApplyRecommendPresenter(ApplyRecommendView view) {
        super(view);
        // Field initialisers run before the constructor body, so inquiryStatusListener is already
        // assigned when it is registered here.
        InquiryStatusManager.getInstance().addListener(inquiryStatusListener);
        // With a null model, the button shows either the default text or ASKING_HINT_TEXT,
        // depending on canInquire.
        updateAskingText(null);
    }

    private InquiryStatusManager.InquiryStatusListener inquiryStatusListener = new InquiryStatusManager.InquiryStatusListener() {
        @Override
        public void onStatusChanged(@NonNull InquiryStatus status) {
            // 当状态改变的时候要修改询价按钮上显示的文案
            if (listSchoolModel != null) {
                // Re-renders only from the stored model; before the first loadAd the text keeps
                // what the constructor set.
                updateAskingText(listSchoolModel);
            }
        }
    };

    @Override
    public void bind(BaseModel model) {
        // The model must be a ListSchoolModel; any other type throws ClassCastException.
        loadAd((ListSchoolModel) model);
    }

    public void loadAd(ListSchoolModel listSchoolModel) {
        // A null model stores nothing and requests no ad, so the view keeps its current
        // visibility.
        if (listSchoolModel == null) {
            return;
        }

        // Stored before the ad request so that the filter, the ad callbacks and the status
        // listener all see the same model.
        this.listSchoolModel = listSchoolModel;
        final AdOptions.AdOptionsBuilder adOptionsBuilder = new AdOptions.AdOptionsBuilder(AD_ID);
        adOptionsBuilder
                .setAdItemFilter(new AdOptions.AdItemFilter() {
                    @Override
                    public boolean accept(AdItem item) throws Exception {
                        // Items with no images are rejected outright.
                        if (CollectionUtils.isEmpty(item.getAllImages())) {
                            return false;
                        }

                        // 有图片比例不合适时不展示广告，改为展示推荐内容
                        for (AdItemImages img : item.getAllImages()) {
                            // A zero width or height rejects the item before the ratio check and,
                            // unlike the ratio case, does not bind the recommend block.
                            if (img.getHeight() == 0 || img.getWidth() == 0) {
                                return false;
                            }
                            // The first image whose ratio is out of range binds the recommend
                            // block and rejects the item. If every ratio is in range, the item is
                            // accepted.
                            if (!ApplyAdView.isRatioInRange(img.getWidth(), img.getHeight())) {
                                bindContent(listSchoolModel);
                                return false;
                            }
                        }
                        return true;
                    }
                });
        adOptionsBuilder.setGifOneShoot(true);
        // The ad result arrives through the listener: onAdLoaded shows the ad view and hides the
        // recommend block, and onReceiveError shows the recommend block instead. Dismiss and
        // leave-app events are ignored.
        AdManager.getInstance().showAdInView(((ApplyRecommendView) view).getAdView(), adOptionsBuilder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                ((ApplyRecommendView) view).getAdView().setVisibility(View.VISIBLE);
                ((ApplyRecommendView) view).getRlRecommend().setVisibility(View.GONE);
            }

            @Override
            public void onReceiveError(Throwable e) {
                bindContent(listSchoolModel);
            }
        });
    }

    /**
     * Makes the opposite visibility change to onAdLoaded, then fills the recommend block from the
     * model.
     */
    private void bindContent(final ListSchoolModel listSchoolModel) {
        ((ApplyRecommendView) view).getAdView().setVisibility(View.GONE);
        ((ApplyRecommendView) view).getRlRecommend().setVisibility(View.VISIBLE);

        updateFestival(listSchoolModel);

        // 报名次数
        startEnrollCountAnimation(listSchoolModel);

        // 询价文案
        updateAskingText(listSchoolModel);

        // 文案点击
        ((ApplyRecommendView) view).getAskPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target-group users get the dialog path after a logged event; everyone else goes
                // straight to trackAskPriceClick.
                if (AbTestManager.INSTANCE.isTargetGroup()) {
                    StatLogger.logDefaultEvent("\u62a5\u540d\u9996\u9875-\u5c55\u793a-B\u7c7b1VN\u5f39\u7a97");
                    final Activity currentActivity = CallalinConfig.getCurrentActivity();
                    // The dialog needs a support FragmentManager, so if the current activity is
                    // not a FragmentActivity the click only logs the event.
                    if (currentActivity instanceof FragmentActivity)  {
                        final FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
                        showInquiryDialog(fragmentActivity);
                    }
                } else {
                    trackAskPriceClick();
                }
            }
        });
    }

    /**
     * 已登录时先查询询价状态，尚未询价才弹出询价弹窗；未登录直接弹出
     */
    private void showInquiryDialog(final FragmentActivity fragmentActivity) {
        // Logged-in users have their inquiry status fetched first; logged-out users get the dialog
        // at once.
        if (AccountManager.getInstance().isLogin()) {
            // The city code is read here, when the click happens, and captured by the request
            // callback.
            final String cityCode = CityLocationManager.getInstance().getCityCode();
            ApiRequestRunner.execute(new RequestCallback() {
                @Override
                public Object request() throws Exception {
                    return fetchInquiryStatus();
                }

                public InquiryStatusData fetchInquiryStatus() throws Exception {
                    InquiryStatus2 inquiryStatusApi = new InquiryStatus2();
                    inquiryStatusApi.setCityCode(cityCode);
                    return inquiryStatusApi.getInquiryStatus();
                }

                @Override
                public void onSuccess(Object data) {
                    // request returns InquiryStatusData, so the result is cast back to that type.
                    handleInquiryStatus((InquiryStatusData) data);
                }

                public void handleInquiryStatus(InquiryStatusData inquiryStatusData) {
                    // Null data shows neither the dialog nor the inquiry page.
                    if (inquiryStatusData != null) {
                        final InquiryStatus inquiryStatus = InquiryStatus.parseByInquiryStatusData(inquiryStatusData);
                        // The parsed status is stored in the shared manager and then read back, so
                        // the branch below decides on the manager's value.
                        InquiryStatusManager.getInstance().setStatus(inquiryStatus);
                        // Only status NONE shows the dialog; any other status opens the inquiry
                        // page for the activity hosting the view.
                        if (InquiryStatusManager.getInstance().getStatus() == InquiryStatus.NONE) {
                            final InquiryDialogFragment inquiryDialogFragment = new InquiryDialogFragment();
                            inquiryDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "\u62a5\u540d\u9875\u8be2\u4ef7\u5f39\u7a97");
                            inquiryDialogFragment.setCancelable(true);
                        } else {
                            inquiryStatistics.openInquiry(ActivityUtils.getActivity((View) view));
                        }
                    }
                }
            });
        } else {
            final InquiryDialogFragment inquiryDialogFragment = new InquiryDialogFragment();
            inquiryDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "\u62a5\u540d\u9875\u8be2\u4ef7\u5f39\u7a97");
            inquiryDialogFragment.setCancelable(true);
        }
    }

    private void updateFestival(ListSchoolModel listSchoolModel) {
        FestivalState festivalState = new FestivalState(Festival.HELP_FIND_SCHOOL);
        // The festival entry is shown or hidden according to isShowXuanEvtetec.
        festivalState.setShow(listSchoolModel.isShowXuanEvtetec());
        ((ApplyRecommendView) view).setFestivalModel(festivalState);
    }

    /**
     * Reads the listSchoolModel field, which loadAd has set before any path can reach bindContent
     * and attach this click.
     */
    private void trackAskPriceClick() {
        inquiryStatistics.startInquiry(
                ActivityUtils.getActivity((View) view),
                "homepage-entrance");

        Map<String, Object> eventDataMap = new HashMap<String, Object>();
        eventDataMap.put(ENROLL_KEY, listSchoolModel.getBaomingButtonText());
        StatLogger.logEventWithData("evtetec201605", "\u62a5\u540d\u5b66\u8f66-\u62a5\u540d\u9996\u9875", eventDataMap);
    }

    private void startEnrollCountAnimation(final ListSchoolModel listSchoolModel) {
        // A count of zero or less skips the animation and leaves the number view untouched.
        if (listSchoolModel.getBaomingCount() > 0) {
            // 这里要记住这个报名数字
            AppPreferences.setSignUpNum(listSchoolModel.getBaomingCount());
            listSchoolModel.setBaomingCount(listSchoolModel.getBaomingCount());
            final int count = listSchoolModel.getBaomingCount();
            // Examples: a count of 900 gives a step of 30, about 30 ticks; a count of 59 gives
            // 59/30 = 1, which is not above 1, so the step is 1 and the animation takes 59 ticks.
            final int step = count / STEP_DIVISOR > 1 ? count / STEP_DIVISOR : 1;
            // Cancelling the old timer keeps two tasks from advancing displayedEnrollCount at the
            // same time.
            if (timer != null) {
                timer.cancel();
            }
            // The local reference lets the finished task cancel its own timer and clear the field
            // only if no newer timer has replaced it.
            final Timer currentTimer = new Timer();
            timer = currentTimer;
            // Runs at once and then every 20 ms on the Timer's thread; view updates are posted to
            // the UI thread.
            currentTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (displayedEnrollCount < listSchoolModel.getBaomingCount()) {
                        displayedEnrollCount += step;
                        // Clamps the last step; for example, with count 100 and step 3, the value
                        // goes from 99 to 102 and is cut to 100.
                        if (displayedEnrollCount > count) {
                            displayedEnrollCount = count;
                        }
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ((ApplyRecommendView) view).getNum().setText(String.valueOf(displayedEnrollCount));
                            }
                        });
                    } else {
                        // Once the target is reached, the timer is cancelled on the UI thread,
                        // where the field is also checked and cleared.
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                currentTimer.cancel();
                                if (timer == currentTimer) {
                                    timer = null;
                                }
                            }
                        });
                    }
                }
            }, 0, 20);
        }
    }

    /**
     * 创建询价按钮的文案内容
     *
     * @param listSchoolModel 页面数据模型
     */
    private void updateAskingText(ListSchoolModel listSchoolModel) {
        // canInquire decides between the model's button text (or a default) and the fixed
        // ASKING_HINT_TEXT.
        if (InquiryStatusManager.getInstance().canInquire()) {
            // 有按钮文案时显示按钮文案，否则显示默认文案
            if (listSchoolModel == null || !StringUtils.isNotEmpty(listSchoolModel.getBaomingButtonText())) {
                ((ApplyRecommendView) view).getTvAsking().setText("\u5e2e\u6211\u627e\u9a7e\u6821");
            } else {
                ((ApplyRecommendView) view).getTvAsking().setText(listSchoolModel.getBaomingButtonText());
            }
        } else {
            ((ApplyRecommendView) view).getTvAsking().setText(ASKING_HINT_TEXT);
        }
    }
}
