/*
 * Shows the detail page for one car series: a header with cover and entrance row, a pinned-section
 * list built from several section adapters, a bottom bar for favorite, share, loan and ask-price,
 * a floating ad, and a toolbar and top tab bar that change as the list scrolls. The launch helpers
 * put either a series id or a SerialEntity into the Intent, and initVariables turns that into
 * serialId. initViews builds the views, adapters and presenter, and initData then asks the
 * presenter for entrances, series detail, the first news page and the news ad. The presenter
 * answers through the ISerialDetailView callbacks, which fill the header and the adapters and
 * trigger the ad requests. serialEntity, serialId, isFavorite and toolbarLight are shared by the
 * click handlers, the callbacks and the scroll listener. An area change reported through the
 * AreaContext observer reloads the detail, and the observer is removed in onDestroy.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import navigation.UrlRouter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.ZalvinixSerialVideoActivity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.audio.SerialAudioActivity;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.common.ProgramDataProvider;
import com.solvino.qichebaojia.lib.app.common.car.OwnerPriceListActivity;
import com.solvino.qichebaojia.lib.app.common.image.ImageListActivity;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarResult;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialDetailPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialDetailView;
import com.solvino.qichebaojia.lib.app.common.serial.widget.InterestedSecondCarAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialCompetitorsAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialDetailAdBannerAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialDetailHeaderView;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialNewsAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialRelateAdapter;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;
import com.solvino.qichebaojia.lib.app.configuration.HighlightConfigurationActivity;
import com.solvino.qichebaojia.lib.app.egg.EggUtils;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.app.pk.widget.PkButton;
import com.solvino.qichebaojia.lib.app.promotion.BuyCarPromotionActivity;
import com.solvino.qichebaojia.lib.app.promotion.PromotionReminderDialog;
import com.solvino.qichebaojia.lib.app.reputation.ReputationActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.juipter.McJupiterManager;
import com.solvino.qichebaojia.lib.juipter.event.LookOverSerialEvent;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.FinishHelper;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.utils.ToastUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.CompositeSectionAdapter;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.SerialCarDetailAdLayout;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrClassicFrameLayout;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrHistoryHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 车型详情页面
 */
public class SerialDetailActivity extends BaseActivity implements SerialDetailCarListAdapter.ItemListener, ISerialDetailView, Observer {

    /**
     * Intent extra holding a serialized SerialEntity; initVariables reads it back and uses its id
     * when no id extra is present.
     */
    public static final java.lang.String KEY_SERIAL_ENTITY = "key_serial_entity";
    /**
     * Intent extra holding the series id as a long; initVariables treats a missing value as -1.
     */
    public static final java.lang.String KEY_SERIAL_ID = "key_serial_id";

    /**
     * Request codes handled in onActivityResult: a city result is passed to AreaContext, and a
     * series result opens a new detail page for the chosen series.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 2;
    private static final int REQUEST_CODE_SELECT_SERIAL = 3;

    /**
     * Created near the end of initViews, after the adapters it fills through the view callbacks;
     * onLoadViewRefresh checks it for null before reloading.
     */
    private SerialDetailPresenter presenter;

    /**
     * Floating top navigation that fades in once the header has scrolled past the cover image; it
     * is hidden for series whose infoIntegrity is 0.
     */
    private LinearLayout layoutTopTab;
    /**
     * Year tabs inside the header; each tab's tag is the key the presenter uses to load that
     * year's car list.
     */
    private TabLayout tabLayout;

    /**
     * 悬浮广告
     */
    private SerialCarDetailAdLayout mFloatAd;

    /**
     * 底部收藏与询价提示
     */
    private ImageView ivFavoritePrompt;
    /**
     * Shown at most once, guarded by the serial_detail_ask_price_prompt preference, and dismissed
     * by a tap, by the ask-price button or by a fade after 5 s.
     */
    private TextView tvAskPricePrompt;

    /**
     * 车系详情数据
     */
    private SerialEntity serialEntity;

    /**
     * PK按钮
     */
    private ViewGroup pkLayout;
    /**
     * End point of the flying "+1" text in onAddPk; its background view runs the inflated pk
     * animator.
     */
    private PkButton pkButton;

    /**
     * Its selected state mirrors isFavorite.
     */
    private TextView tvFavorite;
    /**
     * vDaiKuan is shown only when remote config enables the loan entry; the other three carry
     * click listeners for favorite, share and ask-price.
     */
    private View vFavorite, vShare, vDaiKuan, vAskFloorPrice;

    /**
     * Holds headerView as a list header and compositeSectionAdapter as its sections.
     */
    private PinnedHeaderListView listView;
    /**
     * First section of the list: the car groups for the selected year tab, with a show-more row
     * and pk buttons reported back through ItemListener.
     */
    private SerialDetailCarListAdapter carListAdapter;

    /**
     * 更多资讯适配器
     */
    private SerialNewsAdapter newsAdapterWrapper;

    /**
     * 相关车系
     */
    private SerialRelateAdapter relateAdapter;

    /**
     * 竞品车系
     */
    private SerialCompetitorsAdapter competitorSerialsAdapter;

    /**
     * 有意向二手车
     */
    private InterestedSecondCarAdapter interestedSecondCarAdapter;

    /**
     * 车系广告横幅
     */
    SerialDetailAdBannerAdapter advertBannerAdapter;

    /**
     * 更多资讯数据
     */
    private ArticleListAdapter newsAdapter;

    /**
     * Chains the section adapters in the order they are added in initViews, so the on-screen order
     * is car list, audio, related, competitors, ad banner, interested second-hand cars and news.
     */
    private CompositeSectionAdapter compositeSectionAdapter;

    /**
     * Price-drop reminder bar; updateSerialDetailInfo hides it for sale status 2 or a price that
     * formats to "0", and otherwise shows it and sets its click handler.
     */
    private View layoutDeclineReminder ;

    /**
     * 下拉打开浏览历史
     */
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Footer used by the news section; its refresh listener requests the next news page, and
     * hasMorePage switches load-more on or off.
     */
    private LoadMoreView loadMoreView;
    /**
     * Inflated with the list as parent but not attached, so the list can add it as a header view.
     */
    private SerialDetailHeaderView headerView;

    private TextView tvTitle;
    private TextView tvMenu;
    private ImageView ivBack;
    private ImageView ivMenu;
    private View toolbarContainer;
    /**
     * Tab 0 is always the picture list; tab n opens entrance n - 1, matching the order
     * updateEntrance adds them in.
     */
    private TabLayout topTab;
    private AudioAdapter audioAdapter;

    /**
     * Set and cleared by the show animation's listener so onScroll does not restart the fade-in
     * while it is running.
     */
    boolean topTabShowAnimRunning = false;
    boolean topTabHideAnimRunning = false;

    /**
     * Local copy of the favorite state; it is re-read from the presenter in onResume and on each
     * detail load, flipped by the favorite button and set by the share dialog.
     */
    boolean isFavorite = false;
    /**
     * True means a transparent toolbar with white icons over the cover image. It starts false so
     * the first updateToolbarColor(true) in initViews is not skipped by the equality check.
     */
    private boolean toolbarLight = false;
    /**
     * -1 means unknown; filled from the Intent in initVariables or from the detail response when
     * still not positive.
     */
    private long serialId = -1;

