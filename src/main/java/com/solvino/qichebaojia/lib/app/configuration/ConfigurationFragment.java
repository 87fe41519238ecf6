/*
 * Shows a side-by-side car configuration table: a horizontal row of car header cells sits above a
 * vertical list of grouped parameter rows, plus a separate sticky cell for a pinned car. Arguments
 * travel from newInstance through the Bundle into initVariables, and initViews builds the views,
 * adapters and presenter before initData asks the presenter to load. The presenter answers through
 * the IConfigurationView callbacks (updateCarList, updateConfigurationList, removeCar, pinCar,
 * unpinCar), which refill both adapters and the title. User adds, removes and pins go to the
 * presenter and are mirrored to an optional OnCompareCarChangeListener, while incoming onSync
 * calls apply the same changes made elsewhere.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.configuration.presenter.ConfigurationPresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IConfigurationView;
import com.solvino.qichebaojia.lib.app.configuration.widget.ConfigurationRecyclerView;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnCompareCarChangeListener;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.ToastUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置Fragment
 */
public class ConfigurationFragment extends BaseFragment implements IConfigurationView, OnCompareCarChangeListener {
    private static final String TAG = "ConfigurationFragment";
    /**
     * Request code used both to launch the car picker in onClickCar and to recognise its answer in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_ADD_CAR = 2323;
    private static final String KEY_CONFIGURATION_FOOTER_ADD_CAR = "key_configuration_footer_add_car";

    /**
     * Car ids to compare; null when newInstance got an empty or null list, because the key is then
     * never written.
     */
    private List<String> carIdList;
    /**
     * Stays -1 unless newInstance received a positive id, so -1 means no series was given.
     */
    private long serialId = -1;
    private boolean showFooterAddCar = true;

    private SwitchCompat switchHideSame;
    private StickySectionHeaderRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ConfigurationRecyclerAdapter recyclerAdapter;
    private PopupWindow popupWindowMenu;
    private ConfigurationRecyclerView rvHeaderCell;
    private ConfigurationHeaderCellAdapter headerCellAdapter;
    private View layoutStickyCar;
    private ConfigurationHeaderCellViewHolder stickyCarHolder;
    /**
     * Ensures the rotate-to-landscape hint toast shows at most once per fragment instance; it is
     * not saved to the Bundle, so a recreated fragment shows it again.
     */
    private boolean toastToLandScapeShowed;

    private ConfigurationPresenter presenter;
    private OnCompareCarChangeListener onCompareCarChangeListener;

    private View mPageLeft;
    private View mPageRight;
    /**
     * Width in pixels of one car column, shared by the header adapter, the row adapter, the sticky
     * cell and the paging arithmetic; initViews usually recomputes it from the screen size.
     */
    private int cellWidth = DimensionUtils.dip2px(110f);

    /**
     * Only non-empty id lists and positive series ids are stored, so initVariables falls back to
     * null and -1 for them; the footer flag is always stored.
     */
    public static ConfigurationFragment newInstance(ArrayList<String> carIdList, long serialId, boolean showFooterAddCar) {
        ConfigurationFragment f = new ConfigurationFragment();
        Bundle b = new Bundle();
        if (CollectionUtils.isNotEmpty(carIdList)) {
            b.putStringArrayList("key_configuration_car_entity_list",
                    carIdList);
        }
        if (serialId > 0) {
            b.putLong("key_configuration_serial_id",
                    serialId);
        }
        b.putBoolean(KEY_CONFIGURATION_FOOTER_ADD_CAR, showFooterAddCar);
        f.setArguments(b);
        return f;
    }

    /**
     * Reads back the keys written by newInstance; getBoolean would default to false if the footer
     * key were absent.
     */
    @Override
    public void initVariables(Bundle b) {
        carIdList = b.getStringArrayList("key_configuration_car_entity_list");
        serialId = b.getLong("key_configuration_serial_id", -1);
        showFooterAddCar = b.getBoolean(KEY_CONFIGURATION_FOOTER_ADD_CAR);
    }

