/*
 * Collects a price-inquiry or test-drive lead for one car serial, and optionally one car model and
 * one dealer. After setup it asks the presenter which clue flow applies: a native form with a
 * selectable dealer list, a second native form with a percent-loan web section, or a third-party
 * web page in a fragment. Presenter callbacks fill shared fields such as car and serial names,
 * guide price, competitive serial, after-query ad and flow type. commit() and the post-submit
 * dialogs later read these fields. Submitting validates the form, stores an Order locally and
 * starts submission, then picks a follow-up screen from the flow type. City and car picker results
 * come back through onActivityResult and reload the dealer data.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlWebViewFragment;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.core.webview.core.WebViewCallback;
import cn.callalin.android.core.webview.core.page.AsteroidManager;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.mars.student.ui.view.LinearLayoutListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.presenter.AskPricePresenter;
import com.solvino.qichebaojia.lib.app.askfloorprice.view.IAskPriceView;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.clue.NativeCluePage;
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.model.ClueInputModel;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.model.ClueSelectCarModel;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.presenter.ClueInputPresenter;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.presenter.ClueSelectCarPresenter;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.view.ClueInputView;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.view.ClueSelectCarView;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarResult;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.AskPriceQuestionEntity;
import com.solvino.qichebaojia.lib.model.entity.CallPhoneExtraParam;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.LoanReplaceEntity;
import com.solvino.qichebaojia.lib.model.entity.QuestionAnswerEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.model.network.response.CarDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.GetFinancialPlanInfoRsp;
import com.solvino.qichebaojia.lib.model.network.response.InquirySerialDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueTypeRsp;
import com.solvino.qichebaojia.lib.order.DealerCollect;
import com.solvino.qichebaojia.lib.order.DealerCollectItem;
import com.solvino.qichebaojia.lib.order.OrderMainType;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcContext;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcWebViewFragment;
import com.solvino.qichebaojia.lib.thirdpartyclue.event.TpcCallbackSuccessEvent;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.JifenTaskUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableScrollView;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableScrollViewCallbacks;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ScrollState;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 询底价
 */
