/*
 * Shows the configuration of one car model as a sectioned list with pinned group headers, plus a
 * slide-up group menu, a share action and a bargain entry. The model id arrives as a long extra
 * written by launch, and initData passes it to ConfigurationCarPresenter. The presenter reports
 * back through the IConfigurationCarView callbacks at the end of the class. updateCarList caches
 * the CarEntity that share and the bargain button read, and updateConfigurationList fills the
 * adapter. The menu panel and its mask are shown and hidden together, and isShowMenu records which
 * state is current.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import navigation.UrlRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.configuration.presenter.ConfigurationCarPresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IConfigurationCarView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.CaptureActivityProgramDataProvider;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;
import com.solvino.qichebaojia.lib.utils.FinishHelper;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 配置目录Activity
 */
public class ConfigurationCarActivity extends BaseActivity implements IConfigurationCarView {
    /**
     * Extra key under which launch stores the model id as a long; initVariables reads the same key
     * with -1 as the fallback.
     */
    public static final String KEY_CONFIGURATION_CAR_ENTITY = "key_configuration_car_entity";
    private ConfigurationCarAdapter adapter;
    private PinnedHeaderListView listView;
    private TextView tvTitle;
    private ImageView ivShare,ivMenu;
    /**
     * True while the menu panel is open; the menu button uses it to toggle, and only
     * animateShowPanel and animateHidePanel change it.
     */
    private boolean isShowMenu;
    private ViewGroup layoutMaskContainer,layoutConfigurationMenu;
    private HorizontalElementView<ConfigurationGroupEntity> hevMenu;
    /**
     * Model id; it stays -1 until initVariables reads a value, and any negative value stops
     * initData from requesting data.
     */
    private long carId = -1;
    private ConfigurationCarPresenter presenter;
    /**
     * Car details from the presenter; null until updateCarList receives a non-null entity, so
     * share and the bargain button check it before use.
     */
    private CarEntity carEntity;
    private ImageView ivPkCity;

    public static void launch(Context context, long configurationCarEntity) {
        launch(context, configurationCarEntity, null);
    }

