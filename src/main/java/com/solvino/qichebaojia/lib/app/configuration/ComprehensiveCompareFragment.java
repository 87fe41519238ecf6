/*
 * Shows a side-by-side "comprehensive comparison" of several cars inside a CompositeCompareLayout,
 * with a ComprehensiveComparePresenter fetching the data and reporting back through the
 * IComprehensiveCompareView callbacks. Car ids arrive in the fragment arguments and are handed to
 * the presenter when the views are built; initData then asks it for calculator configuration and
 * comparison data, and the callbacks switch the load view between content, empty and error states.
 * Cars added through the car picker or removed from the layout go to the presenter first and are
 * then forwarded to an optional outer listener. Because the fragment also implements
 * OnCompareCarChangeListener, edits made on a sibling page reach this presenter through the onSync
 * methods. A location menu item opens city selection, and the comparison is reloaded on return.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.configuration.presenter.ComprehensiveComparePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IComprehensiveCompareView;
import com.solvino.qichebaojia.lib.app.configuration.widget.CompositeCompareLayout;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnCompareCarChangeListener;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import cn.callalin.android.core.widget.StateLayout;

public class ComprehensiveCompareFragment extends BaseFragment
        implements IComprehensiveCompareView, OnCompareCarChangeListener {

    /**
     * Request codes that let onActivityResult tell a city-selection result apart from a car-picker
     * result.
     */
    public static final int REQUEST_CODE_SELECT_CITY = 2523;
    public static final int REQUEST_CODE_ADD_CAR = 2423;

    private CompositeCompareLayout compositeCompareLayout;
    /**
     * Null when newInstance received a null or empty list, because the key is then never written
     * to the arguments.
     */
    private List<String> carIdList;

    /**
     * Assigned at the end of initViews; initData and every onSync method call it without a null
     * check, so they rely on the views already having been built.
     */
    private ComprehensiveComparePresenter presenter;
    /**
     * 车型对比当数据增删改时，同事（上层调用页面）更新数据
     */
    private OnCompareCarChangeListener onCompareCarChangeListener;

    /**
     * An empty or null list is simply left out of the bundle, so the fragment starts with no car
     * ids rather than an empty list.
     */
    public static ComprehensiveCompareFragment newInstance(ArrayList<String> carIdList) {
        ComprehensiveCompareFragment fragment = new ComprehensiveCompareFragment();
        Bundle args = new Bundle();
        if (CollectionUtils.isNotEmpty(carIdList)) {
            args.putStringArrayList(ConfigurationActivity.KEY_CONFIGURATION_CAR_ENTITY_LIST, carIdList);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle args) {
        carIdList = args.getStringArrayList(ConfigurationActivity.KEY_CONFIGURATION_CAR_ENTITY_LIST);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called at all, which is what puts the location item
        // in the menu.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.mcbd__comprehensive_compare_frag, container, false);
        compositeCompareLayout = (CompositeCompareLayout) view.findViewById(R.id.layout_composite_compare);
        // Uses the child fragment manager, so the pager's pages are nested in this fragment and
        // follow its lifecycle.
        compositeCompareLayout.initPagerAdapter(getChildFragmentManager());
        compositeCompareLayout.setOnCarListener(new CompositeCompareCarPagerAdapter.onCarListener() {
            @Override
            public void onRemoveCar(CarEntity car, int position) {
                // The presenter is assigned only after this listener is installed, so a remove tap
                // that comes before that is ignored.
                if (presenter != null) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                            "点击删除车型");
                    // 删除对比车型
                    boolean processed = presenter.removeCar(car, position, true);
                    // The removal is passed to the outer page only when the presenter reports that
                    // it actually handled it.
                    if (processed && onCompareCarChangeListener != null) {
                        onCompareCarChangeListener.onSyncRemoveCar(car, position);
                    }
                }
            }

            @Override
            public void onAddCar() {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                        "点击添加车型");
                //选择车型
                SelectCarParam selectCarParam = SelectCarParam.selectCar()
                        .canSelectAllBrand(false)
                        .canSelectAllSerial(false)
                        .canSelectAllCar(false)
                        .showHistory(true)
                        .showFavorite(true);
                // The chosen car comes back in onActivityResult under REQUEST_CODE_ADD_CAR.
                SelectCarHelper.selectCar(ComprehensiveCompareFragment.this, selectCarParam, REQUEST_CODE_ADD_CAR);
            }

            @Override
            public void onClickCar(CarEntity car, int position) {
                CarDetailActivity.launch(getActivity(), car);
            }
        });
        // Presenter
        presenter = new ComprehensiveComparePresenter(this, carIdList);
        return view;
    }

    @Override
    protected void initData() {
        // Two independent requests; their results arrive separately through
        // onGetCalculatorConfigData and updateComprehensiveCompareList.
        presenter.getCalculatorConfigData();
        presenter.getComprehensiveCompare();
    }

    @Override
    protected void onLoadViewRefresh() {
        // Puts the loading state back before repeating both requests from initData.
        showLoadView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_ADD_CAR) {
                // 添加车型
                if (SelectCarHelper.hasResultExtra(data)) {
                    // A car with getCanPk() of 0 is rejected, and so is a duplicate already known
                    // to the presenter, each with a toast, before anything is added.
                    final CarEntity car = SelectCarHelper.parseResult(data).getCarEntity();
                    // 判断该车型对比能力
                    if (car.getCanPk() == 0) {
                        ToastUtils.showToast("该车尚未公布参数配置，无法进行对比");
                        return;
                    }
                    // 判断车型已存在
                    if (presenter.exist(car)) {
                        ToastUtils.showToast("该车型已存在");
                        return;
                    }
                    // 添加车型
                    presenter.addCar(car, true);
                    // Local additions pass true to the presenter and are then mirrored to the
                    // outer page.
                    if (onCompareCarChangeListener != null) {
                        onCompareCarChangeListener.onSyncAddCar(car);
                    }
                }
            } else if (requestCode == REQUEST_CODE_SELECT_CITY) {
                // Stores the chosen city, refreshes the menu title through onPrepareOptionsMenu,
                // then refetches only the comparison data; the calculator config is not requested
                // again.
                AreaContext.handleSelectCityResult(data);
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
                presenter.getComprehensiveCompare();
            }
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.mcbd__menu_location, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemLocation = menu.findItem(R.id.menu_location);
        if (menuItemLocation != null) {
            // The title always shows the current area name, so a city change shows up as soon as
            // the menu is invalidated.
            menuItemLocation.setTitle(AreaContext.getInstance().getCurrentAreaName());
            // Visible only while the load view state is STATE_CONTENT. updateComprehensiveCompareList
            // invalidates the menu after showContent so this is re-evaluated.
            menuItemLocation.setVisible(getLoadView().getState() == StateLayout.STATE_CONTENT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_location) {
            //城市选择
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击城市");
            AreaContext.startSelectCityActivityForResult(this, REQUEST_CODE_SELECT_CITY);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getStatName() {
        return "综合对比页";
    }

    @Override
    public void onNetError() {
        // A network error and a failed request lead to different load-view states.
        showNetError();
    }

    @Override
    public void onRequestFailed() {
        showError();
    }

    @Override
    public void removeCar(List<CarEntity> carList, int position) {
        // Refreshes the car strip only and leaves the load-view state as it is, even if the list
        // becomes empty.
        if (carList != null) {
            compositeCompareLayout.updateCarList(carList);
        }
    }

    @Override
    public void updateCarList(List<CarEntity> carList) {
        // An empty or null list shows the empty state; the layout is updated only when there is
        // something to show.
        if (CollectionUtils.isEmpty(carList)) {
            showEmpty();
        } else {
            showContent();
            compositeCompareLayout.updateCarList(carList);
        }
    }

    @Override
    public void updateComprehensiveCompareList(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> comprehensiveCompareEntityList) {
        // A null or empty comparison list shows the empty state and leaves the menu untouched, so
        // the location item stays hidden.
        if (CollectionUtils.isEmpty(comprehensiveCompareEntityList)) {
            showEmpty();
        } else {
            showContent();
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            compositeCompareLayout.updateCompareList(comprehensiveCompareEntityList);
        }
    }

    @Override
    public void onGetCalculatorConfigData(CalculateConfigEntity calculatorEntity) {
        // Ignores a null result and a layout that initViews has not yet assigned.
        if (calculatorEntity != null && compositeCompareLayout != null) {
            compositeCompareLayout.updateCalculateData(calculatorEntity);
        }
    }

    public void setSelectedFragmentPosition(int position) {
        // Does nothing until initViews has assigned the layout.
        if (compositeCompareLayout != null) {
            compositeCompareLayout.setSelectedPosition(position);
        }
    }

    /**
     * Only edits made in this fragment are forwarded here; the onSync methods below go straight to
     * the presenter, so syncing between pages does not bounce back.
     */
    public void setOnCompareCarChangeListener(OnCompareCarChangeListener onCompareCarChangeListener) {
        this.onCompareCarChangeListener = onCompareCarChangeListener;
    }

    // onCompareCarChangeListener 相应方法
    @Override
    public void onSyncAddCar(CarEntity car) {
        // The flag is the inverse of isFirstLoad(), whereas local edits always pass true.
        presenter.addCar(car, !isFirstLoad());
    }

    @Override
    public void onSyncPinCar(CarEntity car, int position) {
        presenter.pinCar(car, !isFirstLoad(), position);
    }

    @Override
    public void onSyncRemoveCar(CarEntity car, int position) {
        presenter.removeCar(car, position, !isFirstLoad());
    }
}
