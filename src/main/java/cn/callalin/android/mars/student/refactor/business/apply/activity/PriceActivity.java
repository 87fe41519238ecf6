/*
 * Shows the student's list of price quotes for a learn-to-drive inquiry, and lets the student call
 * a listed school or withdraw from one of them. In afterViews, an InquiryManagerImpl2 presenter is
 * built with this activity as its InquiryView. refreshList and setPageIndex then call back into
 * showPrices, appendPrices, showLoadError or showLoadMoreError. onShow and afterViews both use the
 * same reload sequence: hide the list, show loading, refresh. A local broadcast receiver reloads
 * the list on a matching push and closes the screen on a cancel action. Long-pressing an item
 * cancels a single quote through ApplyApi, and tapping one opens a phone-number overlay.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.impl.InquiryManagerImpl2;
import cn.callalin.android.mars.student.manager.CoachListCallback;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.PriceHeadView;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.CancelInqueryPriceActivity;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity;
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;
import cn.callalin.android.mars.uicore.view.loadview.LoadView;
import cn.callalin.android.push.data.PushData;

import app.rankfirst.PriceListAdapter;

import app.booking.StatLogger;

import app.util.MediaUtils;

import app.topbar.RightTextItem;

import app.dialog.MessageDialog;

import navigation.UrlRouter;

import request.ApiRequestRunner;
import request.RequestCallback;

import view.InquiryView;

import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * Acts as the presenter's InquiryView. As the OnClickListener, it is handed to each top-bar item
 * through setOnBackClickListener, so onClick receives the back-image taps.
 */
public class PriceActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, InquiryView {
    /**
     * Boolean extra read in initViews. When it is true, the "to first page" button is shown, and
     * tapping it closes this screen.
     */
    public static final String EXTRA_FROM_LAUNCH_PAGE = "from_launch_page";
    /**
     * onActivityResult finishes this screen only when both this request code and RESULT_CODE
     * match.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 10;

    /**
     * Built in afterViews. onShow, the push receiver and the load-more listener all call it, so it
     * must be set before any of them runs.
     */
    private CoachListCallback presenter;

    private LoadMoreListView listView;
    private View shadowView;
    private RelativeLayout noCoachLayout;
    private LinearLayout phoneListLayout;
    /**
     * A second LoadView, separate from the base class's loadView. It is attached only as a list
     * header, by showPrices, when there are no quotes.
     */
    private LoadView loadView2; // 无数据loadView
    /**
     * Stays null until the first showPrices call that reaches the list branch. Whether it is null
     * decides between the first-build path and the update path.
     */
    private PriceListAdapter priceAdapter;

    /**
     * Set in parseArguments when the launching intent carries an action. onBackPressed uses it to
     * decide whether to open the launcher activity.
     */
    private boolean hasIntentAction = false;
    private boolean fromLaunchPage = false; // 是否来自 launchPage 页面
    /**
     * Stops showCancelRightButton from rebuilding the cancel item once it has replaced whatever
     * right item was there before.
     */
    private boolean cancelButtonBuilt = false;