    /**
     * fromApp is added only when non-null, so the two-argument form sends no such extra.
     */
    public static void launch(Context context, long configurationCarEntity, String fromApp) {
        Intent intent = new Intent(context, ConfigurationCarActivity.class);
        intent.putExtra(KEY_CONFIGURATION_CAR_ENTITY, configurationCarEntity);
        if (fromApp != null) {
            intent.putExtra("fromApp", fromApp);
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 菜单按钮点击事件
     **/
    View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that OnClickUtils reports as too fast are dropped, so neither the statistics
            // event nor the toggle happens for them.
            if (!OnClickUtils.isOnClickTooFast()) {
                UserBehaviorStatisticsUtils.onEvent(ConfigurationCarActivity.this, "点击参配目录");
                if (isShowMenu) {
                    animateHidePanel(layoutConfigurationMenu);
                } else {
                    // The menu is refilled from the presenter on every open, so it shows the
                    // groups loaded most recently.
                    hevMenu.setData(presenter.getMenuList());
                    animateShowPanel(layoutConfigurationMenu);
                }
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.mcbd__configuration_car_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // A missing value yields -1, which the check below treats as invalid.
        carId = savedInstanceState.getLong(KEY_CONFIGURATION_CAR_ENTITY, -1);
        //参数无效
        if (carId < 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("车型配置");
        findViewById(R.id.iv_configuration_car_navigation_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEventClickBack(ConfigurationCarActivity.this);
                finish();
            }
        });
        listView = (PinnedHeaderListView) findViewById(R.id.lv_configuration_car);
        tvTitle = (TextView) findViewById(R.id.tv_configuration_car_title);
        tvTitle.setText(getStatName());
        tvTitle.setText("车型配置");
        ivShare = (ImageView) findViewById(R.id.iv_configuration_car_share);
        ivMenu = (ImageView) findViewById(R.id.iv_configuration_car_menu);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        ivMenu.setOnClickListener(onMenuClickListener);
        layoutMaskContainer = (ViewGroup) findViewById(R.id.layout_configuration_car_mask_container);
        layoutConfigurationMenu = (ViewGroup) findViewById(R.id.layout_configuration_car_menu);
        // Unchecked cast; the element type matches the adapter and item listener set below, which
        // both work on ConfigurationGroupEntity.
        hevMenu = (HorizontalElementView<ConfigurationGroupEntity>) findViewById(R.id.hev_configuration_car_menu);
        ivPkCity = (ImageView)findViewById(R.id.iv_pk_city);

        //点击遮罩层隐藏配置目录
        layoutMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateHidePanel(layoutConfigurationMenu);
            }
        });
        ivPkCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before the car details load, because the route needs both the
                // series id and the car id.
                if (carEntity != null) {
                    UserBehaviorStatisticsUtils.onEvent(ConfigurationCarActivity.this, "点击全城砍价");
                    UrlRouter.open("http://car.nav.router.example/inquiry/bargain?serialId=" + carEntity.getSerialId() +
                            "&carId=" + carEntity.getId() + "&entrancePage2=1400700");
                }
            }
        });

        hevMenu.setAdapter(new HorizontalElementView.HEMAdapter<ConfigurationGroupEntity>() {
            @Override
            public void getView(View itemView, ConfigurationGroupEntity item, int position) {
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_menu_hev_title);
                if (item != null) {
                    tvTitle.setText(item.getGroupName());
                }
            }
        });

        hevMenu.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<ConfigurationGroupEntity>() {
            @Override
            public void onItemClick(View button, List<ConfigurationGroupEntity> datas, ConfigurationGroupEntity currentEntity, int position) {
                // The presenter turns the tapped group into the list position of its section, the
                // list jumps there, and then the menu closes.
                int sectionPositionByGroupEntity = presenter.getSectionPositionByGroupEntity(currentEntity);
                listView.setSelection(sectionPositionByGroupEntity);
                animateHidePanel(layoutConfigurationMenu);
            }
        });

        //设置适配器
        adapter = new ConfigurationCarAdapter(this);
        // The presenter must exist before initData runs and before the menu button is tapped,
        // since both call into it.
        presenter = new ConfigurationCarPresenter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Skipped for a negative id, so no request is made.
        if (carId >= 0) {
            presenter.getConfiguration(carId);
        }
    }

    /***
     * 分享
     */
    private void share() {
        UserBehaviorStatisticsUtils.onEvent(ConfigurationCarActivity.this, "点击分享");
        ShareManager.Params shareParams = new ShareManager.Params("qichebaojia-serial");
        // The program route always carries the model id, even while carEntity is still null.
        String subProgramRoute = "/pages/car/configuration/configuration?modelId=" + carId;
        // The extra share fields need the car details; without them the dialog gets only the share
        // key and the route.
        if (carEntity != null) {
            Map<String, String> params = new HashMap<>();
            params.put("serialId", String.valueOf(carEntity.getSerialId()));
            params.put("carId", String.valueOf(carId));
            params.put("page", "car");
            // Series name and model name are joined with no separator, so "A" and "B" give "AB".
            params.put("serialName", carEntity.getSerialName() + carEntity.getName());
            // The price formatted by McbdUtils gets the 万 unit appended as text.
            params.put("guidePrice", McbdUtils.formatPriceWithOutW(carEntity.getPrice()) + "万");
            shareParams.setExtraParameterObject(params);
        }

        ShareManager.getInstance().launchShareDialogWithCallback(McbdShareDialog.newInstance(new CaptureActivityProgramDataProvider(subProgramRoute, this)), shareParams, new DefaultShareCallback());
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retry path: the load view is shown again and the same request is repeated through
        // initData.
        super.onLoadViewRefresh();
        showLoadView();
        initData();
    }

    @Override
    public void finish() {

        // Finishing is handed to FinishHelper; super.finish runs here only when FinishHelper calls
        // finishCurrentActivity.
        new FinishHelper(this, new FinishHelper.ActivityFinisher() {
            @Override
            public void finishCurrentActivity() {
                ConfigurationCarActivity.super.finish();
            }
        }).finish();
    }

    @Override
    public String getStatName() {
        return "车型参配页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // The model id is the only key property passed to PropertiesBuilder.
        return new PropertiesBuilder()
                .putIfGtZero("modelId", carId)
                .buildProperties();
    }

    /**
     * 隐藏配置目录
     */
    private void animateHidePanel(final View panel) {
        // Hiding is immediate: a running show animation is cancelled before the panel becomes
        // GONE, so it cannot keep moving a hidden panel.
        layoutMaskContainer.setVisibility(View.GONE);
        isShowMenu = false;
        panel.animate().cancel();
        panel.setVisibility(View.GONE);
    }

    /**
     * 显示配置目录
     */
    private void animateShowPanel(final View panel) {
        layoutMaskContainer.setVisibility(View.VISIBLE);
        isShowMenu = true;
        // The panel must be VISIBLE before it is measured; it then starts one panel height below
        // its resting place and slides up to translation 0.
        panel.setVisibility(View.VISIBLE);
        // A panel that was never laid out reports height 0, so it is measured first to give
        // getMeasuredHeight a value for the start offset.
        ensureViewHeight(panel);
        panel.setTranslationY(panel.getMeasuredHeight());
        panel.animate()
                .translationY(0)
                .start();
    }

    /**
     * 确定配置目录的高度
     */
    private void ensureViewHeight(View v) {
        // Measured with UNSPECIFIED in both directions, so the panel takes its natural size; once
        // it has been laid out, its existing measurement is kept.
        if (v.getHeight() <= 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    public void onNetError() {
        this.showNetError();
    }

    @Override
    public void onRequestFailed() {
        this.showError();
    }

    @Override
    public void updateCarList(CarEntity carEntity) {
        // A null entity keeps the previous one instead of clearing it.
        if (carEntity != null) {
            this.carEntity = carEntity;
        }
    }

    @Override
    public void updateConfigurationList(List<ConfigurationGroupEntity> allCartypeConfigurationList) {
        // A null list, or an adapter not yet created by initViews, shows the empty state instead
        // of content.
        if (allCartypeConfigurationList == null || adapter == null) {
            this.showEmpty();
            return;
        }
        this.showContent();
        // setData ignores null and replaces the old groups; notifyDataSetChanged then redraws the
        // list.
        adapter.setData(allCartypeConfigurationList);
        adapter.notifyDataSetChanged();
    }
}