    /**
     * Id-based launch with no source app and no entrance page.
     */
    public static void launch(Context context, long serialId, int requestCode) {
        launch(context, serialId, requestCode, null, null);
    }

    /**
     * With an Activity context and a positive requestCode the page starts for a result; a
     * non-positive code such as -1 starts it plainly. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, because the platform requires a task when starting an activity from
     * outside one.
     */
    public static void launch(Context context, long serialId, int requestCode, String fromApp, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, SerialDetailActivity.class);
        intent.putExtra(KEY_SERIAL_ID, serialId);
        // Stored even when null; the page reads it under the same key elsewhere.
        intent.putExtra("entrance_page_protocol", entrancePage);
        if (fromApp != null) {
            intent.putExtra("fromApp", fromApp);
        }
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Entity-based launch with no source app.
     */
    public static void launch(Context context, SerialEntity serialEntity, int requestCode) {
        launch(context, serialEntity, requestCode, null);
    }

    /**
     * Only the entity is stored, not the id, so initVariables falls back to serialEntity.getId();
     * start mode follows the same requestCode and context rules as the id-based launch.
     */
    public static void launch(Context context, SerialEntity serialEntity, int requestCode, String fromApp) {
        Intent intent = new Intent(context, SerialDetailActivity.class);
        intent.putExtra(KEY_SERIAL_ENTITY, serialEntity);
        if (fromApp != null) {
            intent.putExtra("fromApp", fromApp);
        }
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        // Layout holding the custom toolbar, list, refresh frame, bottom bar, prompts and floating
        // ad.
        return R.layout.mcbd__serial_detail_activity;
    }