    /**
     * Order matters here: cellWidth must be final before either adapter is created, and the
     * presenter is built last from the values read in initVariables.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Two columns fit the shorter screen side after a 100dp left area and three 1px
            // dividers; for example a 1080px short side at density 3 gives (1080 - 300 - 3) / 2 =
            // 388px.
            cellWidth = (Math.min(ScreenUtils.getScreenWidth(wm), ScreenUtils.getScreenHeight(wm))
                    - DimensionUtils.dip2px(100)
                    - 3 * getResources().getDimensionPixelSize(R.dimen.mcbd__default_divider_height_1px)) / 2;
        }
        View viewRoot = inflater.inflate(R.layout.mcbd__configuration_fragment, container, false);
        getLoadView().setEmptyText("暂无参数配置~");
        switchHideSame = (SwitchCompat) viewRoot.findViewById(R.id.switch_configuration_hide_same);
        // Checked shows only rows that differ between cars, unchecked shows all rows; each branch
        // also logs a statistics event, which casts the activity to UserBehaviorStatProviderA.
        switchHideSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击隐藏相同", "配置TAB");
                    presenter.showDifferentConfiguration();
                } else {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击全部参数", "配置TAB");
                    presenter.showAllConfiguration();
                }
            }
        });
        // Tapping the first header cell flips the switch, which runs the listener above just as a
        // direct tap would.
        viewRoot.findViewById(R.id.v_configuration_first_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchHideSame.toggle();
            }
        });
        ImageView ivConfigurationMenu = (ImageView) viewRoot.findViewById(R.id.iv_configuration_menu);
        rvHeaderCell = (ConfigurationRecyclerView) viewRoot.findViewById(R.id.rv_configuration_header_cell);
        layoutStickyCar = viewRoot.findViewById(R.id.layout_sticky_car);
        layoutStickyCar.setBackgroundColor(Color.WHITE);

        recyclerView = (StickySectionHeaderRecyclerView) viewRoot.findViewById(R.id.rv_configuration);

        mPageLeft = viewRoot.findViewById(R.id.v_configuration_page_left);
        mPageRight = viewRoot.findViewById(R.id.v_configuration_page_right);

        if (getActivity() != null) {
            Drawable drawMenu = ContextCompat.getDrawable(getActivity(), R.drawable.mcbd__weizhi);
            if (drawMenu != null) {
                // mutate() gives this ImageView its own drawable state, so the tint does not
                // spread to other users of the same resource.
                drawMenu = DrawableCompat.wrap(drawMenu.mutate());
                DrawableCompat.setTint(drawMenu,
                        ContextCompat.getColor(getActivity(), R.color.core__title_bar_icon_tint_color));
                ivConfigurationMenu.setImageDrawable(drawMenu);
            }
        }
        ivConfigurationMenu.setOnClickListener(onMenuClickListener);

        headerCellAdapter = new ConfigurationHeaderCellAdapter(getActivity(), cellWidth);
        headerCellAdapter.setOnItemClickListener(onItemClickListener);
        headerCellAdapter.setOnRemoveListener(onRemoveListener);
        // With no item animator, header cell changes from notifyDataSetChanged appear at once
        // instead of animating.
        rvHeaderCell.setItemAnimator(null);
        rvHeaderCell.setAdapter(headerCellAdapter);
        // Hides the left paging arrow once item 0 is fully visible and the right arrow once the
        // last item is, showing each again otherwise; for example with 4 items and items 1 and 2
        // fully visible both arrows show.
        rvHeaderCell.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = rvHeaderCell.getLinearLayoutManager();
                if (llm != null) {
                    int firstVisiblePosition = llm.findFirstCompletelyVisibleItemPosition();
                    int lastVisiblePosition = llm.findLastCompletelyVisibleItemPosition();
                    if (firstVisiblePosition == 0) {
                        mPageLeft.setVisibility(View.GONE);
                    } else if (mPageLeft.getVisibility() != View.VISIBLE) {
                        mPageLeft.setVisibility(View.VISIBLE);
                    }
                    if (lastVisiblePosition == llm.getItemCount() - 1) {
                        mPageRight.setVisibility(View.GONE);
                    } else if (mPageRight.getVisibility() != View.VISIBLE) {
                        mPageRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAdapter = new ConfigurationRecyclerAdapter(this, getActivity(), cellWidth);
        // Cross-wiring: the row adapter gets the header row as its scroll and scroll-target
        // listener, and the header row gets the adapter as its dispatch targets, so horizontal
        // movement can be relayed between them.
        recyclerAdapter.addOnScrollChangedListener(rvHeaderCell, rvHeaderCell);
        recyclerAdapter.addOnScrollTargetChangedListener(rvHeaderCell, rvHeaderCell);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        rvHeaderCell.setDispatchListener(recyclerAdapter);
        rvHeaderCell.setTargetChangedDispatch(recyclerAdapter);

        // Pages the header row one column left; if the first visible cell is only partly shown it
        // aligns that cell to the left edge instead, for example cellWidth 388 and offset 500 give
        // firstVisible 1, target 388 and a scroll of -112.
        mPageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayoutManager linearLayoutManager = rvHeaderCell.getLinearLayoutManager();
                // Guards against a missing layout manager or a zero width, which would make the
                // column arithmetic meaningless.
                if (linearLayoutManager == null || headerCellAdapter == null || cellWidth <= 0) {
                    return;
                }
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int firstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                rvHeaderCell.makeSelfAsScrollDispatcher();
                if (firstVisibleItem != firstCompletelyVisibleItem) {
                    int scrollX = rvHeaderCell.computeHorizontalScrollOffset();
                    int targetX = firstVisibleItem * cellWidth;
                    rvHeaderCell.smoothScrollBy(targetX - scrollX, 0);
                } else {
                    rvHeaderCell.smoothScrollBy(-cellWidth, 0);
                }
            }
        });

        // Pages one column right, or snaps to the first fully visible cell when a partial cell
        // leads; for example offset 500 with cellWidth 388 gives firstCompletely 2, target 776 and
        // a scroll of +276.
        mPageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayoutManager linearLayoutManager = rvHeaderCell.getLinearLayoutManager();
                if (linearLayoutManager == null || headerCellAdapter == null || cellWidth <= 0) {
                    return;
                }
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int firstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                rvHeaderCell.makeSelfAsScrollDispatcher();
                if (firstVisibleItem != firstCompletelyVisibleItem) {
                    int scrollX = rvHeaderCell.computeHorizontalScrollOffset();
                    // The target assumes every header cell is exactly cellWidth wide, so the
                    // column index times the width gives its offset.
                    int targetX = firstCompletelyVisibleItem * cellWidth;
                    rvHeaderCell.smoothScrollBy(targetX - scrollX, 0);
                } else {
                    rvHeaderCell.smoothScrollBy(cellWidth, 0);
                }
            }
        });

        presenter = new ConfigurationPresenter(this, carIdList, serialId);
        return viewRoot;
    }

    /**
     * A non-empty id list shows the title with its count at once and loads; otherwise a series id
     * loads; with neither the empty state is shown and nothing is requested.
     */
    @Override
    protected void initData() {
        if (CollectionUtils.isNotEmpty(carIdList)) {
            updateTitle(carIdList.size());
            presenter.getConfiguration();
        } else if (serialId >= 0) {
            presenter.getConfiguration();
        } else {
            super.showEmpty();
        }
    }