public class AskPriceActivity extends BaseActivity implements View.OnClickListener,
        AskPriceDealersAdapter.OnCallPhoneClickListener, AskPriceQuestionDialogFragment.OnQuestionDialogDismissListener, IAskPriceView {
    /**
     * Request codes for the city and car pickers; onActivityResult branches on them and ignores
     * any result that is not RESULT_OK.
     */
    private final static int REQUEST_CODE_SELECT_CITY = 100;
    private final static int REQUEST_CODE_SELECT_CAR = 200;

    /**
     * Car details copied into the Order at commit. The car-info callback or the car picker fills
     * them; the serial-info callback and an "all cars" pick clear the car-level ones to null.
     */
    private String carName;
    private String serialName;
    private String carYear;
    private String serialLogoUrl;
    private View askAboutFloorPriceRoot;
    private LinearLayout topBanner;
    private TextView topTipView;
    private LinearLayoutListView listView;
    private TextView listLabel;
    private ObservableScrollView scrollView;
    private TextView askFloorBtn;
    private TextView askFloorBottomBtn;
    private StateLayout dealerLoadView;
    private TabLayout tabDealer;
    private LinearLayout dealersLayout;
    private FrameLayout mainContentContainer;
    private View agreementView;
    private TextView agreementText1View;

    private View entrancePageLayout;
    private TextView entrancePage1;
    private TextView entrancePage2;

    private ClueSelectCarView clueSelectCarView;
    private ClueSelectCarPresenter clueSelectCarPresenter;

    private ClueInputView clueInputView;
    private ClueInputPresenter clueInputPresenter;

    private ProgressDialog progressDialog;

    private AskPriceDealersAdapter dealersAdapter;
    private TpcWebViewFragment webViewFragment;

    AskPricePresenter presenter;
    /**
     * Sum of toolbar and banner heights, plus the status bar height on KitKat and newer, measured
     * once after layout; the scroll callback subtracts it so positions count from below the fixed
     * top area.
     */
    private int topCoverHeight;
    /**
     * scrollY at which the bottom submit button last became visible; scrolling back to this offset
     * or above hides it again.
     */
    private int dismissTopHeight;
    /**
     * When true, the next dealer list gets a default selection. onGetDealerList clears it, and a
     * city or car change sets it again.
     */
    private boolean isNeedDefaultCheck = true;

    /**
     * Banner popup, built on the first banner tap and reused afterwards.
     */
    private PopupWindow window = null;
    /**
     * Order built by the last commit(); the questionnaire callbacks read its id and send an empty
     * string while it is null.
     */
    private Order order = null;

    private CustomToolBar customToolBar;

    /**
     * Formatted price text, set by the car-info and serial-info callbacks.
     */
    private String leadPriceStr = "";

    /**
     * Ids read from the launch extras. -1 means no car, serial or brand, and a dealerId of 0 or
     * less means no preset dealer. serialId and carTypeId can later change through the car picker
     * or the car-info response.
     */
    private long carTypeId = -1;
    private long serialId = -1;
    private long brandId = -1;
    private long dealerId = 0;
    /**
     * Guide price handed to the dealers adapter. The car-info callback sets it from the car price;
     * the serial-info callback sets it from the serial minimum price.
     */
    private long minGuidePrice;

    /**
     * Default only; initVariables overwrites it with the launch extra.
     */
    private OrderType orderType = OrderType.GET_SERIAL_PRICE;
    private EntrancePageBase prevEntrancePage;

    /**
     * 运营位信息，在询底价后拉取，拿到后在点击确定按钮后弹出
     */
    private AdItemHandler afterQueryAdItemHandler;

    /**
     * 当前询价车系
     */
    private SerialEntity currentSerial;

    /**
     * 竞品车系信息
     */
    private SerialEntity competitiveSerial;

    /**
     * 最大降幅
     */
    private long maxDecline;

    /**
     * Posted 3 seconds after a banner tap to close the popup; the popup's dismiss listener removes
     * it from the UI queue.
     */
    private Runnable bannerDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    };

    /**
     * Post-submit screen. The flow-type callback sets it and showCommitSuccessDialog reads it.
     * When onClickRequest is true and there is no ad, submit asks the server again for the flow at
     * click time instead of using this value.
     */
    private FlowType flowType = FlowType.DIALOG;
    private boolean onClickRequest = false;
    /**
     * True when the activity was launched with a non-null entrance protocol; initData then resets
     * TpcManager before reading its prepare context.
     */
    private boolean fromProtocol;

    /**
     * oldOrderMainType is the type the page was set up with, and orderMainType follows the
     * loan/full toggle. If they differ at commit, a "切换了线索类型" event records both ids.
     */
    private OrderMainType oldOrderMainType = OrderMainType.INQUIRY;
    private OrderMainType orderMainType = OrderMainType.INQUIRY;
    /**
     * Which native form is active. It decides whether a reload fetches dealers (INQUIRY_1) or the
     * financial plan (INQUIRY_2), and which dealer ids and main type go into the order.
     */
    private NativeCluePage nativeCluePage = NativeCluePage.INQUIRY_1;
    /**
     * Percent-loan web view, created once by nativeClue2, added to mainContentContainer and
     * destroyed in onDestroy.
     */
    private CallalinWebView webView;
    /**
     * Number of dealers to pre-check; used only when greater than 0, otherwise a default of 2 or 3
     * applies.
     */
    private int defaultDealerChecked = 0;
    /**
     * Questionnaire loaded when the flow type is QUESTION_DIALOG; the question dialog is shown
     * only while this is non-null.
     */
    private AskPriceQuestionEntity questionEntity;
    private String carGuidePrice;

    /**
     * Public overloads pass 0 for the ids they lack and null for the protocol. A carTypeId of 0 is
     * not above 0, so loadBaseData loads serial info instead of car info.
     */
    public static void launch(Context context, OrderType orderType, EntrancePageBase prevEntrancePage, long serialId) {
        launch(context, orderType, prevEntrancePage, serialId, 0L, 0L,null);
    }

    public static void launch(Context context, OrderType orderType, EntrancePageBase prevEntrancePage,
                              long serialId, EntrancePageBase entrancePageProtocol) {
        launch(context, orderType, prevEntrancePage, serialId, 0L, 0L, entrancePageProtocol);
    }

    public static void launch(Context context, OrderType orderType, EntrancePageBase prevEntrancePage,
                              long serialId, long carTypeId) {
        launch(context, orderType, prevEntrancePage, serialId, carTypeId, 0L,null);
    }

    public static void launch(Context context, OrderType orderType, EntrancePageBase prevEntrancePage,
                              long serialId, long carTypeId, EntrancePageBase entrancePageProtocol) {
        launch(context, orderType, prevEntrancePage, serialId, carTypeId, 0L, entrancePageProtocol);
    }

    public static void launch(Context context, OrderType orderType, EntrancePageBase prevEntrancePage,
                              long serialId, long carTypeId, long dealerId) {
        launch(context, orderType, prevEntrancePage, serialId, carTypeId, dealerId,null);
    }

    /**
     * Builds the launch Intent; the extra keys must match those read in initVariables and
     * getStatisticsKeyProperties. OrderType.LOAN is rejected with IllegalArgumentException before
     * any Intent is created.
     */
    private static void launch(Context context, OrderType orderType, EntrancePageBase prevEntrancePage,
                              long serialId, long carTypeId, long dealerId, EntrancePageBase entrancePageProtocol) {
        if (orderType == OrderType.LOAN) {
            throw new IllegalArgumentException("此界面不再兼容贷款买车功能，贷款买车请使用LoanClueActivity");
        }
        Intent intent = new Intent(context, AskPriceActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("prevEntrancePage", prevEntrancePage);
        intent.putExtra("serialId", serialId);
        intent.putExtra("cartypeId", carTypeId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("entrance_page_protocol", entrancePageProtocol);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Closes the banner popup before finishing so it does not outlive the activity's window.
     */
    @Override
    public void finish() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        super.finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__ask_price_activity;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the keys written by launch(). If a key is missing, carTypeId and serialId default
        // to -1 and dealerId to 0.
        orderType = (OrderType) savedInstanceState.getSerializable("orderType");
        prevEntrancePage = savedInstanceState.getParcelable("prevEntrancePage");
        carTypeId = savedInstanceState.getLong("cartypeId", -1);
        serialId = savedInstanceState.getLong("serialId", -1);
        dealerId = savedInstanceState.getLong("dealerId", 0);
        // Only the presence of the protocol object is kept, as a flag.
        fromProtocol = (savedInstanceState.getParcelable("entrance_page_protocol") != null);
        LogUtils.d("AskPriceActivity", "car id: " + carTypeId + ", serial id: " + serialId + ", dealer id: " + dealerId);
    }

    private void findViews() {
        askAboutFloorPriceRoot = findViewById(R.id.ask_about_floor_price_root);
        topBanner = findViewById(R.id.ask_about_floor_price_banner);
        topTipView = findViewById(R.id.top_tip_view);
        clueSelectCarView = findViewById(R.id.clue_select_car_view);
        clueInputView = findViewById(R.id.clue_input_view);
        askFloorBtn = findViewById(R.id.ask_about_floor_price_btn);
        dealerLoadView = findViewById(R.id.ask_price_dealer_load_view);
        listView = findViewById(R.id.ask_about_floor_price_dealers_list);
        listLabel = findViewById(R.id.ask_about_floor_price_select_car_list_label);
        scrollView = findViewById(R.id.ask_about_floor_price_scrollview);
        askFloorBottomBtn = findViewById(R.id.ask_about_floor_price_bottom_btn);
        dealersLayout = findViewById(R.id.ask_about_floor_price_select_car_dealers_layout);
        tabDealer = findViewById(R.id.tab_ask_price_dealer);
        mainContentContainer = findViewById(R.id.main_content_container);

        agreementView = findViewById(R.id.ask_about_floor_price_agreement);
        agreementText1View = findViewById(R.id.ask_about_floor_price_agreement_text_1);

        entrancePageLayout = findViewById(R.id.entrance_page_layout);
        entrancePage1 = findViewById(R.id.entrance_page_1);
        entrancePage2 = findViewById(R.id.entrance_page_2);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("询底价");
        JifenTaskUtils.getInstance().doAction(JifenTaskUtils.Action.SubmitOrder);
        // The toolbar is used as a CustomToolBar for image titles, load progress and the close
        // menu, so the layout's toolbar must be that type.
        customToolBar = (CustomToolBar) toolbar;
        // The presenter is created and bound before the views are found; its results come back
        // through the IAskPriceView methods below.
        presenter = new AskPricePresenter();
        presenter.setView(this);
        findViews();
        topBanner.setOnClickListener(this);
        askFloorBtn.setOnClickListener(this);
        askFloorBottomBtn.setOnClickListener(this);

        // Tab order fixes the dealer sort code from getDealerListOrderType: first tab 1, second 2,
        // third 3.
        tabDealer.addTab(tabDealer.newTab().setText("询价最多"));
        tabDealer.addTab(tabDealer.newTab().setText("优惠最大"));
        tabDealer.addTab(tabDealer.newTab().setText("离我最近"));
        tabDealer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab switch reloads the dealer list with the new sort code, without the
                // refresh flag.
                loadDealerData(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        listView.setOnItemClickListener(new LinearLayoutListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutListView parent, View view, int position, Object item) {
                if (dealersAdapter != null) {
                    long lastCancelTime = PreferenceUtils.getLong("bjLastCancelDealer", 0L);
                    long now = System.currentTimeMillis();
                    DealerCarPriceEntity entity = dealersAdapter.getItem(position);
                    // The "are you sure" dialog appears at most once per 24 hours (24 * 60 * 60 *
                    // 1000 = 86,400,000 ms), and only when unchecking a selected dealer. The
                    // timestamp is stored as soon as the dialog is shown, whichever button is
                    // pressed. The dealer is then unselected only if the user confirms.
                    if ((lastCancelTime == 0 || now - lastCancelTime > 24 * 60 * 60 * 1000L)
                            && dealersAdapter.isItemSelected(position)) {
                        new AlertDialog.Builder(AskPriceActivity.this)
                                .setTitle("不同经销商的报价差距可能在万元以上哦！")
                                .setMessage("您确定取消该经销商免费为你提供报价么?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dealersAdapter.unSelectDealer(entity);
                                        dealersAdapter.notifyDataSetChanged();
                                    }
                                })
                                .show();
                        PreferenceUtils.putLong("bjLastCancelDealer", now);
                        return;
                    }
                    // Normal toggle. Only selecting a dealer is logged as an event.
                    if (dealersAdapter.isItemSelected(position)) {
                        dealersAdapter.unSelectDealer(entity);
                    } else {
                        UserBehaviorStatisticsUtils.onEvent(AskPriceActivity.this, "勾选经销商");
                        dealersAdapter.selectDealer(entity);
                    }
                    // Redraw after either change so the check state shown matches the adapter's
                    // selection.
                    dealersAdapter.notifyDataSetChanged();
                }
            }
        });

        scrollView.addScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Works out whether the main submit button has scrolled under the fixed top area.
                // Example: topCoverHeight 300, button height 100. At window y 250 the value is -50
                // + 100 = 50, so nothing changes. At y 180 it is -120 + 100 = -20, so the bottom
                // button appears and the current scrollY is recorded.
                int[] location = new int[2];
                askFloorBtn.getLocationInWindow(location);
                location[1] -= topCoverHeight;
                if (location[1] - askFloorBtn.getHeight() * -1 <= 0) {
                    if (askFloorBottomBtn.getVisibility() == View.GONE) {
                        dismissTopHeight = scrollY;
                        askFloorBottomBtn.setVisibility(View.VISIBLE);
                    }
                } else if (dismissTopHeight >= scrollY && askFloorBottomBtn.getVisibility() == View.VISIBLE) {
                    askFloorBottomBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDownMotionEvent() {
                // nothing
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                // nothing
            }
        });

        // Waits for a layout pass in which the banner has a height, then removes itself so
        // topCoverHeight is measured once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (topBanner.getHeight() > 0) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        topCoverHeight = toolbar.getHeight() + topBanner.getHeight() + ScreenUtils.getStatusBarHeight();
                    } else {
                        topCoverHeight = toolbar.getHeight() + topBanner.getHeight();
                    }
                }
            }
        });

        clueSelectCarPresenter = new ClueSelectCarPresenter(clueSelectCarView, this);
        // Opens the car picker with the current serial and car, and "all cars" turned off; the
        // result returns under REQUEST_CODE_SELECT_CAR.
        clueSelectCarPresenter.setOnSelectCarListener(new ClueSelectCarPresenter.OnSelectCarListener() {
            @Override
            public void onSelectCar() {
                UserBehaviorStatisticsUtils.onEvent(AskPriceActivity.this, "点击切换车型");
                SelectCarParam param = SelectCarParam.selectCar()
                        .serialId(serialId)
                        .carId(carTypeId)
                        .canSelectAllCar(false);
                SelectCarHelper.selectCar(AskPriceActivity.this, param, REQUEST_CODE_SELECT_CAR);
            }
        });

        clueInputPresenter = new ClueInputPresenter(clueInputView, this);
        // Opens the city picker; the result returns under REQUEST_CODE_SELECT_CITY.
        clueInputPresenter.setOnChangeCityListener(new ClueInputPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                AreaContext.startSelectCityActivityForResult(AskPriceActivity.this, false, REQUEST_CODE_SELECT_CITY);
            }
        });
        clueInputPresenter.setPercentLoanChangeListener(new ClueInputPresenter.PercentLoanChangeListener() {
            @Override
            public void onChange(int loanType) {
                // loanType 0 switches the second native form to percent loan and 1 to full
                // payment; other values change nothing.
                if (loanType == 0) {
                    nativeClue2ChangeToPercentLoan();
                } else if (loanType == 1) {
                    nativeClue2ChangeToFull();
                }
            }
        });

        agreementView.setOnClickListener(this);
    }

    /**
     * First load: request the clue type and do not load dealers directly.
     */
    @Override
    public void initData() {
        initData(true, false);
    }

    /**
     * Setup shared by the first load and a car change. With initThirdPartClue false (the
     * car-change path) no clue-type request is made; dealers or the financial plan reload directly
     * according to nativeCluePage. loadBaseData runs in both paths.
     */
    public void initData(boolean initThirdPartClue, boolean loadDealer) {
        setTitle(orderType.getTitle());
        // Outside release builds, the latest tracked entrance page and the previous page are shown
        // on screen.
        if (!McbdUtils.isRelease(this)) {
            entrancePageLayout.setVisibility(View.VISIBLE);
            EntrancePageBase latestEntrancePageBase = OrderEntrancePage1Tracker.getInstance().getLatest();
            if (latestEntrancePageBase != null) {
                entrancePage1.setText(latestEntrancePageBase.getId() + ", " + latestEntrancePageBase.getName());
            }
            if (entrancePage2 != null && prevEntrancePage != null) {
                entrancePage2.setText(prevEntrancePage.getId() + ", " + prevEntrancePage.getName());
            }
        }
        if (orderType == OrderType.TEST_DRIVE) {
            topTipView.setText("免费约试驾，全面了解爱车性能不好咱不买");
        } else if (orderType == OrderType.LOAN) {
            topTipView.setText("可向多家经销商发起贷款申请，商家会及时回复");
        }
        askFloorBtn.setText(orderType.getSubmitText());
        askFloorBottomBtn.setText(orderType.getSubmitText());
        // A new adapter replaces any earlier one, so a car change starts with an empty list and no
        // selection. It starts with the minGuidePrice known at this moment; later info callbacks
        // update it.
        dealersAdapter = new AskPriceDealersAdapter(this, minGuidePrice);
        dealersAdapter.setCarId(carTypeId);
        dealersAdapter.setSerialId(serialId);
        listView.setAdapter(dealersAdapter);
        askFloorBtn.setTag(true);
        agreementText1View.setText("点击" + orderType.getSubmitText() + "表示阅读和同意");

        // 经销商ID
        List<Long> dealerIds = Collections.emptyList();
        if (dealerId > 0) {
            dealerIds = new ArrayList<>();
            dealerIds.add(dealerId);
        }

        if (initThirdPartClue) {
            // When launched with a protocol, the manager is reset before the prepare context is
            // read.
            if (fromProtocol) {
                TpcManager.getInstance().reset();
            }
            // With a prepare context, the load view stays up until onGetThirdPartClueTypeSuccess
            // or onGetThirdPartClueTypeError picks the flow. Without one, content is shown and
            // this path starts no dealer request.
            TpcContext tpcContext = TpcManager.getInstance().getTpcPrepareContext();
            if (tpcContext != null) {
                showLoadView();
                presenter.getThirdPartClueType(tpcContext.getMeta(), serialId, carTypeId, dealerIds,
                        AreaContext.getInstance().getCurrentAreaCode(), orderType, tpcContext.getExposureResps(), prevEntrancePage);
            } else {
                showContent();
            }
        } else {
            if (nativeCluePage == NativeCluePage.INQUIRY_1) {
                loadDealerData(loadDealer);
            } else if (nativeCluePage == NativeCluePage.INQUIRY_2) {
                loadPercentLoanData();
            }
        }

        loadBaseData();
    }

    /**
     * With a car id above 0 it loads car info and shows the sort tabs; otherwise it loads serial
     * info and hides them. The inquiry serial detail and cancel reasons are always requested. Exit
     * recommendations are fetched only while the "ask_price_recommend_exit_dialog" preference is
     * true, the same check close() makes.
     */
    private void loadBaseData() {
        if (carTypeId > 0) {
            loadCarInfo();
        } else {
            loadSerialInfo();
        }
        loadInquirySerialDetail();

        if (PreferenceUtils.getBoolean("ask_price_recommend_exit_dialog", true)) {
            presenter.getRecommendDataInfo(serialId, carTypeId, AreaContext.getInstance().getCurrentAreaCode());
        }

        presenter.requestCancelReason();
    }

    /**
     * First native form. Both main types are reset to INQUIRY so commit logs no type switch, then
     * the city is bound and dealers are loaded.
     */
    private void nativeClue() {
        askFloorBtn.setText(orderType.getSubmitText());
        askFloorBottomBtn.setText(orderType.getSubmitText());
        showContent();
        nativeCluePage = NativeCluePage.INQUIRY_1;
        oldOrderMainType = OrderMainType.INQUIRY;
        orderMainType = OrderMainType.INQUIRY;
        ClueInputModel clueInputModel = new ClueInputModel();
        clueInputModel.setNativeCluePage(nativeCluePage);
        clueInputModel.setOrderType(orderType);
        clueInputModel.setCityName(AreaContext.getInstance().getCurrentAreaName());
        clueInputModel.setCityCode(AreaContext.getInstance().getCurrentAreaCode());
        clueInputPresenter.bind(clueInputModel);
        loadDealerData(false);
    }

    /**
     * Second native form: submit text is "立即申请" and the main types start as PERCENT_LOAN. The
     * financial plan request that follows either loads its URL into the web view or falls back to
     * full payment and a dealer load.
     */
    private void nativeClue2() {
        askFloorBtn.setText("立即申请");
        askFloorBottomBtn.setText("立即申请");
        showContent();
        customToolBar.setImageTitle(R.drawable.mcbd__percent_loan_title);
        nativeCluePage = NativeCluePage.INQUIRY_2;
        oldOrderMainType = OrderMainType.PERCENT_LOAN;
        orderMainType = OrderMainType.PERCENT_LOAN;
        ClueInputModel clueInputModel = new ClueInputModel();
        clueInputModel.setNativeCluePage(nativeCluePage);
        clueInputModel.setOrderType(orderType);
        clueInputModel.setCityName(AreaContext.getInstance().getCurrentAreaName());
        clueInputModel.setCityCode(AreaContext.getInstance().getCurrentAreaCode());
        clueInputPresenter.bind(clueInputModel);

        // The web view is created and added to the container only once, so a second call does not
        // add it twice.
        if (webView == null) {
            webView = new CallalinWebView(this);
            webView.setFocusableInTouchMode(false);
            webView.setWebViewController(new WebViewCallback() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    // Measuring with UNSPECIFIED specs lets the web view size itself to its
                    // content. Dealers are then loaded one second after the page finishes.
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    // 重新测量
                    webView.measure(w, h);

                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadDealerData(false);
                        }
                    }, 1000);
                }

                @Override
                public void onReceiveTitle(String title) {

                }

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {

                }

                @Override
                public boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    return false;
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    return false;
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    return false;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                }
            });
            // WRAP_CONTENT height at first; resizeWebView can later set an explicit height.
            mainContentContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        loadPercentLoanData();
    }

    private void miniProgramClue(ThirdPartyClueTypeRsp rsp) {
        askAboutFloorPriceRoot.setVisibility(View.INVISIBLE);

        // 复用准备环境
        TpcContext.Builder builder = TpcContext.newBuilder(TpcManager.getInstance().getTpcPrepareContext());
        builder.withMeta(rsp.getMeta())
                .withUrl(rsp.getUrl())
                .withDiggerBefore(rsp.getDiggerBefore())
                .withDiggerAfter(rsp.getDiggerAfter())
                .withCookieSet(rsp.getCookieSet());

        TpcManager.getInstance().setTpcLandingContext(builder.build());
        TpcManager.getInstance().setTpcPrepareTiming(TpcPrepareTiming.ON_RESUME_LANDING);

        showContent();

        HtmlWebViewFragment fragment = AsteroidManager.getInstance().newFragment(rsp.getUrl());
        getSupportFragmentManager().beginTransaction().replace(R.id.web_view_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Third-party flow. The native root is made INVISIBLE, and the prepare context is reused with
     * the response's meta, URL, digger scripts and cookies as the landing context. Page progress
     * is forwarded to the toolbar. commitAllowingStateLoss avoids the IllegalStateException a
     * plain commit throws if the response arrives after the activity state was saved.
     */
    private void thirdPartClue(ThirdPartyClueTypeRsp rsp) {
        askAboutFloorPriceRoot.setVisibility(View.INVISIBLE);

        // 复用准备环境
        TpcContext.Builder builder = TpcContext.newBuilder(TpcManager.getInstance().getTpcPrepareContext());
        builder.withMeta(rsp.getMeta())
                .withUrl(rsp.getUrl())
                .withDiggerBefore(rsp.getDiggerBefore())
                .withDiggerAfter(rsp.getDiggerAfter())
                .withCookieSet(rsp.getCookieSet());

        TpcManager.getInstance().setTpcLandingContext(builder.build());
        TpcManager.getInstance().setTpcPrepareTiming(TpcPrepareTiming.ON_RESUME_LANDING);

        showContent();

        HtmlExtra.Builder extraBuilder = new HtmlExtra.Builder();
        extraBuilder.setUrl(rsp.getUrl());
        extraBuilder.setTitle(orderType.getTitle());
        extraBuilder.setShowTitleBar(false);
        webViewFragment = TpcWebViewFragment.newInstance(extraBuilder.build());
        webViewFragment.setOnWebViewListener(new TpcWebViewFragment.OnWebViewListener() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                customToolBar.updateProgress(progress);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.web_view_fragment, webViewFragment).commitAllowingStateLoss();
    }

    /**
     * Subscribes to TpcCallbackSuccessEvent. On that event, handleEvent runs the post-submit flow
     * with a null order id because no local Order was built.
     */
    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {
        super.onPrepareEvents(events);
        events.add(TpcCallbackSuccessEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof TpcCallbackSuccessEvent) {
            preparesShowCommitSuccessDialog(null);
        }
    }

    /** 加载询底、预约试驾相关品牌、车系信息 */
    private void loadInquirySerialDetail() {
        presenter.getInquirySerialDetail(serialId, carTypeId, AreaContext.getInstance().getCurrentAreaCode());
    }

    private void loadCarInfo() {
        presenter.getCarInfo(carTypeId, AreaContext.getInstance().getCurrentAreaCode());
        tabDealer.setVisibility(View.VISIBLE);
    }

    private void loadSerialInfo() {
        presenter.getSerialInfo(serialId, AreaContext.getInstance().getCurrentAreaCode());
        tabDealer.setVisibility(View.GONE);
    }

    /**
     * The area code "000000" skips the request and shows an empty state with the dealer section
     * hidden. Otherwise the loading view appears only when the adapter is empty, so a reload keeps
     * the current list on screen. The request includes the preset dealer id, if any, and the sort
     * code of the selected tab.
     */
    private void loadDealerData(boolean isRefresh) {
        if (!"000000".equals(AreaContext.getInstance().getCurrentAreaCode())) {
            if (dealersAdapter.isEmpty()) {
                dealerLoadView.showLoading();
            }

            // 经销商ID
            List<Long> dealerIds = new ArrayList<>();
            if (dealerId > 0) {
                dealerIds.add(dealerId);
            }

            presenter.getDealerList(serialId, carTypeId, AreaContext.getInstance().getCurrentAreaCode(), getDealerListOrderType(),
                    isRefresh, dealerIds, orderType, prevEntrancePage);
        } else {
            dealerLoadView.showEmpty();
            dealerLoadView.setVisibility(View.VISIBLE);
            listLabel.setText("无经销商");
            dealersAdapter.clear();
            dealersAdapter.clearSelect();
            dealersAdapter.notifyDataSetChanged();
            dealersLayout.setVisibility(View.GONE);
        }
    }

    private void loadPercentLoanData() {
        presenter.getFinancialPlanInfo(serialId, carTypeId, AreaContext.getInstance().getCurrentAreaCode());
    }

    /**
     * An error is shown only when no page has been loaded yet (current page below 1); otherwise
     * the list already shown stays.
     */
    private void loadDealerListError() {
        if (listView.getCurrPage() < 1) {
            dealerLoadView.showError();
            dealersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dealer ids default to "-1" and are replaced by the selected dealers only on the first form,
     * or on the second form in full-payment mode. The order id is a random UUID with its four
     * dashes removed, so 36 characters become 32 hex digits.
     */
    private void commit() {
        String dealerIds = "-1";
        if (nativeCluePage == NativeCluePage.INQUIRY_1
                || (nativeCluePage == NativeCluePage.INQUIRY_2 && orderMainType == OrderMainType.INQUIRY)) {
            dealerIds = dealersAdapter.getSelectedDealersIdStr();
        }
        String userName = clueInputPresenter.getUserName();
        String phone = clueInputPresenter.getPhone();
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        order = new Order();
        order.setCarId((int) carTypeId);
        order.setDealerIds(dealerIds);
        order.setOrderId(orderId);
        order.setCityCode(AreaContext.getInstance().getCurrentAreaCode());
        order.setPhone(phone);
        order.setName(userName);
        order.setSerialId((int) serialId);
        EntrancePageBase latestEntrancePageBase = OrderEntrancePage1Tracker.getInstance().getLatest();
        if (latestEntrancePageBase != null)
            order.setEntrancePage1(latestEntrancePageBase.getId());
        if (prevEntrancePage != null)
            order.setEntrancePage2(prevEntrancePage.getId());
        order.setOrderType(orderType.getId());
        order.setClientCreatedTime(new Date());
        order.setCarName(carName);
        order.setSerialName(serialName);
        order.setSerialLogoUrl(serialLogoUrl);
        order.setCarYear(carYear);
        order.setCarGuidePrice(carGuidePrice);

        // The dealer snapshot from the last list load is attached only in the same inquiry cases
        // that carry dealer ids.
        if (nativeCluePage == NativeCluePage.INQUIRY_1
                || (nativeCluePage == NativeCluePage.INQUIRY_2 && orderMainType == OrderMainType.INQUIRY)) {
            if (dealerCollect != null) {
                order.setDealerCollect(JSON.toJSONString(dealerCollect));
            }
        }

        // On the first form, a remote-config loan replacement with type above 0 turns the order
        // into a LOAN main type. It adds an attachment JSON such as {"<configured key>": true}
        // with the loan-replace checkbox state. On the second form the current toggle type is
        // used.
        if (nativeCluePage == NativeCluePage.INQUIRY_1) {
            LoanReplaceEntity entity = RemoteConfigValueProvider.getInstance().getAskPriceLoanReplace();
            if (entity.getType() > 0) {
                order.setOrderMainType(OrderMainType.LOAN.id);
                JSONObject attachment = new JSONObject();
                attachment.put(entity.getAttachment(), clueInputPresenter.isLoanReplaceChecked());
                order.setAttachment(attachment.toJSONString());
            } else {
                order.setOrderMainType(OrderMainType.INQUIRY.id);
            }
        } else if (nativeCluePage == NativeCluePage.INQUIRY_2) {
            order.setOrderMainType(orderMainType.id);
        }
        // The order is written to the local database before submission is started.
        McbdDB.getInstance().insertOrder(order);
        OrderSubmitManager.getInstance().beginSubmit();

        // Remembers the inquired serial, and saves the entered name and phone to the user profile
        // prefs; the questionnaire callbacks later read that phone.
        PreferenceUtils.putLong("bjLastGetPriceSerialId", serialId);
        UserDnaInfoPrefs.from().setUserName(userName).setMobile(phone).save();

        UserBehaviorStatisticsUtils.onEventSubmitOrder(this, "点击" + orderType.getSubmitText(), order, prevEntrancePage, null);
        if (oldOrderMainType != orderMainType) {
            UserBehaviorStatisticsUtils.onEvent(this, "切换了线索类型", new PropertiesBuilder()
                    .put("old", oldOrderMainType.id)
                    .put("new", orderMainType.id)
                    .buildProperties()
            );
        }
        // 弹出完成画面
        preparesShowCommitSuccessDialog(orderId);
    }

    /**
     * With no after-query ad and onClickRequest set, a non-cancelable progress dialog blocks the
     * screen while the presenter asks for the flow type at click time. The answer arrives in
     * onGetThirdPartyClueFlowClickAfterTypeSuccess, which shows the screen and closes the progress
     * dialog. Otherwise the stored flowType is used at once. The event path passes a null orderId.
     */
    private void preparesShowCommitSuccessDialog(String orderId) {
        if (afterQueryAdItemHandler == null && onClickRequest) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("请稍候...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();

            // 经销商ID
            List<Long> dealerIds = Collections.emptyList();
            if (dealerId > 0) {
                dealerIds = new ArrayList<>();
                dealerIds.add(dealerId);
            }

            TpcContext tpcContext = TpcManager.getInstance().getTpcPrepareContext();
            presenter.getThirdPartyClueFlowClickAfterType("{}", tpcContext.getMeta(), serialId, carTypeId, dealerIds,
                    AreaContext.getInstance().getCurrentAreaCode(), orderType, prevEntrancePage, clueInputPresenter.getPhone(),
                    clueInputPresenter.isLoanReplaceChecked(), orderId);
        } else {
            showCommitSuccessDialog(flowType);
        }
    }

    /**
     * Any after-query ad skips the first three branches and shows AskPriceDialog with the ad.
     * RESULT_PAGE_WITH_LOAN opens the loan page and finishes at once. VALIDATE_PHONE and the
     * default dialog finish the activity when dismissed. QUESTION_DIALOG falls back to
     * AskPriceDialog while questionEntity is null.
     */
    private void showCommitSuccessDialog(FlowType flowType) {
        if (afterQueryAdItemHandler == null && flowType == FlowType.RESULT_PAGE_WITH_LOAN) {
            LoanClueActivity.launch(this, serialId, carTypeId, LoanClueActivity.FaceType.INQUIRY_RESULT, orderType,
                    order == null ? null : order.getOrderId(), EntrancePage.Second.XJY.entrancePage, null);
            finish();
        } else if (afterQueryAdItemHandler == null && flowType == FlowType.VALIDATE_PHONE) {
            AskPriceValidatePhoneDialog dialog = new AskPriceValidatePhoneDialog();
            dialog.setOntDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "validatePhone");
        } else if (afterQueryAdItemHandler == null && flowType == FlowType.QUESTION_DIALOG && questionEntity != null) {
            AskPriceQuestionDialogFragment fragment = AskPriceQuestionDialogFragment.newInstance(questionEntity);
            fragment.setOnQuestionDialogDismissListener(this);
            fragment.show(getSupportFragmentManager(), "问卷弹窗");
        } else {
            AskPriceDialog dialog = new AskPriceDialog();
            dialog.setCompetitiveSerial(competitiveSerial);
            dialog.setCurrentSerial(currentSerial);
            dialog.setMaxDecline(maxDecline);
            dialog.setAfterQueryAd(afterQueryAdItemHandler);
            dialog.setOrderType(orderType);
            dialog.setPrevEntrancePage(prevEntrancePage);

            List<DealerCarPriceEntity> selectedCarPriceEntities = dealersAdapter.getSelectedDealer();
            long minDistance = Long.MAX_VALUE;
            if (CollectionUtils.isNotEmpty(selectedCarPriceEntities)) {
                for (DealerCarPriceEntity carPriceEntity : selectedCarPriceEntities) {
                    minDistance = carPriceEntity.getDistance() < minDistance ? carPriceEntity.getDistance() : minDistance;
                }
            }

            dialog.setOntDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "commit");
        }
    }

    @Override
    public String getStatName() {
        return "询底价页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * Reads the launch extras directly. putIfGtZero leaves out ids of 0 or below, so a launch with
     * cartypeId 0 reports only seriesId.
     */
    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        Bundle bundle = getIntent().getExtras();
        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
        if (bundle != null) {
            propertiesBuilder.putIfGtZero("seriesId", bundle.getLong("serialId", -1L));
            propertiesBuilder.putIfGtZero("modelId", bundle.getLong("cartypeId", -1L));
        }
        return propertiesBuilder.buildProperties();
    }

    private void verifyThenCommit() {
        if (verify()) {
            commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Both submit buttons run the same validation and commit.
        if (v == askFloorBtn) {
            verifyThenCommit();
        } else if (v == askFloorBottomBtn) {
            verifyThenCommit();
        } else if (v == topBanner) {
            // The popup is sized to the drawable's intrinsic size, which depends on the order
            // type. It is centred under the banner and pulled up by 16dp. Example: banner 1080 px
            // wide and popup 600 px gives an x offset of (1080 - 600) / 2 = 240. A dismiss is
            // posted 3 seconds after every tap.
            if (window == null) {
                ImageView tankuang = new ImageView(this);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.mcbd__xunjia_tankuang_default);
                if (orderType == OrderType.TEST_DRIVE) {
                    drawable = ContextCompat.getDrawable(this, R.drawable.mcbd__xunjia_tankuang_test_drive);
                } else if (orderType == OrderType.LOAN) {
                    drawable = ContextCompat.getDrawable(this, R.drawable.mcbd__xunjia_tankuang_loan);
                }
                tankuang.setImageDrawable(drawable);
                tankuang.setScaleType(ImageView.ScaleType.FIT_XY);
                tankuang.setLayoutParams(new FrameLayout.LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                window = new PopupWindow(this);
                window.setContentView(tankuang);
                window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                window.setWidth(drawable.getIntrinsicWidth());
                window.setHeight(drawable.getIntrinsicHeight());
                window.setOutsideTouchable(true);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UiThreadUtils.removeCallbacks(bannerDismissRunnable);
                    }
                });
            }
            if (!window.isShowing()) {
                window.showAsDropDown(topBanner, (topBanner.getWidth() - window.getWidth()) / 2, -DimensionUtils.dip2px(16.0F));
            }
            UiThreadUtils.postDelayed(bannerDismissRunnable, 3000);
        } else if (v == agreementView) {
            UrlRouter.navigate(this, "http://share.example/activity/information-agreement?shareProduct=product&shareKey=information-agreement&placeKey=information-agreement");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            // City change: the new city goes to the form, paging restarts at 0 and the list and
            // selection are cleared. The active form's data is reloaded and the next dealer list
            // gets a default selection again.
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                AreaContext.handleSelectCityResult(data);
                clueInputPresenter.updateCity(AreaContext.getInstance().getCurrentAreaName(),
                        AreaContext.getInstance().getCurrentAreaCode());
                listView.setCurrPage(0);
                dealersAdapter.clear();
                dealersAdapter.clearSelect();
                if (nativeCluePage == NativeCluePage.INQUIRY_1) {
                    loadDealerData(true);
                } else if (nativeCluePage == NativeCluePage.INQUIRY_2) {
                    loadPercentLoanData();
                }
                isNeedDefaultCheck = true;
            } else if (requestCode == REQUEST_CODE_SELECT_CAR) {
                // Car change: "all cars" clears the car id and car fields, and a concrete car
                // copies its ids and details. The brand id is reset and the page reloaded through
                // initData(false, true), which builds a new adapter and re-requests base data.
                if (SelectCarHelper.hasResultExtra(data)) {
                    SelectCarResult selectCarResult = SelectCarHelper.parseResult(data);
                    CarEntity carEntity = null;
                    if (selectCarResult != null) {
                        carEntity = selectCarResult.getCarEntity();
                    }
                    if (CarEntity.ALL.equals(carEntity)) {
                        carTypeId = -1;
                        carName = null;
                        serialName = null;
                        serialLogoUrl = null;
                        carYear = null;
                        carGuidePrice = null;
                    } else if (carEntity != null) {
                        carTypeId = (int) carEntity.getId();
                        serialId = carEntity.getSerialId();
                        carName = carEntity.getName();
                        serialName = carEntity.getSerialName();
                        carYear = carEntity.getYear();
                        carGuidePrice = carEntity.getPrice() + "";
                        serialLogoUrl = carEntity.getSerialLogoUrl();
                    }
                    brandId = -1;
                    isNeedDefaultCheck = true;
                    dealersAdapter.clear();
                    dealersAdapter.clearSelect();
                    initData(false, true);
                }
            }
        }
    }

    /**
     * With a preset dealer, only the form input is checked. Without one, the area code "000000"
     * fails with a city prompt, and a non-empty list with nothing selected fails with a dealer
     * prompt. An empty dealer list goes straight to input validation.
     */
    private boolean verify() {
        boolean verify = false;
        // Input is validated only when the dealer load view is in STATE_CONTENT or STATE_EMPTY. In any other state
        // verify() returns false and nothing is committed.
        if (dealerLoadView.getState() == StateLayout.STATE_CONTENT
                || dealerLoadView.getState() == StateLayout.STATE_EMPTY) {
            if (dealerId <= 0) {
                if ("000000".equals(AreaContext.getInstance().getCurrentAreaCode())) {
                    UiThreadUtils.toast("请选择城市");
                    return verify;
                } else if (!dealersAdapter.isEmpty() && StringUtils.isEmpty(dealersAdapter.getSelectedDealersIdStr())) {
                    UiThreadUtils.toast("请选择经销商");
                    return verify;
                }
            }
            verify = clueInputPresenter.validateInput(true);
            return verify;
        }
        return verify;
    }

    /**
     * Maps the selected tab to the server sort code: tab 0 gives 1, tab 1 gives 2 and tab 2 gives
     * 3. No selection (-1) or a missing tab layout keeps the default 1.
     */
    private int getDealerListOrderType() {
        int orderType = 1;
        if (tabDealer != null) {
            int index = tabDealer.getSelectedTabPosition();
            switch (index) {
                case 1:
                    orderType = 2;
                    break;
                case 2:
                    orderType = 3;
                    break;
            }
        }
        return orderType;
    }

    /**
     * Ignored once finishing. Copies the car's serial, brand, names and price into the fields used
     * by commit. Sale status 2 clears the adapter's car id and loads serial info instead, which
     * also hides the tabs. Otherwise the car is bound to the selector, and the first non-null
     * competitive serial whose id differs from the current serial is kept.
     */
    @Override
    public void onGetCarInfoSuccess(CarDetailRsp rsp) {
        if (isFinishing()) {
            return;
        }
        if (rsp != null) {
            if (rsp.getCar() != null) {
                CarEntity carEntity = rsp.getCar();
                minGuidePrice = carEntity.getPrice();
                serialId = carEntity.getSerialId();
                brandId = carEntity.getBrandId();
                carName = carEntity.getName();
                serialName = carEntity.getSerialName();
                serialLogoUrl = carEntity.getSerialLogoUrl();
                carYear = carEntity.getYear();
                carGuidePrice = carEntity.getPrice() + "";
                if (dealersAdapter != null) {
                    dealersAdapter.setMinGuidePrice(minGuidePrice);
                }
                if (dealersAdapter != null) {
                    dealersAdapter.setCarId(carTypeId);
                    dealersAdapter.setSerialId(serialId);
                }
                // serialId has already been replaced by the car's serial id, so the serial-info
                // request and the competitive check below use that id.
                if (carEntity.getSaleStatus() == 2) {
                    dealersAdapter.setCarId(-1L);
                    loadSerialInfo();
                } else {
                    ClueSelectCarModel clueSelectCarModel = new ClueSelectCarModel();
                    clueSelectCarModel.setSerial(rsp.getSerial());
                    clueSelectCarModel.setModel(carEntity);
                    clueSelectCarPresenter.bind(clueSelectCarModel);

                    //处理竞品车系
                    List<SerialEntity> serialEntityList = rsp.getCompetitiveSerialList();
                    if (serialEntityList != null && serialEntityList.size() > 0) {
                        for (SerialEntity entity : serialEntityList) {
                            if (entity == null) {
                                continue;
                            }
                            if (entity.getId() != serialId) {
                                competitiveSerial = entity;
                                break;
                            }
                        }
                    }

                    // 拼接指导价
                    leadPriceStr = McbdUtils.formatPriceWithW(rsp.getDealerPriceMin()) + "起";
                }
            }
        }
    }

    @Override
    public void onGetCarInfoNetError() {
        //网络异常
        UiThreadUtils.toast("网络异常,请稍后再试");
    }

    @Override
    public void onGetCarInfoError(int errorCode, String msg) {
        //加载失败
        UiThreadUtils.toast(errorCode + " 加载失败,请稍后再试");
    }

    /**
     * Ignored once finishing. Serial-level data clears the car name, year and guide price, and the
     * selector is bound with changing disabled. Sale status 2 disables both submit buttons and any
     * other status enables them. The competitive serial is chosen as in the car callback.
     */
    @Override
    public void onGetSerialInfoSuccess(SerialDetailRsp rsp) {
        if (isFinishing()) {
            return;
        }
        if (rsp != null) {
            if (rsp.getSerial() != null) {
                SerialEntity serialEntity = rsp.getSerial();
                minGuidePrice = serialEntity.getMinPrice();
                brandId = serialEntity.getBrandId();
                serialName = serialEntity.getName();
                serialLogoUrl = serialEntity.getLogoUrl();
                carName = null;
                carYear = null;
                carGuidePrice = null;
                ClueSelectCarModel clueSelectCarModel = new ClueSelectCarModel();
                clueSelectCarModel.setSerial(serialEntity);
                clueSelectCarModel.setAllowChange(false);
                clueSelectCarPresenter.bind(clueSelectCarModel);

                if (dealersAdapter != null) {
                    dealersAdapter.setMinGuidePrice(minGuidePrice);
                }

                if (serialEntity.getSaleStatus() == 2) {
                    askFloorBtn.setEnabled(false);
                    askFloorBottomBtn.setEnabled(false);
                } else {
                    askFloorBtn.setEnabled(true);
                    askFloorBottomBtn.setEnabled(true);
                }
                //处理竞品车系
                List<SerialEntity> serialEntityList = rsp.getCompetitiveSerialList();
                if (serialEntityList != null && serialEntityList.size() > 0) {
                    for (SerialEntity entity : serialEntityList) {
                        if (entity == null) {
                            continue;
                        }
                        if (entity.getId() != serialId) {
                            competitiveSerial = entity;
                            break;
                        }
                    }
                }
                // 拼接指导价
                leadPriceStr = McbdUtils.formatPriceWithW(serialEntity.getMinPrice(), serialEntity.getMaxPrice());
            }
        }
    }

    @Override
    public void onGetSerialInfoNetError() {
        //网络异常
        UiThreadUtils.toast("网络异常,请稍后再试");
    }

    @Override
    public void onGetSerialInfoError(int errorCode, String msg) {
        //加载失败
        UiThreadUtils.toast(errorCode + " 加载失败,请稍后再试");
    }

    @Override
    public void onGetDealerListError(int errorCode, String msg) {
        //加载失败
        UiThreadUtils.toast(errorCode + " 加载失败,请稍后再试");
        // Toast first, then the error state, which appears only if no page was loaded before.
        loadDealerListError();
    }

    @Override
    public void onGetDealerListNetError(String msg) {
        //网络异常
        loadDealerListError();
        UiThreadUtils.toast("网络异常,请稍后再试");
    }

    @Override
    public void onGetAfterQueryAd(AdItemHandler adItemHandler) {
        // A non-null handler makes the post-submit flow show AskPriceDialog with this ad and skips
        // the click-time flow request.
        afterQueryAdItemHandler = adItemHandler;
    }

    /**
     * The list replaces the adapter contents instead of adding to them, after the preset dealer is
     * moved to the front. The default selection uses defaultDealerChecked when above 0, else 2
     * with a preset dealer and 3 without. Example: no preset and no server count pre-checks 3. The
     * dealer snapshot is then rebuilt.
     */
    @Override
    public void onGetDealerList(List<DealerCarPriceEntity> data) {
        dealerLoadView.showContent();
        dealerLoadView.setVisibility(View.VISIBLE);
        dealersLayout.setVisibility(View.VISIBLE);
        sortPreSelection(data);
        dealersAdapter.clear();
        if (CollectionUtils.isEmpty(data)) {
            dealerLoadView.showEmpty();
            listLabel.setText("无经销商");
        } else if (orderType == OrderType.TEST_DRIVE) {
            listLabel.setText("选择试驾经销商（可多选）");
        } else {
            listLabel.setText("选择询价经销商(可多选)");
        }
        // With a preselected dealer and dealers to choose from, this label replaces the ones set
        // above.
        if (dealerId > 0 && CollectionUtils.isNotEmpty(data)) {
            listLabel.setText("您还可以询价其他经销商进行比价(可多选)");
        }
        dealersAdapter.addAll(data);
        if (isNeedDefaultCheck) {
            if (defaultDealerChecked > 0) {
                dealersAdapter.defaultCheck(defaultDealerChecked);
            } else {
                dealersAdapter.defaultCheck(dealerId > 0 ? 2 : 3);
            }
            isNeedDefaultCheck = false;
        }
        dealersAdapter.notifyDataSetChanged();

        buildDealerCollect();
    }

    private DealerCollect dealerCollect;

    /**
     * Snapshot for the order: sort code plus each dealer's id, area code and check state at load
     * time, right after the default selection. It is rebuilt only when a new dealer list arrives
     * and is null only while no adapter exists.
     */
    private void buildDealerCollect() {
        if (dealersAdapter == null) {
            dealerCollect = null;
        } else {
            dealerCollect = new DealerCollect();
            dealerCollect.setSortType(getDealerListOrderType());
            List<DealerCollectItem> dealerList = new ArrayList<>();
            int count = dealersAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DealerCarPriceEntity dealerCarPriceEntity = dealersAdapter.getItem(i);
                if (dealerCarPriceEntity != null) {
                    DealerCollectItem collectItem = new DealerCollectItem();
                    collectItem.setDealerId(dealerCarPriceEntity.getDealer().getId());
                    collectItem.setDefaultChecked(dealersAdapter.isInSelectedDealer(dealerCarPriceEntity));
                    collectItem.setDealerAreaCode(dealerCarPriceEntity.getDealer().getAreaCode());
                    dealerList.add(collectItem);
                }
            }
            dealerCollect.setDealerList(dealerList);
        }
    }

    /**
     * defaultDealerChecked is stored before the flow starts so the first dealer list can use it.
     * Type 1 opens the third-party web flow, type 2 the second native form, and any other type the
     * first native form.
     */
    @Override
    public void onGetThirdPartClueTypeSuccess(ThirdPartyClueTypeRsp rsp) {
        if (isFinishing()) {
            return;
        }
        if (rsp != null) {
            defaultDealerChecked = rsp.getDefaultDealerChecked();
            if (rsp.getType() == 1) {
                thirdPartClue(rsp);
            } else if (rsp.getType() == 2) {
                nativeClue2();
            } else {
                nativeClue();
            }
        }
    }

    @Override
    public void onGetThirdPartClueTypeError() {
        // 异常走原生
        nativeClue();
    }

    /**
     * currentSerial and maxDecline are stored before the null check. The after-query ad is
     * requested only when the response carries a serial, using its brand and id.
     */
    @Override
    public void onGetInquirySerialDetailSuccess(InquirySerialDetailRsp rsp) {
        if (isFinishing() || rsp == null) {
            return;
        }
        currentSerial = rsp.getSerial();
        maxDecline = rsp.getMaxDecline();

        if (null == currentSerial) {
            return;
        }
        presenter.getAfterQueryAd(currentSerial.getBrandId(), currentSerial.getId());
    }

    @Override
    public void onGetInquirySerialDetailNetError() {

    }

    @Override
    public void onGetInquirySerialDetailError(int errorCode, String msg) {

    }

    /**
     * Stores the flow for later use at submit time. A QUESTION_DIALOG flow fetches the
     * questionnaire now so it can be ready when the dialog would be shown.
     */
    @Override
    public void onGetThirdPartyClueFlowAfterTypeSuccess(FlowType flowType, boolean onClickRequest) {
        if (isFinishing()) {
            return;
        }
        this.flowType = flowType;
        this.onClickRequest = onClickRequest;

        if (flowType == FlowType.QUESTION_DIALOG) {
            presenter.getQuestionList();
        }
    }

    @Override
    public void onGetThirdPartyClueFlowClickAfterTypeSuccess(FlowType flowType) {
        if (isFinishing()) {
            return;
        }
        // The next screen is shown before the blocking progress dialog is closed.
        showCommitSuccessDialog(flowType);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * An empty URL is handled exactly like a failure. Otherwise the plan page loads, and the
     * percent-loan option is enabled, checked and applied.
     */
    @Override
    public void onGetFinancialPlanInfoSuccess(GetFinancialPlanInfoRsp rsp) {
        if (StringUtils.isEmpty(rsp.getUrl())) {
            onGetFinancialPlanInfoFailure();
        } else {
            webView.loadUrl(rsp.getUrl());

            if (clueInputPresenter != null) {
                clueInputPresenter.setPercentLoanBuyViewEnabled(true);
                clueInputPresenter.setPercentLoanBuyCheckBoxChecked(true);
                clueInputPresenter.setFullBuyCheckBoxChecked(false);
                nativeClue2ChangeToPercentLoan();
            }
        }
    }

    /**
     * Disables and unchecks the percent-loan option, switches to full payment and loads dealers,
     * which the full-payment form needs.
     */
    @Override
    public void onGetFinancialPlanInfoFailure() {
        if (clueInputPresenter != null) {
            clueInputPresenter.setPercentLoanBuyViewEnabled(false);
            clueInputPresenter.setPercentLoanBuyCheckBoxChecked(false);
            clueInputPresenter.setFullBuyCheckBoxChecked(true);
            nativeClue2ChangeToFull();
            loadDealerData(false);
        }
    }

    @Override
    public void onGetDefaultDealerChecked(int defaultDealerChecked) {
        this.defaultDealerChecked = defaultDealerChecked;
    }

    @Override
    public void onGetQuestionListSuccess(AskPriceQuestionEntity entity) {
        questionEntity = entity;
    }

    /**
     * The activity finishes if the questionnaire cannot be loaded.
     */
    @Override
    public void onGetQuestionListFail() {
        finish();
    }

    /**
     * Percent-loan mode: image title, "立即申请" buttons and a visible plan web view. commit reads
     * orderMainType to choose dealer ids and the main type.
     */
    private void nativeClue2ChangeToPercentLoan() {
        orderMainType = OrderMainType.PERCENT_LOAN;
        customToolBar.setImageTitle(R.drawable.mcbd__percent_loan_title);
        askFloorBtn.setText("立即申请");
        askFloorBottomBtn.setText("立即申请");

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full-payment mode: text title and submit text from the order type, and the plan web view
     * hidden.
     */
    private void nativeClue2ChangeToFull() {
        orderMainType = OrderMainType.INQUIRY;
        customToolBar.setTitle(orderType.getTitle());
        askFloorBtn.setText(orderType.getSubmitText());
        askFloorBottomBtn.setText(orderType.getSubmitText());

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * 对于预选经销商排在首位，其他不变
     */
    private void sortPreSelection(List<DealerCarPriceEntity> dataList) {
        if (dealerId > 0 && dataList != null) {
            Collections.sort(dataList, new Comparator<DealerCarPriceEntity>() {
                @Override
                public int compare(DealerCarPriceEntity first, DealerCarPriceEntity second) {
                    return first.getDealer().getId() == dealerId ? -1 : (second.getDealer().getId() == dealerId ? 1 : 0);
                }
            });
        }
    }

    /**
     * In the third-party flow, back first walks the web view's history and puts a "关闭" button on
     * the toolbar that leaves the page directly. Once there is no history, or outside that flow,
     * close() decides.
     */
    @Override
    public void onBackPressed() {
        if (webViewFragment != null) {
            CallalinWebView webView = webViewFragment.getCallalinWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();

                customToolBar.setLeftMenu("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                }, true);
            } else {
                close();
            }
        } else {
            close();
        }
    }

    /**
     * Order of exit checks: the recommendation dialog while data exists and its preference is
     * true, then the cancel-reason dialog when reasons exist, else a normal back press.
     */
    private void close() {
        if (!isFinishing()
                && presenter != null
                && presenter.getRecommendDataInfo() != null
                && PreferenceUtils.getBoolean("ask_price_recommend_exit_dialog", true)) {
            showRecommendExitDialog();
        } else if (!isFinishing()
                && presenter != null
                && presenter.hasCancelReasonInfo()) {
            showCancelReasonExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dismissing the dialog, by any route, completes the back press.
     */
    private void showRecommendExitDialog() {
        if (presenter != null && presenter.getRecommendDataInfo() != null) {
            AskPriceRecommendExitDialog dialog = new AskPriceRecommendExitDialog(this, presenter.getRecommendDataInfo());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AskPriceActivity.super.onBackPressed();
                }
            });
            dialog.show();
        }
    }

    /**
     * Submitting or closing the dialog leaves the page; onOnGoing keeps the user on it.
     */
    private void showCancelReasonExitDialog() {
        if (presenter != null && presenter.hasCancelReasonInfo()) {
            AskPriceCancelReasonExitDialog dialog = new AskPriceCancelReasonExitDialog(this, serialId, carTypeId,
                    presenter.getCancelReasonInfo());
            dialog.setListener(new AskPriceCancelReasonExitDialog.Listener() {
                @Override
                public void onSubmit() {
                    AskPriceActivity.super.onBackPressed();
                }

                @Override
                public void onOnGoing() {
                }

                @Override
                public void onClose() {
                    AskPriceActivity.super.onBackPressed();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is taken out of its parent before destroy() is called.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
                webView.destroy();
            }
        }
    }

    /**
     * JavaScript interface methods run on a WebView background thread, so the resize is posted to
     * the UI thread. The height is converted with DimensionUtils.dip2px and applied only while the
     * container and web view exist.
     */
    @JavascriptInterface
    public void resizeWebView(final int height) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mainContentContainer != null && webView != null) {
                    webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            DimensionUtils.dip2px(height)));
                }
            }
        });
    }

    /**
     * Dials the dealer's phone and passes the serial, car and dealer ids as call context.
     */
    @Override
    public void onCallPhoneClick(View v, final DealerCarPriceEntity dealerCarPriceEntity) {
        UserBehaviorStatisticsUtils.onEvent(this, "点击通话");
        McbdUtils.callPhone(
                dealerCarPriceEntity.getDealer().getCallPhone(),
                new CallPhoneExtraParam(serialId, carTypeId, dealerCarPriceEntity.getDealer().getId()),
                EntrancePage.Second.XJY
        );
    }

    /**
     * The phone comes from the profile prefs saved at commit. The order id is empty when no local
     * order exists, as after a third-party callback. The single answer is submitted through
     * CallalinConfig.execute and the activity finishes without waiting for it.
     */
    @Override
    public void onUserCheckListener(AskPriceQuestionEntity askPriceQuestionEntity, String inputAnswer) {

        final String phone = UserDnaInfoPrefs.from().getMobile();
        final String orderId = (order != null) ? order.getOrderId() : "";
        final QuestionAnswerEntity entity = new QuestionAnswerEntity(askPriceQuestionEntity.getTitle(), inputAnswer);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                presenter.submitQuestionToServer(phone, orderId, Arrays.asList(entity));
            }
        });
        finish();
    }

    /**
     * Same as the check callback, but submits an empty answer list.
     */
    @Override
    public void onUserUnCheckListener(AskPriceQuestionEntity askPriceQuestionEntity, String inputAnswer) {
        final String phone = UserDnaInfoPrefs.from().getMobile();
        final String orderId = (order != null) ? order.getOrderId() : "";

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                presenter.submitQuestionToServer(phone, orderId, new ArrayList<QuestionAnswerEntity>());
            }
        });
        finish();
    }
}