    /**
     * Resolves serialId with the id extra first, then the entity's id. Example: launched with an
     * entity of id 123 and no id extra, getLong returns the default -1, so serialId becomes 123.
     * If both are missing, serialId stays negative and argumentsInvalid is called.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {
        serialEntity = (SerialEntity) savedInstanceState.getSerializable(KEY_SERIAL_ENTITY);

        serialId = savedInstanceState.getLong(KEY_SERIAL_ID, -1);
        if (serialId < 0 && serialEntity != null) {
            serialId = serialEntity.getId();
        }
        if (serialId < 0) {
            argumentsInvalid();
        }
    }

    /**
     * Looks up and wires every view, builds the section adapters and the presenter, and sets up
     * the pull-down history gesture and inset handling; initData depends on presenter and adapters
     * existing.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The custom tvTitle in the toolbar shows the name instead of the action bar title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbarContainer = findViewById(R.id.serial_detail_toolbar_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) toolbar.findViewById(R.id.iv_back);
        tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        ivMenu = (ImageView) toolbar.findViewById(R.id.iv_menu);
        tvMenu = (TextView) toolbar.findViewById(R.id.tv_menu);

        // Shows the name from the launch entity straight away; updateSerialDetailInfo replaces it
        // with the name from the response.
        if (serialEntity != null && tvTitle != null) {
            tvTitle.setText(serialEntity.getName());
        }

        // The menu text shows the current area name, and a tap anywhere on its parent opens the
        // city picker for REQUEST_CODE_SELECT_CITY.
        if (tvMenu != null) {
            tvMenu.setText(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
            ((View) tvMenu.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "点击城市");
                    AreaContext.startSelectCityActivityForResult(SerialDetailActivity.this, REQUEST_CODE_SELECT_CITY);
                }
            });
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickBack is an inherited flag, set before onBackPressed so the base class
                    // sees that the toolbar button started the back action.
                    clickBack = true;
                    onBackPressed();
                }
            });
        }

        // Lets content draw under the status bar so the cover image reaches the top; the inset
        // listener below pads the toolbar container so the toolbar itself stays below the status
        // bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Starts with a transparent status bar and light toolbar for the cover; since toolbarLight
        // is still false here, updateToolbarColor(true) does apply.
        setStatusBarColor(0);
        updateToolbarColor(true);

        // Registers for area changes, which arrive in update(); the matching deleteObserver is in
        // onDestroy.
        AreaContext.getInstance().addObserver(this);

        mFloatAd = (SerialCarDetailAdLayout) findViewById(R.id.layout_serial_detail_float_ad);
        ivFavoritePrompt = (ImageView) findViewById(R.id.iv_serial_detail_favorite_prompt);
        tvAskPricePrompt = (TextView) findViewById(R.id.tv_serial_detail_ask_price_prompt);

        pkLayout = (ViewGroup) findViewById(R.id.layout_serial_detail_pk);
        pkButton = (PkButton) findViewById(R.id.v_serial_detail_pk_button);
        pkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "点击对比");
                // Pushes this page's entrance onto the tracker stack, keyed by this activity's
                // hashCode; onResume pops the same key when the user comes back.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(SerialDetailActivity.this.hashCode(), EntrancePage.First.CXIY_CK);
                startActivity(new Intent(v.getContext(), PkActivity.class));
            }
        });

        tvFavorite = (TextView) findViewById(R.id.tv_serial_detail_bottom_bar_favorite);
        vFavorite = findViewById(R.id.layout_serial_detail_bottom_bar_favorite);

        vFavorite.setClickable(false);
        // The toggle reads isFavorite before changing it: when it is true the favorite is deleted,
        // otherwise added, then the button's selected state and isFavorite are flipped together.
        vFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that comes within 100 ms of the previous one.
                if (OnClickUtils.isOnClickTooFast(100)) {
                    return;
                }
                if (isFavorite) {
                    ToastUtils.toastWithImage(R.drawable.mcbd__ic_common_toast_ok, "取消收藏");
                    presenter.deleteFavorite(serialEntity);
                } else {
                    ToastUtils.toastWithImage(R.drawable.mcbd__ic_common_toast_ok, "已收藏");
                    presenter.addFavorite(serialEntity);
                }
                tvFavorite.setSelected(!isFavorite);
                isFavorite = !isFavorite;
                UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "固定底部-点击收藏");

            }
        });

        layoutDeclineReminder = findViewById(R.id.layout_decline_reminder);
        vShare = findViewById(R.id.layout_serial_detail_bottom_bar_share);
        vShare.setClickable(false);
        // Share works only once serialEntity is known; it logs the event and passes serialId, an
        // empty carId, page "index", serialName and guidePrice as extra share parameters.
        vShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serialEntity != null) {
                    UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this,
                            "点击分享", "固定底部", getStatisticsKeyProperties());

                    ShareManager.Params params = new ShareManager.Params("qichebaojia-serial");
                    Map<String, String> extraData = new HashMap<>();
                    extraData.put("serialId", String.valueOf(serialEntity.getId()));
                    extraData.put("carId", "");
                    extraData.put("page", "index");
                    extraData.put("serialName", serialEntity.getName());

                    // A formatted price of "0" means no price, and guidePrice becomes a single
                    // space; any other value gets 万 appended.
                    String minPrice = McbdUtils.formatPriceWithOutW(serialEntity.getMinPrice(), serialEntity.getMaxPrice());
                    if (!"0".equals(minPrice)) {
                        minPrice = minPrice + "万";
                        extraData.put("guidePrice", minPrice);
                    } else {
                        minPrice = " ";
                        extraData.put("guidePrice", minPrice);
                    }
                    params.setExtraParameterObject(extraData);

                    ShareManager.getInstance().launchShareDialogWithCallback(
                            McbdShareDialog.newInstance(true, serialEntity, null, new McbdShareDialog.OnExtraActionListener() {
                                // The share dialog can change the favorite state itself and
                                // reports the new value here, so isFavorite and the button are
                                // brought in line with it.
                                @Override
                                public void onFavorite(boolean isFavorite) {
                                    SerialDetailActivity.this.isFavorite = isFavorite;
                                    if (SerialDetailActivity.this.isFavorite) {
                                        ToastUtils.toastWithImage(R.drawable.mcbd__ic_common_toast_ok, "已收藏");
                                    } else {
                                        ToastUtils.toastWithImage(R.drawable.mcbd__ic_common_toast_ok, "取消收藏");
                                    }
                                    tvFavorite.setSelected(SerialDetailActivity.this.isFavorite);
                                }
                            }, new ProgramDataProvider() {
                                @Override
                                public String programPath() {
                                    // Path passed to the share dialog: the series id plus the
                                    // current area code as query parameters.
                                    return "/car/series/series?id=" + serialEntity.getId() + "&cityCode=" + AreaContext.getInstance().getCurrentAreaCode();
                                }

                                // Prefers the bitmap drawn in the header cover; when no bitmap can
                                // be made or it was recycled, it falls back to the series image
                                // URL. Returns null once the activity is finishing.
                                @Override
                                public ShareResource shareImage() {
                                    if (isFinishing()) {
                                        return null;
                                    }
                                    Bitmap bitmap = McbdUtils.drawableToBitmap(headerView.getIvCover().getDrawable());
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        return ShareImageResource.fromUrl(serialEntity.getImageUrl());
                                    }
                                    return ShareImageResource.fromBitmap(bitmap);
                                }
                            }),
                            params,
                            new DefaultShareCallback()
                    );
                }
            }
        });

        vDaiKuan = findViewById(R.id.layout_serial_detail_bottom_bar_daikuan);
        // Remote config decides the loan entry; when it is off, the listener is cleared as well as
        // the view hidden.
        if (RemoteConfigValueProvider.getInstance().showSerialDetailLoan()) {
            vDaiKuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "点击贷款买",
                            EntrancePage.Second.CXIY_BOTTOM.entrancePage.getSectionName(), getStatisticsKeyProperties());
                    // Opens the loan page for this series with the bottom-bar entrance.
                    LoanClueActivity.launch(SerialDetailActivity.this, serialId, EntrancePage.Second.CXIY_BOTTOM.entrancePage);
                }
            });
            vDaiKuan.setVisibility(View.VISIBLE);
        } else {
            vDaiKuan.setOnClickListener(null);
            vDaiKuan.setVisibility(View.GONE);
        }

        loadMoreView = new LoadMoreView(this);
        // Pulling past the end of the news list requests the next page through loadMoreListener.
        loadMoreView.setOnRefreshListener(loadMoreListener);

        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.layout_serial_detail_refresh_view);
        listView = (PinnedHeaderListView) findViewById(R.id.lv_serial_detail_list);

        vAskFloorPrice = findViewById(R.id.layout_serial_detail_bottom_bar_ask_floor_price);
        vAskFloorPrice.setClickable(false);
        // If the ask-price prompt is still showing, its own click handler is run first so it hides
        // and its pending fade is cancelled. The page flags a possible landing on TpcManager
        // before opening the series price request.
        vAskFloorPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvAskPricePrompt.getVisibility() == View.VISIBLE) {
                    tvAskPricePrompt.performClick();
                }
                UserBehaviorStatisticsUtils.onEventClickInquiry(SerialDetailActivity.this,
                        OrderType.GET_SERIAL_PRICE, serialEntity.getId(), 0, 0,
                        EntrancePage.Second.CXIY_BOTTOM.entrancePage);
                TpcManager.getInstance().setMaybeToLanding(true);
                AskPriceActivity.launch(v.getContext(), OrderType.GET_SERIAL_PRICE,
                        EntrancePage.Second.CXIY_BOTTOM.entrancePage, serialEntity.getId());
            }
        });

        layoutTopTab = (LinearLayout) findViewById(R.id.layout_serial_detail_top_navigation);

        topTab = (TabLayout) findViewById(R.id.tab_serial_detail_top_navigation);
        // Reselect is handled like select, so tapping the already selected top tab opens its page
        // again.
        topTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab.getPosition());
            }

            // Position 0 is the picture tab; other positions shift down by one to match
            // entranceClicked's indexes.
            private void onTabSelected(int position) {
                if (position == 0) {
                    ImageListActivity.launch(SerialDetailActivity.this, serialEntity);
                } else {
                    entranceClicked(position - 1);
                }
            }
        });

        //入口列表控件
        headerView = (SerialDetailHeaderView) LayoutInflater.from(this).inflate(R.layout.mcbd__serial_detail_header, listView, false);
        // The header reports statistics through this activity.
        headerView.setStatProvider(this);

        tabLayout = (TabLayout) headerView.findViewById(R.id.tab_serial_detail_by_year);

        // Selecting a year tab loads that year's car list through the presenter.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // A tap on the cover image opens the picture list for this series.
        headerView.getIvCover().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "点击封面图");
                ImageListActivity.launch(v.getContext(), serialEntity);
            }
        });

        // The same header object is both the pull header view and a UI handler, so it follows the
        // pull progress.
        final PtrHistoryHeader header = new PtrHistoryHeader(this);
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        // The pull must reach 1.5 times the header height before onRefreshBegin fires.
        ptrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.5f);
        ptrClassicFrameLayout.setBackgroundColor(getResources().getColor(R.color.mcbd__divider_in_light_bg));
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh state is ended at once so the frame springs back; the pull gesture
                // only opens the browsing-history dialog for serialId and reloads nothing.
                ptrClassicFrameLayout.refreshComplete();
                SerialHistoryDialogFragment dialogFragment = SerialHistoryDialogFragment.newInstance(serialId);
                dialogFragment.setStatProvider(SerialDetailActivity.this);
                dialogFragment.show(getSupportFragmentManager(), "浏览历史弹窗");
                UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "下拉页面");
            }
        });
        // Horizontal drags, such as on tab rows, do not start a pull.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);

        // The activity is both the context-side listener and the ItemListener that receives
        // show-more and add-pk events.
        carListAdapter = new SerialDetailCarListAdapter(this, this);
        carListAdapter.setItemListener(this);
        // The "more" action opens the full audio list and needs serialEntity to be loaded.
        audioAdapter = new AudioAdapter(this, getSupportFragmentManager(), new AudioAdapter.OnMoreAudioClickListener() {
            @Override
            public void onMoreAudioClick() {
                UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "大咖说车-点击更多");
                SerialAudioActivity.launch(SerialDetailActivity.this, serialEntity.getId(), serialEntity.getName());
            }
        });
        advertBannerAdapter = new SerialDetailAdBannerAdapter(this);
        // serialId is already resolved by initVariables here, so the competitor section compares
        // against the launched series.
        competitorSerialsAdapter = new SerialCompetitorsAdapter(this, serialId);
        competitorSerialsAdapter.setCompareMainSerialId(serialId);
        relateAdapter = new SerialRelateAdapter();
        interestedSecondCarAdapter = new InterestedSecondCarAdapter(this);

        // The order of these add calls is the order of sections in the list.
        final List<SectionedBaseAdapter> adapters = new ArrayList<>();
        adapters.add(carListAdapter);

        adapters.add(audioAdapter);
        adapters.add(relateAdapter);
        adapters.add(competitorSerialsAdapter);
        adapters.add(advertBannerAdapter);
        adapters.add(interestedSecondCarAdapter);
        // Starts with an empty list and no fixed type (-1); updateNews fills and appends to it.
        newsAdapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), -1);
        // Wraps the article adapter as a list section and can also hold the news ad set in
        // onGetNewsAd.
        newsAdapterWrapper = new SerialNewsAdapter(newsAdapter);
        adapters.add(newsAdapterWrapper);

        compositeSectionAdapter = new CompositeSectionAdapter(adapters.toArray(new SectionedBaseAdapter[adapters.size()]));

        // The presenter reports back through this view; its callbacks use the adapters built
        // above, so it is created after them.
        presenter = new SerialDetailPresenter(this);

        // The header is added before the adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(compositeSectionAdapter);
        // hasMorePage may later replace this with a wrapper from LoadMoreSupport that also drives
        // the load-more footer.
        listView.setOnScrollListener(onScrollListener);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap on the toolbar is forwarded to EggUtils.onClicked.
                EggUtils.onClicked(v.getContext());
            }
        });

        // On Lollipop and later the toolbar container is padded by the top system inset so it sits
        // below the status bar; older versions rely on fitsSystemWindows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(toolbarContainer, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    toolbarContainer.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                    return insets;
                }
            });
        } else {
            toolbarContainer.setFitsSystemWindows(true);
        }
    }

    /**
     * Issues every first-load request. resetCursor comes before getNews so the news request starts
     * from the first page; onLoadViewRefresh runs the same sequence again for a retry.
     */
    @Override
    protected void initData() {

        presenter.getEntrance();
        presenter.getSerialDetail(String.valueOf(serialId), AreaContext.getInstance().getCurrentAreaCode());
        presenter.resetCursor();
        presenter.getNews(serialId);
        presenter.getNewsAd(serialId);
    }