    /**
     * Retry from the load view: shows the spinner again and repeats the same presenter request.
     */
    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        presenter.getConfiguration();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    /**
     * Runs on rotation: shows the action bar and parent title bar only in portrait, dismisses an
     * open menu popup because it was laid out for the old orientation, then re-syncs both lists
     * once the new layout is done.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Copies the new orientation into the resource configuration, so later reads of
        // getResources().getConfiguration() in this fragment see it.
        getResources().getConfiguration().orientation = newConfig.orientation;
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (getActivity() != null && getActivity().getActionBar() != null) {
            if (isPortrait) {
                getActivity().getActionBar().show();
            } else {
                getActivity().getActionBar().hide();
            }
        }
        // Only these two parent fragment types have their title bar toggled; any other parent is
        // left alone.
        if (getParentFragment() instanceof SeriesConfigurationFragment) {
            ((SeriesConfigurationFragment) getParentFragment()).toggleTitleBar(isPortrait);
        } else if (getParentFragment() instanceof CarListConfigurationFragment) {
            ((CarListConfigurationFragment) getParentFragment()).toggleTitleBar(isPortrait);
        }
        if (popupWindowMenu != null && popupWindowMenu.isShowing()) {
            popupWindowMenu.dismiss();
        }
        if (rvHeaderCell != null) {
            if (recyclerView != null) {
                // Each global layout listener removes itself after its first run, so the work
                // happens once after the rotated layout and not on every later layout pass.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.onConfigurationChanged(newConfig);
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            rvHeaderCell.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Pushes the header row's current horizontal offset to the row adapter so the
                    // rows line up with the header cells at the new widths, then refreshes them.
                    int scrollX = rvHeaderCell.computeHorizontalScrollOffset();
                    recyclerAdapter.notifyOnScrollChanged(rvHeaderCell, 0, 0, scrollX, 0);
                    recyclerAdapter.notifyDataSetChanged();
                    rvHeaderCell.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with picker extras is handled; the picked car is rejected when
        // getCanPk() is 0 or when the presenter already has it, otherwise it is added with flag
        // true and mirrored to the listener.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_ADD_CAR && SelectCarHelper.hasResultExtra(data)) {
                CarEntity carEntity = SelectCarHelper.parseResult(data).getCarEntity();
                if (carEntity.getCanPk() == 0) {
                    ToastUtils.showToast("该车尚未公布参数配置，无法进行对比");
                } else if (presenter.exist(carEntity)) {
                    ToastUtils.showToast("该车型已存在");
                } else {
                    presenter.addCar(carEntity, true);
                    if (onCompareCarChangeListener != null) {
                        onCompareCarChangeListener.onSyncAddCar(carEntity);
                    }
                }
            }
        }
    }

    @Override
    public boolean getFooterAddCar() {
        return showFooterAddCar;
    }

    public void setOnCompareCarChangeListener(OnCompareCarChangeListener onCompareCarChangeListener) {
        this.onCompareCarChangeListener = onCompareCarChangeListener;
    }

    /**
     * Builds the title from the mode and count, for example three real cars in compare mode give
     * 车型对比(3); counts of 0 or 1 add nothing, and with neither ids nor series the base text stays
     * empty.
     */
    private void updateTitle(final int realCarNum) {
        StringBuilder s = new StringBuilder();
        if (CollectionUtils.isNotEmpty(carIdList)) {
            s.append("车型对比");

        } else if (serialId > 0) {
            s.append("参数配置");
        }
        if (realCarNum > 1) {
            s.append("(").append(realCarNum).append(")");
        }
        // Under a series parent the text goes on that parent's tab; otherwise it becomes the
        // activity title when one is attached.
        if (getParentFragment() instanceof SeriesConfigurationFragment) {
            ((SeriesConfigurationFragment) getParentFragment()).setConfigurationTabText(s.toString());

        } else {
            if (getActivity() != null) {
                getActivity().setTitle(s.toString());
            }
        }
    }