    /**
     * Puts the flag into a Bundle, so initViews can read it back with getBooleanExtra.
     */
    public static void startFromLaunchPage(Activity activity, boolean fromLaunchPage) {
        Intent intent = new Intent(activity, PriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_LAUNCH_PAGE, fromLaunchPage);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Starts without the extra, so fromLaunchPage stays false and the first-page button stays
     * hidden.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, PriceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View decorView = getWindow().getDecorView();
        // These flags are set before super.onCreate so the content lays out behind the status bar.
        // initViews then offsets the top bar by the status bar height to compensate.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);

        super.onCreate(savedInstanceState);

        View contentView = getWindow().getDecorView();
        // One-shot listener. It removes itself on the first layout pass, then posts
        // setFitsSystemWindow(false) so it runs after that pass completes rather than during it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                UiThreadUtils.post(new Runnable() {

                    @Override
                    public void run() {
                        setFitsSystemWindow(false);
                    }

                });
            }

        });
        // 0 is a fully transparent color, which lets the gradient background show through the
        // status bar.
        setStatusBarColor(0);
    }

    @Override
    public void onShow() {
        // Same reload sequence as afterViews. The list stays hidden until showPrices reveals it
        // with onHide.
        onDismiss();
        showLoadingView();
        presenter.refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__price_activity;
    }

    @Override
    public void initViews() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundResource(R.drawable.price_gradient_blue);
        findViewById(R.id.divider).setVisibility(View.GONE);
        topBarView.setBackgroundResource(R.drawable.price_gradient_blue);
        ((ViewGroup.MarginLayoutParams) topBarView.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight();

        listView = (LoadMoreListView) findViewById(R.id.lv_price_list);

        // Headers are added here, before any adapter is set on the list.
        addHeaderViews();

        // Not yet attached. showPrices adds it as a header only when no quotes arrive, and its
        // 40dp top padding pushes the message down from the headers.
        loadView2 = new LoadView(this);
        loadView2.setPadding(0, DimensionUtils.dip2px(40.0F), 0, 0);
        loadView2.setNoDataMainMessage("暂未收到报价");
        loadView2.setBackgroundResource(R.color.mars__window_background_color);

        shadowView = findViewById(R.id.shadow);
        noCoachLayout = (RelativeLayout) findViewById(R.id.rl_no_school_coach);
        phoneListLayout = (LinearLayout) findViewById(R.id.phone_list);

        View firstPage = findViewById(R.id.to_first_page);

        if (getIntent() != null) {
            // getBooleanExtra defaults to false, so an intent built by start() leaves the flag
            // off.
            fromLaunchPage = getIntent().getBooleanExtra(EXTRA_FROM_LAUNCH_PAGE, false);
        }
        if (fromLaunchPage) {
            firstPage.setVisibility(View.VISIBLE);
            firstPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatLogger.logEvent("evtetec201605", "首次进入驾考-未报考-马上学车-推荐中列表-进入首页");
                    finish();
                }
            });
        }

        StatLogger.logEvent("evtetec201605", "页面-推荐中-普通");
    }

    /**
     * Adds PriceHeadView first and the divider second. Header order fixes their order above the
     * quote rows.
     */
    public void addHeaderViews() {
        PriceHeadView priceHeadView = PriceHeadView.inflateFromParent(listView);
        listView.addHeaderView(priceHeadView);

        CommonDividerView commonDividerView = CommonDividerView.inflateFromParent(listView);
        listView.addHeaderView(commonDividerView);
    }

    @Override
    public void initListeners() {
        // Tapping the dim shadow hides both the shadow and the phone overlay, the same result as
        // placing a call.
        shadowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shadowView.setVisibility(View.GONE);
                phoneListLayout.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // Only records whether an action is present. The action's value is never inspected.
        hasIntentAction = getIntent().getAction() != null;
    }

    @Override
    public void afterViews() {
        // Must exist before refreshList below. It reports back through this activity's InquiryView
        // methods.
        presenter = new InquiryManagerImpl2(PriceActivity.this);
        loadView.setNoDataMainMessage("暂未收到报价");
        listView.setAutoLoadMore(true);
        // Each auto load-more passes its page index to the presenter. The results come back
        // through appendPrices or showLoadMoreError.
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageIndex) {
                presenter.setPageIndex(pageIndex);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.push.OPEN");
        filter.addAction("cn.callalin.android.mars.student.ACTION_CANCEL_INQUERY_PRICE");
        // Registered with LocalBroadcastManager here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);
        onDismiss();
        showLoadingView();
        presenter.refreshList();
        StatLogger.logEvent("evtetec201605", "片段-学车需求");

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Shows the title text only once the first row, which is PriceHeadView, has scrolled
            // off the top. While firstVisibleItem is 0 the title is blank.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (topBarView.getCenterView() != null && topBarView.getCenterView() instanceof TextView) {
                    TextView textView = (TextView) topBarView.getCenterView();
                    if (firstVisibleItem == 0) {
                        textView.setText("");
                    } else {
                        textView.setText("报名咨询");
                    }
                }
            }
        });
    }

    /**
     * On a push-open broadcast whose PushData show action is the price action, it runs onCancel
     * and reloads. On the cancel-inquiry action it finishes this activity.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.push.OPEN".equals(intent.getAction())) {
                PushData pushData = (PushData) intent.getSerializableExtra("__extra__push_data__");
                if ("cn.callalin.android.mars.student.ACTION_PRICE".equals(pushData.getShowAction())) {
                    onCancel();
                    presenter.refreshList();
                }
            } else if ("cn.callalin.android.mars.student.ACTION_CANCEL_INQUERY_PRICE".equals(intent.getAction())) {
                PriceActivity.this.finish();
            }
        }
    };

    /**
     * Makes the quote list visible. onDismiss below is its inverse.
     */
    @Override
    public void onHide() {
        findViewById(R.id.lv_price_list).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
        findViewById(R.id.lv_price_list).setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        return "学车需求";
    }

    /**
     * Only the top-bar back image is handled, and it routes to onBackPressed, so the task check
     * there also applies to this tap.
     */
    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showPrices(InquiryStatus status, List<PriceModel> models) {
        // A null list returns at once and leaves whatever was showing, such as the loading view,
        // in place.
        if (models == null) {
            return;
        }

        // A SUCCESS status, or NONE or CANCEL, leaves this screen without touching the list. Only
        // other statuses fall through to display the quotes.
        if (status.equals(InquiryStatus.SUCCESS)) {
            InquirySuccessActivity.start(PriceActivity.this);
            finish();
            return;
        }

        if (status.equals(InquiryStatus.NONE) || status.equals(InquiryStatus.CANCEL)) {
            MediaUtils.showToast("您的询价需求已取消");
            finish();
            return;
        }

        // Paging restarts at page 1, with the total set to the number just received. For example,
        // 5 models give a total of 5.
        listView.setTotal(models.size());
        listView.setCurrPage(1);

        // Removed first so that the no-data header, which the branches below may add again, is
        // attached at most once after each call.
        listView.removeHeaderView(loadView2);
        if (priceAdapter == null) {
            // First-build path: create the adapter, then either show the quotes with the feedback
            // button, or hide the list behind the no-coach layout with the cancel button.
            onResume2();
            onHide();

            priceAdapter = new PriceListAdapter();
            priceAdapter.setChooseListener(phoneItemListener);
            priceAdapter.setOnLongClickListener(itemLongClickListener);

            if (models.size() > 0) {
                loadView2.showContent();
                priceAdapter.setData(models);
                listView.setAdapter(priceAdapter);
                showFeedbackRightButton();
            } else {
                loadView2.showNoData();
                listView.addHeaderView(loadView2);
                listView.setAdapter(priceAdapter);
                listView.setVisibility(View.GONE);
                noCoachLayout.setVisibility(View.VISIBLE);
                showCancelRightButton();
            }
        } else {
            // Update path for later refreshes. Non-empty results reuse the adapter and hide the
            // right button. Empty results re-add the no-data header and set the adapter again.
            onRetry();
            if (models.size() > 0) {
                onHide();
                noCoachLayout.setVisibility(View.GONE);
                loadView2.showContent();
                priceAdapter.setData(models);
                priceAdapter.notifyDataSetChanged();
                hideRightButton();
            } else {
                loadView2.showNoData();
                listView.addHeaderView(loadView2);
                priceAdapter.setData(models);
                listView.setAdapter(priceAdapter);
                showCancelRightButton();
            }
        }
    }

    private void showCancelRightButton() {
        // The cancel item is built only once, replacing any other right item. If it already exists,
        // only its visibility changes, so its text and click action stay as they were when first built.
        if (topBarView.getRightView() == null || !cancelButtonBuilt) {
            RightTextItem rightTextItem = new RightTextItem();
            rightTextItem.setText2("");
            rightTextItem.setTitleTextColorRes(R.color.mars__white);
            rightTextItem.setBackIconRes(R.drawable.elrozo__ic_back_white);
            rightTextItem.setRightText("取消需求");
            rightTextItem.setTextColorRes(R.color.mars__white);
            rightTextItem.setOnBackClickListener(this);
            rightTextItem.setOnActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelInqueryPriceActivity.launch(v.getContext());
                    StatLogger.logEvent("evtetec201605", "学车需求-取消需求");
                }
            });
            topBarView.setAdapter(rightTextItem);
            cancelButtonBuilt = true;
        } else if (topBarView.getRightView().getVisibility() == View.GONE) {
            topBarView.getRightView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached only on the first load that has quotes. Later loads with quotes hide the right view
     * instead.
     */
    private void showFeedbackRightButton() {
        // An existing right view is re-shown, not rebuilt.
        if (topBarView.getRightView() == null) {
            RightTextItem rightTextItem = new RightTextItem();
            rightTextItem.setText2("");
            rightTextItem.setTitleTextColorRes(R.color.mars__white);
            rightTextItem.setBackIconRes(R.drawable.elrozo__ic_back_white);
            rightTextItem.setRightText("反馈");
            rightTextItem.setTextColorRes(R.color.mars__white);
            rightTextItem.setOnBackClickListener(this);
            rightTextItem.setOnActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.open("https://share-m.example/activity/feedback/?shareProduct=demo&shareKey=demo-feedback&placeKey=demo-feedback&menu=false&from=feedback");
                    StatLogger.logEvent("evtetec201605", "学车需求-反馈");
                }
            });
            topBarView.setAdapter(rightTextItem);
        } else if (topBarView.getRightView().getVisibility() == View.GONE) {
            topBarView.getRightView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides without removing, so either show method can bring the same view back by changing its
     * visibility.
     */
    private void hideRightButton() {
        if (topBarView.getRightView() != null && topBarView.getRightView().getVisibility() == View.VISIBLE) {
            topBarView.getRightView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError() {
        onDismiss();
        showNetErrorView();
    }

    @Override
    public void appendPrices(List<PriceModel> models) {
        if (models == null) {
            listView.setVisibility(View.GONE);
            noCoachLayout.setVisibility(View.VISIBLE);
        } else {
            if (models.size() > 0) {
                priceAdapter.appendData(models);
                priceAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                noCoachLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noCoachLayout.setVisibility(View.VISIBLE);
            }
        }
        listView.loadMoreFinished();
    }

    @Override
    public void showLoadMoreError() {
        onDismiss();
        showNetErrorView();
        listView.loadMoreFailed();
    }

    /**
     * A null model is ignored. Otherwise the event is logged first. The prompt checks the
     * commercial advisor flag first, then coachId: for example, an advisor with coachId 12 gets
     * the advisor message, and a non-advisor with coachId 0 gets the school message.
     */
    private void showCancelDialog(final PriceModel model) {
        if (model == null) {
            return;
        }

        trackCancelInquiry(model);
        String message = model.isCommercialAdvisor()
                ? "确定取消对城市学车顾问的咨询？"
                : model.getCoachId() > 0L
                ? "确定取消对教练的学车咨询"
                : "确定取消对驾校的学车咨询";
        final MessageDialog dialog = new MessageDialog.MessageDialogBuilder()
                .withMessage(message)
                .build();
        dialog.show(getSupportFragmentManager(), "取消询价");
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StatLogger.logEvent("evtetec201605", "报名咨询中-确定-取消询价弹窗");
                // request() calls ApplyApi.cancelBaoming for this model, and onSuccess hands its
                // Boolean to handleCancelResult.
                ApiRequestRunner.execute(new RequestCallback<Boolean>() {
                    @Override
                    public Boolean request() throws Exception {
                        return new ApplyApi().cancelBaoming(model);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        handleCancelResult(aBoolean);
                    }

                    public void handleCancelResult(Boolean cancelResult) {
                        // A null or false result stops here, with no toast and no change to the
                        // list.
                        if (cancelResult == null || !cancelResult) {
                            return;
                        }

                        UiThreadUtils.toast("咨询已取消");

                        List<PriceModel> currentModel = priceAdapter.getData();
                        // The result can arrive after the screen has started finishing or been
                        // destroyed. An empty adapter list leaves nothing to remove, so any of
                        // these cases skips the update.
                        boolean canUpdate = !isFinishing()
                                && !isDestroyed()
                                && CollectionUtils.isNotEmpty(currentModel);

                        if (!canUpdate) {
                            return;
                        }

                        // When the last item is removed, the screen switches to the no-coach
                        // layout, the inquiry status is set to CANCEL, and the cancel action is
                        // broadcast. The total follows the list, so no further page is asked for.
                        currentModel.remove(model);
                        listView.setTotal(currentModel.size());
                        priceAdapter.notifyDataSetChanged();
                        if (!CollectionUtils.isEmpty(currentModel)) {
                            return;
                        }

                        listView.setVisibility(View.GONE);
                        noCoachLayout.setVisibility(View.VISIBLE);
                        InquiryStatusManager.getInstance().setStatus(InquiryStatus.CANCEL);
                        Intent cancelIntent = new Intent("cn.callalin.android.mars.student.ACTION_CANCEL_INQUERY_PRICE");
                        CallalinConfig.getContext().sendBroadcast(cancelIntent);
                    }
                });
            }
        });
        // Closes the dialog without cancelling. Only the event is logged.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogger.logEvent("evtetec201605", "报名咨询中-取消-取消询价弹窗");
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showCancelSuccess() {
        onRetry();
        InquirySuccessActivity.start(PriceActivity.this);
        finish();
    }

    @Override
    public void hideProgress() {
        onRetry();
    }

    @Override
    protected boolean needsLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes only on the matching code pair. super still runs in every case.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same LocalBroadcastManager instance used for registration in
        // afterViews.
        super.onDestroy();
        if (pushReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        }
    }

    /**
     * Picks one of six labels. coachId > 0 means coach, otherwise school. dataType 0 splits on
     * isTarget into 1V1 or 1VN, and any other dataType means the activity label. For example,
     * coachId 0, dataType 0 and isTarget false give the school 1VN label.
     */
    private void trackCancelInquiry(PriceModel model) {
        if (model.getCoachId() > 0L) {
            if (model.getDataType() == 0) {
                if (model.isTarget()) {
                    StatLogger.logEvent("evtetec201605", "报名咨询中-取消询价-1V1询价-教练");
                } else {
                    StatLogger.logEvent("evtetec201605", "报名咨询中-取消询价-1VN询价-教练");
                }

            } else {
                StatLogger.logEvent("evtetec201605", "报名咨询中-取消询价-活动询价-教练");
            }
        } else {
            if (model.getDataType() == 0) {
                if (model.isTarget()) {
                    StatLogger.logEvent("evtetec201605", "报名咨询中-取消询价-1V1询价-驾校");
                } else {
                    StatLogger.logEvent("evtetec201605", "报名咨询中-取消询价-1VN询价-驾校");
                }
            } else {
                StatLogger.logEvent("evtetec201605", "报名咨询中-取消询价-活动询价-驾校");
            }
        }
    }

    private PriceListAdapter.OnChooseListener phoneItemListener = new PriceListAdapter.OnChooseListener() {

        @Override
        public void onItemsChosen(final List<String> phones, final String schoolName) {
            // The shadow and overlay are shown before the list is checked. Only a non-empty list
            // clears and rebuilds the rows.
            shadowView.setVisibility(View.VISIBLE);
            phoneListLayout.setVisibility(View.VISIBLE);

            if (CollectionUtils.isNotEmpty(phones)) {
                phoneListLayout.removeAllViews();
                // The first row reuses the phone item layout to show a hint instead of a number.
                View desView = View.inflate(getContext(), R.layout.school_detail_phone_item, null);
                TextView numTextView1 = (TextView) desView.findViewById(R.id.number);
                numTextView1.setText("电话拨通后，请说明您是学车助手学员。");
                phoneListLayout.addView(desView);
                for (int i = 0; i < phones.size(); i++) {
                    final String phone = phones.get(i);
                    View numView = View.inflate(getContext(), R.layout.school_detail_phone_item, null);
                    TextView numTextView = (TextView) numView.findViewById(R.id.number);
                    numTextView.setText(phone);
                    // The divider is hidden only on the last number. For example, with 3 phones,
                    // rows 0 and 1 keep their dividers.
                    if (i == phones.size() - 1) {
                        View divider = numView.findViewById(R.id.divider);
                        divider.setVisibility(View.GONE);
                    }
                    numView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request carries the number, an app id, this page's label and the
                            // chosen school's name. The overlay closes right after the call is
                            // handed off.
                            PhoneCallRequest request = new PhoneCallRequest(
                                    phone,
                                    "YOUR_PHONE_CALL_APP_ID",
                                    "教练报价列表页",
                                    schoolName
                            );
                            CallPhoneManager.getInstance().callPhone(request);
                            shadowView.setVisibility(View.GONE);
                            phoneListLayout.setVisibility(View.GONE);
                        }
                    });
                    phoneListLayout.addView(numView);
                }
            }
        }
    };

    /**
     * Acts only when the row's tag is a PriceModel, but always returns true, so every long press
     * is consumed.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (view.getTag() instanceof PriceModel) {
                PriceModel model = (PriceModel) view.getTag();
                showCancelDialog(model);
            }
            return true;
        }
    };

    @Override
    public void onBackPressed() {
        if (hasIntentAction) {
            // getRunningTasks(1).get(0) is the current task. When that task holds one activity or
            // fewer, the app's launch intent is started, if one exists, before super.onBackPressed
            // finishes this screen.
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
                LogUtils.i("PriceActivity", "numActivities: " + taskInfo.numActivities);
                // Opened from outside as the only activity: bring up the app's launcher activity
                if (taskInfo.numActivities <= 1) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        }
        super.onBackPressed();
    }
}