    @Override
    protected boolean shouldCreateDefaultToolbar() {
        // The layout supplies its own toolbar.
        return false;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    /**
     * Retry from the load view: shows loading and repeats every request of initData.
     */
    @Override
    protected void onLoadViewRefresh() {
        if (presenter != null) {
            showLoading();
            initData();
        }
    }

    /**
     * Each resume re-reads the favorite state from the presenter and redraws the car list, then
     * pops the entrance pushed before opening PkActivity. The third-party-clue prepare uses
     * ON_CREATE timing on the first resume and TpcManager's current timing afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            if (serialEntity != null) {
                isFavorite = presenter.isFavorite(serialEntity);
                tvFavorite.setSelected(isFavorite);
            }
        }
        if (carListAdapter != null) {
            carListAdapter.notifyDataSetChanged();
        }
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());

        if (firstResume) {
            firstResume = false;
            TpcManager.getInstance().prepare(serialId, 0, null, AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcPrepareTiming.ON_CREATE);
        } else {
            TpcManager.getInstance().prepare(serialId, 0, null, AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcManager.getInstance().getTpcPrepareTiming());
        }
    }

    /**
     * Lets onResume tell the first resume after creation from later ones.
     */
    private boolean firstResume = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A city result is handed to AreaContext; this activity then gets the change through
        // update() as an observer.
        if (requestCode == REQUEST_CODE_SELECT_CITY
                && resultCode == Activity.RESULT_OK
                && data != null) {
            AreaContext.handleSelectCityResult(data);
        } else if (requestCode == REQUEST_CODE_SELECT_SERIAL
                && resultCode == RESULT_OK
                && SelectCarHelper.hasResultExtra(data)) {
            // A series picked from the title's brand picker opens a new detail page; -1 as
            // requestCode starts it without waiting for a result.
            SelectCarResult carResult = SelectCarHelper.parseResult(data);
            if (carResult != null && carResult.getSerialEntity() != null) {
                SerialDetailActivity.launch(this, carResult.getSerialEntity(), -1);
            }
        }
        // The base class still sees every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from AreaContext so area changes no longer reach this destroyed activity.
        AreaContext.getInstance().deleteObserver(this);
    }

    /**
     * Finishing is routed through FinishHelper, which calls the real super.finish through the
     * finisher callback.
     */
    @Override
    public void finish() {
        new FinishHelper(this, new FinishHelper.ActivityFinisher() {
            @Override
            public void finishCurrentActivity() {
                SerialDetailActivity.super.finish();
            }
        }).finish();
    }

    @Override
    public String getStatName() {
        return "车系页";
    }

    @Override
    public String getPageId() {
        // Page id passed to TpcManager.prepare in onResume.
        return "12005";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * Statistics carry seriesId only when serialId is greater than zero; for example -1 adds
     * nothing.
     */
    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero("seriesId", serialId);
        return builder.buildProperties();
    }

    @Override
    public void showLoading() {
        showLoadView();
    }

    @Override
    public void netError() {
        showNetError();
    }