    @Override
    public void onNetError() {
        showNetError();
    }

    @Override
    public void onRequestFailed() {
        showError();
    }

    /**
     * Refills both adapters, then waits for the header row's next layout to push its scroll offset
     * to the rows, since the offset is only valid after the removed cell is gone; the title counts
     * only cars with positive ids.
     */
    @Override
    public void removeCar(List<CarEntity> cars, List<ConfigurationGroupEntity> configurationGroups, final int firstShowingItemPosition) {
        if (cars == null || configurationGroups == null) {
            return;
        }

        // Header cells get the standard notifyDataSetChanged while the row adapter is refreshed
        // through its own notifyDataSetChange inside the layout callback.
        headerCellAdapter.setData(cars);
        headerCellAdapter.notifyDataSetChanged();
        recyclerAdapter.setData(configurationGroups);
        rvHeaderCell.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollX = rvHeaderCell.computeHorizontalScrollOffset();
                recyclerAdapter.notifyOnScrollChanged(rvHeaderCell, 0, 0, scrollX, 0);
                recyclerAdapter.notifyDataSetChange();
                rvHeaderCell.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Entries with id 0 or below, such as the add-car cell id checked in onClickCar, are not
        // counted; for example ids 12, 34 and -111 give 2.
        int realCarNum = 0;
        for (CarEntity carEntity : cars) {
            if (carEntity.getId() <= 0) {
                continue;
            }
            realCarNum++;
        }
        updateTitle(realCarNum);
    }

