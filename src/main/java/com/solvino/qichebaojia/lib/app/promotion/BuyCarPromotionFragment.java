/*
 * One tab of the promotion list. It loads dealer prices for a series or a car in the current area,
 * sorted by orderField, through SerialCarPromotionPresenter. The results go into a ListView with
 * pull-to-refresh, a StateLayout for the loading, empty and error states, and a load-more footer.
 * The presenter answers through the IDealerPriceView callbacks. A first-page success replaces the
 * adapter and forwards the list to the host activity when the host implements
 * OnGetPriceListListener. Order 3 asks for location permission before any request, and cityChanged
 * reruns the first-page load through the refresh view.
 */
package com.solvino.qichebaojia.lib.app.promotion;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import permissioncallback.PermissionResultCallback;

import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.promotion.presenter.SerialCarPromotionPresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IDealerPriceView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrClassicFrameLayout;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.List;

public class BuyCarPromotionFragment
        extends BaseFragment
        implements IDealerPriceView {

    /**
     * These keys are shared by newInstance and initVariables.
     */
    private static final String EXTRA_SERIAL = "serial";
    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_ORDER = "order";
    private static final String EXTRA_PREV_ENTRANCE_PAGE = "prev_entrance_page";

    private static final String TAG = BuyCarPromotionFragment.class.getSimpleName();

    PtrClassicFrameLayout refreshableView;
    StateLayout loadView;
    ListView listView;
    LoadMoreView loadMoreView;

    SerialEntity serialEntity;
    CarEntity carEntity;
    /**
     * The sort order sent to the presenter. The default 1 is kept when the arguments lack
     * EXTRA_ORDER, and the value 3 makes initData request location permission first.
     */
    int orderField = 1;

    SerialCarPromotionPresenter promotionPresenter;
    DealerPriceAdapter dealerPriceAdapter;
    /**
     * Non-null only between onAttach and onDetach, and only when the host activity implements the
     * interface.
     */
    OnGetPriceListListener onGetPriceListListener;
    EntrancePage.Second prevEntrancePage;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnGetPriceListListener) {
            onGetPriceListListener = (OnGetPriceListListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onGetPriceListListener = null;
    }

    @Override
    public String getStatName() {
        return getTitle();
    }

    /**
     * Null entities are stored as they are. initVariables reads them back as null, and the
     * requests then send -1 for the missing id.
     */
    public static BuyCarPromotionFragment newInstance(SerialEntity serial, CarEntity car, int order,EntrancePage.Second prevEntrancePage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SERIAL, serial);
        bundle.putSerializable(EXTRA_CAR, car);
        bundle.putInt(EXTRA_ORDER, order);
        bundle.putSerializable(EXTRA_PREV_ENTRANCE_PAGE,prevEntrancePage);

        BuyCarPromotionFragment fragment = new BuyCarPromotionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void cityChanged() {
        if (refreshableView != null) {
            // Does nothing before the views exist. Otherwise autoRefresh starts the
            // pull-to-refresh, whose onRefreshBegin handler calls initData.
            refreshableView.autoRefresh();
        }
    }

    @Override
    public void initVariables(Bundle bundle) {
        serialEntity = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
        carEntity = (CarEntity) bundle.getSerializable(EXTRA_CAR);
        orderField = bundle.getInt(EXTRA_ORDER, orderField);
        prevEntrancePage = (EntrancePage.Second) bundle.getSerializable(EXTRA_PREV_ENTRANCE_PAGE);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__buy_car_promotion_fragment, parent, false);
        refreshableView = (PtrClassicFrameLayout) view.findViewById(R.id.layout_buy_car_promotion_refresh_view);
        loadView = (StateLayout) view.findViewById(R.id.layout_buy_car_promotion_load_view);
        listView = (ListView) view.findViewById(R.id.lv_buy_car_promotion_list);
        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setLoadMoreThreshold(14);

        LoadMoreSupport.enableLoadMore(listView, loadMoreView);

        refreshableView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retrying from the error state shows the loading state first, then reloads page
                // one through initData, so order 3 asks for permission again.
                loadView.showLoading();
                initData();
            }
        });
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The next page uses the same area, ids and order as request, with -1 sent for a
                // missing entity.
                promotionPresenter.getMorePromotionList(AreaContext.getInstance()
                                                                    .getCurrentAreaCode(),
                                                        serialEntity != null ?
                                                                serialEntity.getId() : -1,
                                                        carEntity != null ?
                                                                carEntity.getId() : -1,
                                                        orderField);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's adapter and is cast to DealerCarPriceEntity; a
                // null item is ignored.
                DealerCarPriceEntity entity = (DealerCarPriceEntity) parent.getItemAtPosition(position);
                if (entity != null) {
                    UserBehaviorStatisticsUtils
                            .onEvent((BaseActivity) getActivity(), "点击降价详情");
                    CarDealerPriceDetailActivity.launch(getActivity(), entity);
                }
            }
        });

        promotionPresenter = new SerialCarPromotionPresenter();
        promotionPresenter.setView(this);
        return view;
    }

    @Override
    protected void initData() {
        // Order 3 needs both coarse and fine location. If either is refused, the error path with
        // code -100 shows the generic error state (not the network one) and a toast.
        if (orderField == 3) {
            PermissionUtils.requestPermissions(getActivity(),
                                              new PermissionResultCallback() {
                                                  @Override
                                                  public void permissionsResult(PermissionsResult permissionsResult) {
                                                      if (permissionsResult.getGrantedAll()) {
                                                          request();
                                                      } else {
                                                          onGetPromotionListError(-100,"Need location permission");
                                                          UiThreadUtils.toast(getString(R.string.mcbd__require_location_failed_permission));
                                                      }
                                                  }
                                              },
                                              Manifest.permission.ACCESS_COARSE_LOCATION,
                                              Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            request();
        }
    }

    /**
     * Loads the first page. For example, a series-only tab sends its series id and -1 as the car
     * id.
     */
    private void request() {
        promotionPresenter.getPromotionList(AreaContext.getInstance()
                                                            .getCurrentAreaCode(),
                                                serialEntity != null ?
                                                        serialEntity.getId() : -1,
                                                carEntity != null ?
                                                        carEntity.getId() : -1,
                                                orderField);
    }

    @Override
    public void onGetPromotionListSuccess(List<DealerCarPriceEntity> dealerCarPriceEntities) {
        // Each first-page result builds a fresh adapter, discarding any appended pages; this is
        // how a refresh resets the list.
        dealerPriceAdapter = new DealerPriceAdapter((BaseActivity) getActivity(),getActivity(), dealerCarPriceEntities,prevEntrancePage);
        listView.setAdapter(dealerPriceAdapter);

        // Ends the pull-to-refresh animation whichever way the load was started.
        refreshableView.refreshComplete();

        // Emptiness is judged on the new adapter, so a zero-length result shows the empty state
        // instead of a blank list.
        if (dealerPriceAdapter.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.showContent();
        }

        // The host is told after the views are updated, once on every first-page load, including
        // refreshes.
        if (onGetPriceListListener != null) {
            onGetPriceListListener.onGetPriceList(dealerCarPriceEntities);
        }
    }

    @Override
    public void onGetPromotionListError(int errorCode, String msg) {
        LogUtils.e(TAG, String.format("get promotion list error, code: %1$d, message: %2$s", errorCode, msg));

        refreshableView.refreshComplete();

        // Code -1 selects the network error view. Any other code, including the -100 from a
        // refused permission, selects the generic error view.
        if (errorCode == -1) {
            loadView.showNetError();
        } else {
            loadView.showError();
        }
    }

    @Override
    public void onGetPromotionListMoreSuccess(List<DealerCarPriceEntity> dealerCarPriceEntities) {
        if (dealerPriceAdapter == null) {
            dealerPriceAdapter = new DealerPriceAdapter((BaseActivity) getActivity(),getActivity(), dealerCarPriceEntities,prevEntrancePage);
        } else {
            // A later page is appended to the adapter already in the list.
            dealerPriceAdapter.addAll(dealerCarPriceEntities);
        }
    }

    @Override
    public void onGetPromotionListMoreError(int errorCode, String msg) {
        // Load-more failures are only logged, and the list and state view stay as they were.
        LogUtils.e(TAG, String.format("get promotion list more error, code: %1$d, message:%2$s", errorCode, msg));
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // The presenter reports whether more pages exist, and the footer uses this to keep or stop
        // offering load more.
        loadMoreView.setHasMore(hasMorePage);
    }

    /**
     * Implemented by the host activity, which is picked up in onAttach, to receive each first-page
     * list.
     */
    public interface OnGetPriceListListener {

        void onGetPriceList(List<DealerCarPriceEntity> priceList);
    }
}