    /**
     * A null list hides both the top tab bar and the header entrance row. Otherwise the top tabs
     * are rebuilt as a picture tab followed by one tab per entrance, all added unselected, and the
     * header row is given an adapter, a click listener and the same list.
     */
    @Override
    public void updateEntrance(List<EntranceEntity> entranceList) {
        if (entranceList == null) {
            if (topTab == null || headerView == null) {
                return;
            }
            topTab.setVisibility(View.GONE);
            headerView.getHevEntrance().setVisibility(View.GONE);
            return;
        }
        if (headerView == null) {
            return;
        }

        if (topTab != null) {
            topTab.removeAllTabs();
            topTab.addTab(topTab.newTab().setText("图片"), false);
            for (EntranceEntity entity : entranceList) {
                topTab.addTab(topTab.newTab().setText(entity.title), false);
            }
        }

        HorizontalElementView<EntranceEntity> hevEntrance = headerView.getHevEntrance();
        if (hevEntrance != null) {
            hevEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceEntity>() {

                @Override
                public void getView(View view, EntranceEntity data, int index) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_common_hev_item_image);
                    TextView textView = (TextView) view.findViewById(R.id.tv_common_hev_item_title);

                    if (data != null) {
                        textView.setText(data.getTitle());

                        // Entrances without an icon URL use a bitmap from assets under "image/"
                        // plus the local icon name; if none loads, the image view is left as it
                        // was.
                        if (TextUtils.isEmpty(data.getIconUrl())) {
                            Bitmap bitmap = AssetsUtils.getBitmapFromAssets(SerialDetailActivity.this, "image/" + data.getLocalIconUrl());
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        } else {
                            ImageUtils.displayImage(imageView, data.getIconUrl());
                        }
                    }
                }
            });

            hevEntrance.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<EntranceEntity>() {
                @Override
                public void onItemClick(View convertView, List<EntranceEntity> data, EntranceEntity entity, int position) {
                    // Quick repeat taps on the entrance row are dropped.
                    if (OnClickUtils.isOnClickTooFast()) {
                        return;
                    }
                    entranceClicked(position);
                }
            });

            hevEntrance.setData(entranceList);

        }
    }

    /**
     * 点击入口
     */
    private void entranceClicked(int position) {

        // Logs the local entrance title for the position when the local list has an item there. A
        // non-null entrance from the network wins and its actionUrl is routed; otherwise the
        // position picks a fixed page, for example position 2 opens the video list titled with the
        // series name plus 视频.
        if (CollectionUtils.isNotEmpty(presenter.getLocalEntranceList()) && presenter.getLocalEntranceList().get(position) != null) {
            UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "点击配置位1-" + presenter.getLocalEntranceList().get(position).getTitle());
        }

        if (presenter.getEntranceFromNet().get(position) != null) {
            UrlRouter.navigate(presenter.getEntranceFromNet().get(position).actionUrl);
        } else {
            if (position == 0) {//配置
                UserBehaviorStatisticsUtils.onEvent(this, "点击配置");
                // The remote showBundle value decides how configuration opens: 1 installs the
                // bundled configuration page with the series id and name, any other value launches
                // ConfigurationActivity from the current activity.
                int peiZhiOnline = RemoteConfigValueProvider.getInstance().showBundle();
                if (peiZhiOnline == 1) {
                    if (serialEntity != null) {
                        McbdUtils.bundledInstall(this, "mc-sm-peizhi", "http://car.nav.example/car-parameter/serial/detail?serialId=" + serialEntity.getId() + "&serialName=" + serialEntity.getName(), serialEntity.getName() + "配置");
                    }
                } else {
                    if (presenter != null && serialEntity != null) {
                        ConfigurationActivity.launch(CallalinConfig.getCurrentActivity(), serialEntity.getId(), null);
                    }
                }
            } else if (position == 1) {//资讯
                UserBehaviorStatisticsUtils.onEvent(this, "点击资讯");
                SerialNewsActivity.launch(this, serialEntity);
            } else if (position == 2) {//视频
                UserBehaviorStatisticsUtils.onEvent(this, "点击视频");
                ZalvinixSerialVideoActivity.launch(serialEntity.getId(), serialEntity.getName() + "视频");
            } else if (position == 3) {//口碑
                UserBehaviorStatisticsUtils.onEvent(this, "点击口碑");
                ReputationActivity.launch(this, serialEntity, null);
            } else if (position == 4) {//车友社区
                UserBehaviorStatisticsUtils.onEvent(this, "点击车友社区");
                // Formats the series id and a sub-tab of 3 into the community route.
                UrlRouter.navigate(String.format("http://saturn.nav.example/club/carSerial?carSerialID=%1$s&subTab=%2$s", serialId, 3));
            } else if (position == 5) {//降价
                UserBehaviorStatisticsUtils.onEvent(this, "点击降价");
                BuyCarPromotionActivity.launch(this, serialEntity, null, null);
            } else if (position == 6) {//车主价
                if (serialEntity != null) {
                    // The owner-price list is opened with a made-up CarEntity for the whole
                    // series, using id -111 and name 全部车型, together with the series.
                    CarEntity tempCar = new CarEntity();
                    tempCar.setSerialId(serialId);
                    tempCar.setSerialName(serialEntity.getName());
                    tempCar.setId(-111);
                    tempCar.setName("全部车型");
                    UserBehaviorStatisticsUtils.onEvent(this, "点击车主价格");
                    OwnerPriceListActivity.launch(this, tempCar, serialEntity);
                }
            } else if (position == 7) {//经销商
                if (serialEntity != null) {
                    UserBehaviorStatisticsUtils.onEvent(this, "点击经销商");
                    SerialDealerActivity.launch(this, serialEntity);
                }
            } else if (position == 8) {//亮点配置
                UserBehaviorStatisticsUtils.onEvent(this, "点击亮点配置");
                HighlightConfigurationActivity.launch(this, serialId);
            } else if (position == 9) {
                //二手车
                UserBehaviorStatisticsUtils.onEvent(this, "点击二手车", EntrancePage.Second.CXIY_TOP.entrancePage.getSectionName());
                // Opens the second-hand list filtered by this series id (cast to int) and name;
                // the -1 and null arguments leave the other filters unset.
                ErshoucheUtils.openErshoucheCarList(-1, null, (int) serialEntity.getId(), serialEntity.getName(), -1, -1);
            }
        }
    }

    /**
     * Requests the next news page; the page cursor lives in the presenter and is only reset by
     * initData.
     */
    StateLayout.OnRefreshListener loadMoreListener = new StateLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Load-more uses serialId, as initData does.
            presenter.getNews(serialId);
        }
    };

    private void displayFloatAdIfNeed(final AdItemHandler adItemHandler) {
        // The float ad is set at most once. It needs the load view in STATE_CONTENT, the ad layout not
        // yet visible, no handler set before, and a known serial. It is applied 250 ms later on
        // the UI thread.
        if (presenter != null
                && loadView != null && loadView.getState() == StateLayout.STATE_CONTENT
                && mFloatAd != null && mFloatAd.getVisibility() != View.VISIBLE && mFloatAd.getAdItemHandler() == null
                && adItemHandler != null && serialEntity != null) {
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    mFloatAd.setAdItem(adItemHandler);
                }
            }, 250);
        }
    }

    /**
     * Any failure of the detail request switches the page to its error state.
     */
    @Override
    public void updateSerialDetailInfoFailed(int errorCode, String errorMessage) {
        showError();
    }

    /**
     * Applies a detail response. A null response hides the cover image count, pads the refresh
     * frame below an opaque toolbar and switches the toolbar to dark mode. A non-null one shows
     * content, adopts the series, sets up the title, reminder, favorite state, header and
     * sections, and shows the one-off prompts. In both cases ads are requested when a series is
     * known.
     */
    @Override
    public void updateSerialDetailInfo(final SerialDetailRsp rsp) {
        if (headerView != null) {
            if (rsp == null) {
                headerView.getTvCoverImageCount().setVisibility(View.INVISIBLE);

                // Lollipop and later pad by the live top inset plus the title bar height, KitKat
                // by the status bar height plus the title bar height, and older versions by the
                // title bar height only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ViewCompat.requestApplyInsets(ptrClassicFrameLayout);
                    ViewCompat.setOnApplyWindowInsetsListener(ptrClassicFrameLayout, new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                            v.setPadding(0, insets.getSystemWindowInsetTop() + getResources().getDimensionPixelSize(R.dimen.core__title_bar_height), 0, 0);
                            return insets;
                        }
                    });
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    ptrClassicFrameLayout.setPadding(0, ScreenUtils.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.core__title_bar_height), 0, 0);
                } else {
                    ptrClassicFrameLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.core__title_bar_height), 0, 0);
                }
                updateToolbarColor(false);
            } else {
                showContent();
                if (rsp.getSerial() != null) {
                    serialEntity = rsp.getSerial();
                    // A serialId from the Intent is kept; the response's id is used only when none
                    // was known.
                    if (serialId <= 0) {
                        serialId = serialEntity.getId();
                    }
                    // Records the series in the browsing-history database and broadcasts the
                    // change so history counts can update.
                    McbdDB.getInstance().addHistorySerial(serialEntity);
                    EventUtils.send(this, new HistoryCountChangeEvent(serialEntity));
                    String priceStr = McbdUtils.formatPriceWithOutW(serialEntity.getMinPrice(), serialEntity.getMaxPrice());
                    // Sale status 2 or a price formatted as "0" hides the reminder.
                    if (2 == serialEntity.getSaleStatus() || "0".equals(priceStr)) {
                        layoutDeclineReminder.setVisibility(View.GONE);

                    } else { //降价提醒
                        layoutDeclineReminder.setVisibility(View.VISIBLE);
                        layoutDeclineReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reminder dialog is built for the first car of the first
                                // section; with no sections a tap does nothing.
                                if (carListAdapter.getSectionCount() > 0) {
                                    CarEntity car = carListAdapter.getItem(0, 0);
                                    PromotionReminderDialog dialog = new PromotionReminderDialog(car, false, EntrancePage.Second.CXIY_BOTTOM);
                                    dialog.show(getSupportFragmentManager(), "promotion_reminder");
                                    PropertiesBuilder builder = new PropertiesBuilder();
                                    builder.putIfGtZero("id", serialEntity.getId());
                                    UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "点击降价提醒", builder.buildProperties());
                                }
                            }
                        });
                    }
                    McJupiterManager.getInstance().getJupiterManager().fireEvent(new LookOverSerialEvent(serialEntity));

                    if (tvTitle != null) {
                        tvTitle.setText(serialEntity.getName());
                    }
                    // With a known brand the title gets an arrow, tinted to match the current
                    // toolbar mode, and a tap opens the series picker limited to that brand for
                    // REQUEST_CODE_SELECT_SERIAL. Without one the arrow and the click handler are
                    // cleared.
                    if (serialEntity.getBrandId() > 0) {
                        Drawable arrowDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.mcbd__gengduoxuanze).mutate());
                        DrawableCompat.setTint(arrowDrawable, toolbarLight ? ContextCompat.getColor(this, R.color.mcbd__white) : ContextCompat.getColor(this, R.color.core__title_bar_icon_tint_color));
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
                        tvTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserBehaviorStatisticsUtils.onEvent(SerialDetailActivity.this, "点击车系切换");
                                SelectCarHelper.selectCar(SerialDetailActivity.this, SelectCarParam.selectSerial().brandId(serialEntity.getBrandId()), REQUEST_CODE_SELECT_SERIAL);
                            }
                        });
                    } else {
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tvTitle.setOnClickListener(null);
                    }

                    // Series with infoIntegrity 0 lose the top tab bar and entrance row; onScroll
                    // also returns early for them, so the bar never comes back.
                    if (serialEntity.getInfoIntegrity() == 0) {
                        layoutTopTab.setVisibility(View.GONE);
                        headerView.getHevEntrance().setVisibility(View.GONE);
                    } else {
                        headerView.getHevEntrance().setVisibility(View.VISIBLE);
                    }
                }

                // Favorite and ask-price become clickable only once detail data exists.
                isFavorite = presenter.isFavorite(serialEntity);
                vAskFloorPrice.setClickable(true);
                vFavorite.setClickable(true);
                tvFavorite.setSelected(isFavorite);

                headerView.updateData(rsp);


                // Without a cover image the content starts below an opaque toolbar, padded the
                // same way as for a null response; with one, the padding is zero so the cover runs
                // under the transparent toolbar.
                if (TextUtils.isEmpty(rsp.getAppearanceImage())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ViewCompat.requestApplyInsets(ptrClassicFrameLayout);
                        ViewCompat.setOnApplyWindowInsetsListener(ptrClassicFrameLayout, new OnApplyWindowInsetsListener() {
                            @Override
                            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                                v.setPadding(0, insets.getSystemWindowInsetTop() + getResources().getDimensionPixelSize(R.dimen.core__title_bar_height), 0, 0);
                                return insets;
                            }
                        });
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        ptrClassicFrameLayout.setPadding(0, ScreenUtils.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.core__title_bar_height), 0, 0);
                    } else {
                        ptrClassicFrameLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.core__title_bar_height), 0, 0);
                    }
                    updateToolbarColor(false);
                } else {
                    ptrClassicFrameLayout.setPadding(0, 0, 0, 0);
                }

                List<SerialEntity> competitiveSerialList = rsp.getCompetitiveSerialList();

                // The competitor adapter gets the full list and a copy without nulls and without
                // the current series, for example [A, self, null, B] gives [A, B].
                List<SerialEntity> serialList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(competitiveSerialList)) {
                    for (SerialEntity temp : competitiveSerialList) {
                        if (temp == null || serialId == temp.getId()) {
                            continue;
                        }
                        serialList.add(temp);
                    }
                }

                // At most three audio items are shown and the flag says more exist; for example 5
                // items show the first 3 with true, while 3 or fewer show all with false.
                if (CollectionUtils.size(rsp.getSeriesAudioList()) > 3) {
                    audioAdapter.setAudioList(rsp.getSeriesAudioList().subList(0, 3), true);
                } else {
                    audioAdapter.setAudioList(rsp.getSeriesAudioList(), false);
                }
                competitorSerialsAdapter.setCompetitiveSerials(competitiveSerialList);
                competitorSerialsAdapter.setSerialList(serialList);
                competitorSerialsAdapter.notifyDataSetChanged();

                List<SerialEntity> relatedSerialList = rsp.getRelatedSerialList();

                // An empty or missing related list leaves the related section as it was.
                if (CollectionUtils.isNotEmpty(relatedSerialList)) {
                    relateAdapter.setData(relatedSerialList);
                    relateAdapter.notifyDataSetChanged();
                }

                // The comment divider follows the entrance row, so it is hidden when that row is
                // gone.
                if (headerView.getHevEntrance().getVisibility() == View.GONE) {
                    headerView.getCommentDivider().setVisibility(View.GONE);
                }

                // The favorite prompt depends on a preference counter that starts at 1 and goes up
                // on each load that finds the prompt INVISIBLE. The first load reads 1 and stores
                // 2; the second reads 2, shows the prompt and stores 3; later loads read 3 or more
                // and never show it.
                if (ivFavoritePrompt.getVisibility() == View.INVISIBLE) {
                    int count = PreferenceUtils.getInt("serial_detail_fav_prompt", 1);
                    if (count == 2) {
                        ivFavoritePrompt.setVisibility(View.VISIBLE);
                        // The prompt slides up from 100 dp below after a 1 s delay.
                        ivFavoritePrompt.setTranslationY(DimensionUtils.dip2px(100));
                        ivFavoritePrompt.animate().translationY(0).setStartDelay(1000).start();

                        // After 6 s the prompt fades to alpha 0 but keeps VISIBLE, so later loads
                        // in this activity skip the counter block.
                        final Runnable dismissRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ivFavoritePrompt.animate().alpha(0).setDuration(100).start();
                            }
                        };

                        UiThreadUtils.postDelayed2(dismissRunnable, 6000);
                        // A tap removes the prompt at once and cancels both the running animation
                        // and the pending fade.
                        ivFavoritePrompt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ivFavoritePrompt.setVisibility(View.GONE);
                                ivFavoritePrompt.animate().cancel();
                                UiThreadUtils.removeCallbacks2(dismissRunnable);
                            }
                        });
                    }
                    PreferenceUtils.putInt("serial_detail_fav_prompt", ++count);
                }

                // The flag is cleared on the first load that reaches this check, whether or not a
                // price was present, so a first load with no dealer price means the prompt is
                // never shown.
                if (PreferenceUtils.getBoolean("serial_detail_ask_price_prompt", true)) {
                    long minDealerPrice = rsp.getDealerPriceMin();
                    if (minDealerPrice > 0) {
                        tvAskPricePrompt.setVisibility(View.VISIBLE);
                        // The lowest dealer price is formatted in units of 万 inside the prompt
                        // text.
                        tvAskPricePrompt.setText("本地网络最低报价" + McbdUtils.formatPriceWithOutW(minDealerPrice) + "万，询价还有议价空间");
                        tvAskPricePrompt.setTranslationY(DimensionUtils.dip2px(100));
                        tvAskPricePrompt.animate().translationY(0).setStartDelay(1000).start();

                        final Runnable dismissRunnable = new Runnable() {
                            @Override
                            public void run() {
                                tvAskPricePrompt.animate().alpha(0).setDuration(100).start();
                            }
                        };

                        // The ask-price prompt fades out after 5 s unless a tap removes it first.
                        UiThreadUtils.postDelayed2(dismissRunnable, 5000);
                        tvAskPricePrompt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvAskPricePrompt.setVisibility(View.GONE);
                                tvAskPricePrompt.animate().cancel();
                                UiThreadUtils.removeCallbacks2(dismissRunnable);
                            }
                        });
                    }
                    PreferenceUtils.putBoolean("serial_detail_ask_price_prompt", false);
                }
            }
            // Float ad, competitor ad and banner ad are requested whenever a series is known, even
            // after a null response when the series came from the Intent.
            if (serialEntity != null) {
                presenter.getFloatAd(serialEntity.getBrandId(), serialEntity.getId());
                presenter.getCompetitorAd(serialEntity.getBrandId(), serialEntity.getId());

                if (advertBannerAdapter != null) {
                    advertBannerAdapter.getAd(listView);
                }
            }
        }
    }

    /**
     * Rebuilds the year tabs by pairing tags and titles by index, with count taken from tags. Tabs
     * are added unselected, so no load fires while building. The posted runnable then selects the
     * tab whose tag matches, or the first tab when no tag is given, and that selection makes
     * onTabSelectedListener load the car list.
     */
    @Override
    public void updateTabList(List<String> tags, List<String> titles, final String tag) {
        tabLayout.removeAllTabs();
        if (CollectionUtils.isEmpty(tags) || CollectionUtils.isEmpty(titles)) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);

            int count = tags.size();
            for (int i = 0; i < count; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)).setTag(tags.get(i)), false);
            }

            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(tag)) {    //选中指定年款，否则默认第一个年款
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            // When the given tag matches no tab, nothing is selected and no car
                            // list is requested.
                            if (tab != null && tag.equals(tab.getTag())) {
                                tab.select();
                            }
                        }
                    } else {
                        if (tabLayout.getTabAt(0) != null) {
                            tabLayout.getTabAt(0).select();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateCarList(List<CarGroupEntity> data, boolean showMore, String tag) {
        // A null list leaves the current car list as it is.
        if (data != null) {
            carListAdapter.setData(data, showMore, tag);
            carListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateNewsFailed() {
        // A failed news page shows the error state in the load-more footer.
        loadMoreView.showNetError();
    }

    /**
     * A cursor of 2 or less is treated as the first page and clears the old articles before
     * appending, for example cursor 2 replaces the list while cursor 5 extends it; a null page is
     * ignored.
     */
    @Override
    public void updateNews(List<ArticleListEntity> data, long cursor) {
        if (data != null && newsAdapter != null) {
            if (cursor <= 2 && newsAdapter.getData() != null) {
                newsAdapter.getData().clear();
            }
            newsAdapter.appendData(data);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCompetitorAd(AdItemHandler adItemHandler) {
        // The competitor ad is attached only once a series is known.
        if (adItemHandler != null && competitorSerialsAdapter != null && serialEntity != null) {
            competitorSerialsAdapter.setAdItemHandler(adItemHandler);
        }
    }

    @Override
    public void onGetFloatAd(AdItemHandler adItemHandler) {
        // The float ad is passed on only while its layout exists; displayFloatAdIfNeed applies the
        // remaining conditions.
        if (adItemHandler != null && mFloatAd != null) {
            displayFloatAdIfNeed(adItemHandler);
        }
    }

    @Override
    public void onGetInterestedSecondCar(List<ErshouCheEntity> secondCarList) {
        if (interestedSecondCarAdapter != null) {
            // The second-hand section receives the current series along with the list before
            // redrawing.
            interestedSecondCarAdapter.setSerialEntity(serialEntity);
            interestedSecondCarAdapter.setSecondCarList(secondCarList);
            interestedSecondCarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetNewsAd(AdItemHandler adItemHandler) {
        // A null handler is passed through, so it can also clear the news ad.
        if (newsAdapterWrapper != null) {
            newsAdapterWrapper.setAdItem(adItemHandler);
        }
    }

    @Override
    public void updateDownPayment(SerialRecommendEntity serialRecommendEntity) {
        // A null recommendation leaves the header's down-payment area unchanged.
        if (serialRecommendEntity != null) {
            headerView.updateDownPayment(serialRecommendEntity);
        }
    }

    /**
     * Switches between a light toolbar (no background, white icons and text, status bar color 0,
     * mode 0) and a dark one (title bar drawable, theme tints, status bar color, mode 1). A call
     * with the current mode returns at once. toolbarLight is stored before the ivBack check, so a
     * call made before the views exist still records the mode. The title's right-hand arrow is
     * re-tinted only when one is set.
     */
    private void updateToolbarColor(boolean lightMode) {
        if (toolbarLight == lightMode) {
            return;
        }

        toolbarLight = lightMode;

        if (ivBack == null) {
            return;
        }

        int toolbarIconTintColor = ContextCompat.getColor(this, lightMode ? R.color.mcbd__white : R.color.core__title_bar_icon_tint_color);
        int toolbarTitleTextColor = ContextCompat.getColor(this, lightMode ? R.color.mcbd__white : R.color.core__title_bar_text_color);
        toolbar.setBackground(lightMode ? null : ContextCompat.getDrawable(this, R.drawable.core__title_bar_drawable));
        Drawable backDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.core__title_bar_back_icon).mutate());
        DrawableCompat.setTint(backDrawable, toolbarIconTintColor);
        ivBack.setImageDrawable(backDrawable);
        tvTitle.setTextColor(toolbarTitleTextColor);
        Drawable[] drawables = tvTitle.getCompoundDrawables();
        if (drawables[2] != null) {
            Drawable arrowDrawable = drawables[2];
            DrawableCompat.setTint(DrawableCompat.wrap(arrowDrawable.mutate()), toolbarIconTintColor);
            tvTitle.setCompoundDrawables(null, null, arrowDrawable, null);
        }
        tvMenu.setTextColor(toolbarTitleTextColor);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.mcbd__weizhi).mutate();
        Drawable whiteDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(whiteDrawable, toolbarIconTintColor);
        ivMenu.setImageDrawable(whiteDrawable);
        setStatusBarColor(lightMode ? 0 : ContextCompat.getColor(this, R.color.core__status_bar_color));
        setStatusBarMode(lightMode ? 0 : 1);
    }

    /**
     * Drives the toolbar mode and the top tab bar from how far the header has scrolled; both need
     * the header as the first visible item.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Nothing changes before the series loads or for series with infoIntegrity 0.
            if (serialEntity == null || serialEntity.getInfoIntegrity() == 0) {
                return;
            }
            final boolean hasCoverImage = presenter != null && presenter.getRsp() != null && StringUtils.isNotEmpty(presenter.getRsp().getAppearanceImage());

            // With a cover image, the toolbar goes dark once the header top has moved beyond the
            // cover bottom minus 40 dp, and light otherwise. Example: cover bottom 600 px and 40
            // dp = 120 px, so a header top of -500 gives 500 > 480 and dark mode, while -400 gives
            // light mode.
            if (hasCoverImage) {
                if (firstVisibleItem == 0 && Math.abs(headerView.getTop()) > headerView.getIvCover().getBottom() - DimensionUtils.dip2px(40)) {
                    updateToolbarColor(false);
                } else if (firstVisibleItem == 0) {
                    updateToolbarColor(true);
                }
            }

            // When remote config reports showBundle 0, the top tab bar never appears.
            if (showBundle == 0) {
                return;
            }
            // The bar fades in and slides down from -40 dp once the header has scrolled more than
            // the cover bottom plus 40 dp, 40 dp later than the toolbar switch, provided it is
            // hidden and not already animating.
            if (firstVisibleItem == 0 && layoutTopTab.getVisibility() != View.VISIBLE && Math.abs(headerView.getTop()) > headerView.getIvCover().getBottom() + DimensionUtils.dip2px(40) &&
                    !topTabShowAnimRunning) {

                layoutTopTab.animate().cancel();
                layoutTopTab.setAlpha(0);
                layoutTopTab.setTranslationY(-DimensionUtils.dip2px(40));
                layoutTopTab.animate().alpha(1).translationY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        topTabShowAnimRunning = true;
                        layoutTopTab.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        topTabShowAnimRunning = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topTabShowAnimRunning = false;
                    }
                }).start();
            } else if (Math.abs(headerView.getTop()) < (headerView.getIvCover().getBottom() + DimensionUtils.dip2px(40)) && layoutTopTab.getVisibility() == View.VISIBLE && !topTabHideAnimRunning) {
                // Scrolling back under the threshold hides the bar at once without an animation.
                layoutTopTab.animate().cancel();
                layoutTopTab.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Read once, when the activity object is created.
     */
    private int showBundle = RemoteConfigValueProvider.getInstance().showBundle();

    /**
     * Loads the car list for the selected year tag, passing the stored show-more flag or false
     * when the map has none; any exception is only logged.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                String tabTag = (String) tab.getTag();
                if (tabTag != null) {
                    Boolean value = presenter.getNeedShowMoreMaps().get(tabTag);
                    presenter.getCarListByTabTag(tabTag, value != null ? value : false);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("Exception", e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * After show-more is tapped, the tag's flag is stored as false and the list reloads with it,
     * so the tab stays expanded when selected again.
     */
    @Override
    public void onShowMoreClickListener(View v, String tabTag) {
        UserBehaviorStatisticsUtils.onEvent(this, "点击查看更多车型");
        presenter.getNeedShowMoreMaps().put(tabTag, false);
        presenter.getCarListByTabTag(tabTag, false);
    }

    /**
     * Plays three animations for an added pk car: the inflated animator on the pk button
     * background, a pulse on the first child of pkLayout, and a red "+1" that flies from the
     * tapped view to the pk button. A null view or missing pkLayout skips all of them.
     */
    @Override
    public void onAddPk(final View view) {
        if (view == null || pkLayout == null) {
            return;
        }
        final Animator buttonAnimator = AnimatorInflater.loadAnimator(view.getContext(), R.animator.mcbd__serial_detail_pk_button);
        buttonAnimator.setTarget(pkButton.getBgView());
        buttonAnimator.start();

        final View colorBg = pkLayout.getChildAt(0);
        colorBg.setScaleY(1);
        colorBg.setScaleX(1);
        colorBg.setAlpha(1f);
        // The pulse waits 600 ms, then over 300 ms doubles in size and fades to 0.1 alpha, and is
        // hidden at the end; its scale and alpha are reset first so repeated adds start from the
        // same state.
        colorBg.animate().alpha(0.1f).scaleX(2).scaleY(2).setStartDelay(600).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                colorBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                colorBg.setVisibility(View.GONE);
            }
        }).start();

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The start point is the horizontal center of the tapped view's top edge in screen
        // coordinates; the end point is the pk button's center in window coordinates.
        int startX = location[0] + view.getWidth() / 2;
        int startY = location[1];
        pkButton.getLocationInWindow(location);
        int endX = location[0] + pkButton.getWidth() / 2;
        int endY = location[1] + pkButton.getHeight() / 2;

        final TextView textView = new TextView(this);
        textView.setText("+1");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(ContextCompat.getColor(this, R.color.mcbd__red));

        // The text is added to the decor view so it can move over the whole window, not only the
        // list.
        final ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        parent.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ValueAnimator xAnimator = ObjectAnimator.ofFloat(textView, "translationX", startX, endX);
        ValueAnimator yAnimator = ObjectAnimator.ofFloat(textView, "translationY", startY, endY);
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        alphaAnimator.setInterpolator(PathInterpolatorCompat.create(0.8f, 0.01f, 0.98f, 0.48f));

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        xAnimator.setInterpolator(PathInterpolatorCompat.create(0.8f, 0.01f, 0.54f, 0.93f));
        // The anticipate interpolator first moves the text back past its start before it travels
        // down to the button; x and alpha use their own curves over the same 600 ms.
        yAnimator.setInterpolator(new AnticipateInterpolator(3.2f));
        animatorSet.playTogether(xAnimator, yAnimator, alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are dropped and the temporary text removed once the flight ends, so
                // each add leaves no view behind.
                animatorSet.removeAllListeners();
                parent.removeView(textView);
            }
        });
        animatorSet.start();
    }

    /**
     * An area change refreshes the menu label and re-requests the detail for the new area code;
     * news and car lists are not requested again here.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof AreaContext) {
            if (tvMenu != null) {
                tvMenu.setText(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
            }
            String areaCode = AreaContext.getInstance().getCurrentAreaCode();
            if (presenter != null) {
                presenter.getSerialDetail(String.valueOf(serialId), areaCode);
            }
        }
    }

    /**
     * When more news pages exist, LoadMoreSupport attaches the footer and wraps the scroll
     * listener; otherwise the plain scroll listener is restored. Either way the footer is told
     * whether more pages exist.
     */
    @Override
    public void hasMorePage(boolean hasMorePage) {
        if (loadMoreView != null) {
            if (hasMorePage) {
                LoadMoreSupport.enableLoadMore(listView, loadMoreView, onScrollListener);
            } else {
                listView.setOnScrollListener(onScrollListener);
            }
            loadMoreView.setHasMore(hasMorePage);
        }
    }

}