    /**
     * Shows the pinned car in the separate sticky cell and tells the row adapter to render in
     * pinned mode after refilling both adapters.
     */
    @Override
    public void pinCar(CarEntity carEntity, final int firstShowingItemPosition, List<CarEntity> cars, List<ConfigurationGroupEntity> configurationGroups) {
        if (cars == null || configurationGroups == null) {
            return;
        }

        // The holder is made once around layoutStickyCar and reused for later pins, and its width
        // is forced to cellWidth so it matches the header cells.
        if (stickyCarHolder == null) {
            stickyCarHolder = new ConfigurationHeaderCellViewHolder(layoutStickyCar);
            if (cellWidth > 0) {
                ViewGroup.LayoutParams params = stickyCarHolder.itemView.getLayoutParams();
                if (params == null) {
                    // RecyclerView.LayoutParams is used when the view had none, since the holder
                    // class is built around RecyclerView item views.
                    params = new RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params.width = cellWidth;
                }
                stickyCarHolder.itemView.setLayoutParams(params);
            }
        }
        layoutStickyCar.setVisibility(View.VISIBLE);
        stickyCarHolder.update(carEntity, true, onPinnedCarRemoveListener, onItemClickListener);

        headerCellAdapter.setData(cars);
        headerCellAdapter.notifyDataSetChanged();
        recyclerAdapter.setData(configurationGroups);
        recyclerAdapter.pinItem(true);
        recyclerAdapter.notifyDataSetChange();
    }

    /**
     * Reverses pinCar's visible effects: hides the sticky cell and switches the row adapter out of
     * pinned mode without touching its data.
     */
    @Override
    public void unpinCar(CarEntity carEntity) {
        layoutStickyCar.setVisibility(View.GONE);
        recyclerAdapter.pinItem(false);
        recyclerAdapter.notifyDataSetChange();
    }

    @Override
    public void updateCarList(List<CarEntity> cars) {
        // Skips updates once the activity is gone or finishing, since the presenter may call back
        // after a request ends.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // An empty car list switches the whole page to the empty state; otherwise the header cells
        // are refilled and the title recounted with the same positive-id rule as removeCar.
        if (CollectionUtils.isEmpty(cars)) {
            showEmpty();
        } else {
            showContent();

            headerCellAdapter.setData(cars);
            headerCellAdapter.notifyDataSetChanged();

            int realCarNum = 0;
            for (CarEntity carEntity : cars) {
                if (carEntity.getId() <= 0) {
                    continue;
                }
                realCarNum++;
            }
            updateTitle(realCarNum);
        }
    }

