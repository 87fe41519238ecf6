/*
 * Shows the user's orders in a list and keeps the list current through local broadcasts.
 * onInflated binds the adapter, registers a receiver for the delete-order and refresh-order
 * actions, and starts the first load. loadData fetches on CallalinConfig's executor and strips
 * deleted orders there. Back on the UI thread it stores the result in orderList and shows the
 * items, a network-error view with retry, or a no-data image. A delete broadcast filters one order
 * out of orderList locally without a fetch. onDestroy unregisters the receiver.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.Order;
import cn.callalin.android.mars.student.refactor.business.pay.model.OrderList;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;

import com.zenranix.elrozo.android.ui.common.FloatLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import java.util.ArrayList;
import java.util.List;

import pay.adapter.OrderItemAdapter;
import pay.api.OrderApi;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class OrderListFragment extends BaseFragment3 {
    /**
     * The list currently shown. Each finished load replaces it and removeOrder edits it in place;
     * it stays null until a load returns a list.
     */
    private OrderList orderList = null;

    private OrderItemAdapter orderAdapter;
    /**
     * Kept so onDestroy can unregister this same instance.
     */
    private BroadcastReceiver broadcastReceiver;

    private FloatLoadingView loadingView;
    private NetErrorView netErrorView;
    private ImageView ivNoData;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        loadingView = (FloatLoadingView) rootView.findViewById(R.id.loading_view);
        netErrorView = (NetErrorView) rootView.findViewById(R.id.net_error);
        ivNoData = (ImageView) rootView.findViewById(R.id.iv_no_data);

        orderAdapter = new OrderItemAdapter();
        listView.setAdapter(orderAdapter);

        // Registration needs a context; if getContext() is null here, no broadcast will reach this
        // list.
        registerReceiver3();
        loadData();
    }

    private void registerReceiver3() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A delete broadcast carries the order number in the extra
                    // "extra_delete_order", and an empty number is ignored. A refresh broadcast,
                    // which NoPayFragment sends after a payment, triggers a full reload.
                    if ("cn.callalin.android.mars.student.ACTION_DELETE_ORDER".equals(intent.getAction())) {
                        String orderNumber = intent.getStringExtra("extra_delete_order");
                        if (StringUtils.isNotEmpty(orderNumber)) {
                            removeOrder(orderNumber);
                        }
                    } else if ("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER".equals(intent.getAction())) {
                        loadData();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.student.ACTION_DELETE_ORDER");
        filter.addAction("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");

        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
        }
    }

    private void loadData() {
        // The error and empty views are hidden and the spinner is shown before the fetch, so a
        // retry starts from a clean screen.
        netErrorView.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // A fetch that throws keeps the list already loaded.
        final OrderList shown = orderList;

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                OrderApi orderApi = new OrderApi();
                // If nothing has been loaded yet, a failed fetch leaves this null, and the empty
                // or error view appears below.
                OrderList result = shown;
                try {
                    result = orderApi.fetchOrderList(null, 100);
                    // Deleted orders are removed on this background thread, before the list
                    // reaches the UI.
                    removeDeletedOrders(result);
                } catch (Exception e) {
                    // The failure is only logged. Whether the retry view appears depends on the
                    // network check below, not on this exception.
                    LogUtils.e("默认替换", e.getMessage());
                }
                final OrderList loaded = result;

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // orderList is written only inside this UI-thread post, the same thread on
                        // which local broadcasts call removeOrder.
                        orderList = loaded;
                        loadingView.setVisibility(View.GONE);
                        if (orderList != null && CollectionUtils.isNotEmpty(orderList.getItemList())) {
                            orderAdapter.setData(orderList.getItemList());
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // The adapter is given an empty list so that rows from an earlier load
                            // do not stay visible behind the error or empty view.
                            orderAdapter.setData(new ArrayList<PayInfo>());
                            orderAdapter.notifyDataSetChanged();
                            // With no connection, the error view offers a retry that reruns
                            // loadData. With a connection, an empty result shows the no-data image
                            // instead.
                            if (!NetworkUtils.isNetworkConnected()) {
                                netErrorView.setVisibility(View.VISIBLE);
                                netErrorView.setOnButtonClickListener(new NetErrorView.ButtonClickListener() {
                                    @Override
                                    public void onRetry() {
                                        loadData();
                                    }
                                });
                            } else {
                                ivNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

        });
    }

    /**
     * Nothing happens while orderList is not loaded. The adapter gets
     * a new list that excludes every entry with this number.
     */
    private void removeOrder(String orderNumber) {
        if (StringUtils.isEmpty(orderNumber) || orderList == null) {
            return;
        }

        // An unknown number leaves the entries unchanged, but the adapter is still reset and
        // refreshed.
        List<PayInfo> curOrderList = new ArrayList<>();
        for (PayInfo payInfo : orderList.getItemList()) {
            if (!orderNumber.equals(payInfo.getOrder().getOrderNumber())) {
                curOrderList.add(payInfo);
            }
        }
        orderList.setItemList(curOrderList);

        orderAdapter.setData(curOrderList);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Filters the given list in place, so the OrderList object returned by the API is itself
     * changed before it is stored. A null list or an empty item list is left as it is.
     */
    private void removeDeletedOrders(OrderList orderList) {
        if (orderList == null) {
            return;
        }
        List<PayInfo> itemList = orderList.getItemList();
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        // Matches are collected first and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        List<PayInfo> removeList = new ArrayList<>();
        for (PayInfo payInfo : itemList) {
            if (payInfo.getOrder().getOrderStatusType() == Order.OrderStatusType.DELETED) {
                removeList.add(payInfo);
            }
        }
        itemList.removeAll(removeList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the same LocalBroadcastManager instance the receiver was registered
        // with.
        if (broadcastReceiver != null) {
            Context context = getContext();
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__order_list;
    }

    @Override
    public String getStatName() {
        return "我的订单";
    }
}