    /**
     * Besides refilling rows, the first load in portrait shows a centred custom toast, and the
     * action bar and series title bar are shown or hidden by orientation as in
     * onConfigurationChanged.
     */
    @Override
    public void updateConfigurationList(List<ConfigurationGroupEntity> configurationGroups) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (CollectionUtils.isEmpty(configurationGroups)) {
            showEmpty();
        } else {
            showContent();

            recyclerAdapter.setData(configurationGroups);
            recyclerAdapter.notifyDataSetChange();
            // The mask image is only requested from activities extending BaseActivity, with the
            // key passed to showMaskIfNeed.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showMaskIfNeed("mcbdMaskConfigurationTitle",
                        R.drawable.mcbd__configuration_mask);
            }
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (!toastToLandScapeShowed && isPortrait) {
                // A text toast is created and its view then replaced by the inflated custom
                // layout, so the empty message is never displayed.
                Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(LayoutInflater.from(getActivity())
                        .inflate(R.layout.mcbd__configuration_toast_to_landscape, null));
                toast.show();

                toastToLandScapeShowed = true;
            }
            if (getActivity() != null && getActivity().getActionBar() != null) {
                if (isPortrait) {
                    getActivity().getActionBar().show();
                } else {
                    getActivity().getActionBar().hide();
                }
            }
            if (getParentFragment() instanceof SeriesConfigurationFragment) {
                ((SeriesConfigurationFragment) getParentFragment()).toggleTitleBar(isPortrait);
            }
        }
    }

    /**
     * Applies an add made elsewhere; the presenter flag is true only after this fragment has
     * finished its first load.
     */
    @Override
    public void onSyncAddCar(CarEntity carEntity) {
        presenter.addCar(carEntity, !isFirstLoad());
    }

    @Override
    public void onSyncPinCar(CarEntity carEntity, int position) {
    }

    /**
     * A removal at position 0 while the sticky cell is showing is applied with flag true and
     * followed by unpinning when it succeeds; any other removal passes true only after the first
     * load.
     */
    @Override
    public void onSyncRemoveCar(CarEntity carEntity, int position) {
        if (position == 0 && layoutStickyCar != null && layoutStickyCar.getVisibility() == View.VISIBLE) {
            if (presenter.removeCar(carEntity, position, true)) {
                presenter.unPinCar(carEntity);
            }
        } else {
            presenter.removeCar(carEntity, position, !isFirstLoad());
        }
    }

    @Override
    public String getStatName() {
        return "参数对比页";
    }

    /**
     * Opens the group menu: adds a full-screen FrameLayout with the given background to the
     * window's decor view behind a popup, fills the popup with the presenter's menu groups, and
     * removes the FrameLayout again in onDismiss.
     */
    private View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Activity activity = getActivity();
            // Ignores rapid repeat taps and taps while detached, since both the overlay and popup
            // need a live activity window.
            if (OnClickUtils.isOnClickTooFast() || activity == null) {
                return;
            }
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) activity, "点击参配目录", "配置TAB");

            final FrameLayout fl = new FrameLayout(activity);
            fl.setBackgroundColor(Color.parseColor("#33000000"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup viewContainer = (ViewGroup) activity.getWindow().getDecorView();
            viewContainer.addView(fl, params);
            final boolean isPortrait = getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
            int layoutId = isPortrait
                    ? R.layout.mcbd__configuration_menu_p
                : R.layout.mcbd__configuration_menu_l;
            View view = LayoutInflater.from(v.getContext()).inflate(layoutId, null);
            // Width -1 is MATCH_PARENT in portrait and 360dp in landscape, height -2 is
            // WRAP_CONTENT; a non-null background together with outside-touchable lets taps
            // outside close the popup.
            popupWindowMenu = new PopupWindow(view, isPortrait ? -1 : DimensionUtils.dip2px(360), -2);
            popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowMenu.setFocusable(true);
            popupWindowMenu.setOutsideTouchable(true);
            HorizontalElementView hevMenu = (HorizontalElementView) view.findViewById(R.id.hev_configuration_menu);
            hevMenu.setAdapter(new HorizontalElementView.HEMAdapter<ConfigurationGroupEntity>() {
                @Override
                public void getView(View view, ConfigurationGroupEntity entity, int i) {
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_configuration_menu_hev_title);
                    if (entity != null) {
                        tvTitle.setText(entity.getGroupName());
                    }
                }
            });
            hevMenu.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener
                    <ConfigurationGroupEntity>() {

                @Override
                public void onItemClick(View v, List<ConfigurationGroupEntity> groupEntities,
                                        ConfigurationGroupEntity configurationGroupEntity, int i) {
                    // Jumps the vertical list so the chosen group's section starts at the top,
                    // then closes the popup, which also removes the overlay.
                    int index = presenter.getSectionPositionByGroupEntity(configurationGroupEntity);
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(index, 0);
                    }
                    popupWindowMenu.dismiss();
                }
            });
            hevMenu.setData(presenter.getMenuList());
            popupWindowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ViewGroup viewContainer = (ViewGroup) activity.getWindow().getDecorView();
                    viewContainer.removeView(fl);
                }
            });
            View parent = (View) v.getParent();
            WindowManager wm = activity.getWindowManager();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int marginTemp = DimensionUtils.dip2px(10);
            // With BOTTOM|RIGHT gravity the offsets count from the bottom right corner; in
            // portrait the popup's bottom sits 10dp above the icon, for example screen height
            // 1920, icon top 1700 and margin 30 give y 250; in landscape its right edge sits 10dp
            // left of the icon and 15dp above the bottom.
            popupWindowMenu.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT,
                    isPortrait
                        ? 0
                        : ScreenUtils.getScreenWidth(wm) - location[0] + marginTemp,
                    isPortrait
                        ? ScreenUtils.getScreenHeight(wm) - location[1] + marginTemp
                        : DimensionUtils.dip2px(15));
        }
    };

    /**
     * Shared by the header cells and the sticky cell, so tapping, pinning and unpinning behave the
     * same in both places.
     */
    private ConfigurationHeaderCellAdapter.OnItemClickListener onItemClickListener
            = new ConfigurationHeaderCellAdapter.OnItemClickListener() {
        @Override
        public void onClickCar(View v, CarEntity carEntity, int position) {
            // The try block also covers the casts to UserBehaviorStatProviderA and the launches,
            // so a failure is only logged and the tap does nothing.
            try {
                // 空车
                if (-111 == carEntity.getId()) {
                    // The add-car cell opens the picker limited to single concrete cars, with
                    // history and favourites shown; the answer arrives in onActivityResult under
                    // REQUEST_CODE_ADD_CAR.
                    SelectCarParam param = SelectCarParam.selectCar()
                            .canSelectAllBrand(false)
                            .canSelectAllSerial(false)
                            .canSelectAllCar(false)
                            .showHistory(true)
                            .showFavorite(true);
                    SelectCarHelper.selectCar(ConfigurationFragment.this, param, REQUEST_CODE_ADD_CAR);
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                            "点击添加车型", "配置TAB");
                } else {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                            "点击车型", "配置TAB");
                    CarDetailActivity.launch(getActivity(), carEntity);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable(TAG, e);
            }
        }

        @Override
        public void onPinCar(View v, CarEntity carEntity, int position) {
            // The presenter performs the pin and calls back pinCar; the listener is told
            // afterwards with the same car and position.
            presenter.pinCar(carEntity, position);

            if (onCompareCarChangeListener != null) {
                onCompareCarChangeListener.onSyncPinCar(carEntity, position);
            }
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击钉在最左", "配置TAB");
        }

        @Override
        public void onUnpinCar(View v, CarEntity carEntity) {
            presenter.unPinCar(carEntity);

            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击已钉住", "配置TAB");
        }
    };

    /**
     * Removes a car from the header row, ignoring taps within 200ms of the last and any call
     * before initViews; the result reports whether the presenter removed it, and only a success is
     * mirrored to the listener.
     */
    private ConfigurationHeaderCellAdapter.OnRemoveListener onRemoveListener
            = new ConfigurationHeaderCellAdapter.OnRemoveListener() {
        @Override
        public boolean onRemove(View v, CarEntity carEntity, int position) {
            if (!OnClickUtils.isOnClickTooFast(200)) {
                if (rvHeaderCell == null || presenter == null) {
                    return false;
                }
                // Stops any scroll still running on the header row before the presenter changes
                // the list under it.
                rvHeaderCell.stopScroll();
                boolean success = presenter.removeCar(carEntity, position, true);
                if (success && onCompareCarChangeListener != null) {
                    onCompareCarChangeListener.onSyncRemoveCar(carEntity, position);
                }
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                        "点击删除车型", "配置TAB");
                return success;
            }
            return false;
        }
    };

    /**
     * Used by the sticky cell: runs the normal removal first and unpins only if that removal went
     * through, so a rejected tap leaves the pin in place.
     */
    private ConfigurationHeaderCellAdapter.OnRemoveListener onPinnedCarRemoveListener
            = new ConfigurationHeaderCellAdapter.OnRemoveListener() {
        @Override
        public boolean onRemove(View v, CarEntity carEntity, int position) {
            boolean toRemove = onRemoveListener.onRemove(v, carEntity, position);
            if (toRemove) {
                presenter.unPinCar(carEntity);
            }
            return toRemove;
        }
    };

}
