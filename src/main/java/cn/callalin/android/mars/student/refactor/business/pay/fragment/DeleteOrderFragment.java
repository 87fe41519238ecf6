/*
 * Shows a confirmation window for deleting the order held in the PayInfo passed in the fragment
 * arguments. Tapping the outer root area or the cancel button just closes the host activity.
 * Confirm runs the delete request on a background executor, then returns to the UI thread. On
 * success it sends a local broadcast carrying the deleted order number before closing. On failure
 * it shows a toast and closes, so the activity is finished in both cases.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import pay.api.OrderApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import jiakaokeyi.app.good.R;
import ui.list.BaseFragment3;

/**
 * 删除订单提示
 */
public class DeleteOrderFragment extends BaseFragment3 {
    private View root;
    private View cancelButton;
    private View confirmButton;

    /**
     * Read once in onCreate. When the argument is absent it stays null, and the confirm button
     * then does nothing.
     */
    private PayInfo deleteItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle to be set, with a PayInfo stored under extra_delete_item.
        deleteItem = (PayInfo) getArguments().getSerializable("extra_delete_item");
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        // The outer root view doubles as a tap-to-dismiss area around the dialog content.
        this.root = root.findViewById(R.id.root);
        this.cancelButton = root.findViewById(R.id.cancel);
        this.confirmButton = root.findViewById(R.id.confirm);

        // Listeners are attached here because all three views must be looked up first.
        initListener();
    }

    private void initListener() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteItem != null) {
                    // The delete is a network call, so it runs on the background executor instead
                    // of the click thread.
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A failed delete is expected to throw. Any exception skips the
                                // broadcast and goes to the catch branch.
                                new OrderApi().deleteOrder(deleteItem.getOrder().getOrderNumber());
                                // Broadcasting and finishing touch UI objects, so they are posted
                                // back to the main thread.
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Receivers registered with LocalBroadcastManager for this
                                        // action receive the order number under
                                        // extra_delete_order.
                                        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_DELETE_ORDER");
                                        intent.putExtra("extra_delete_order", deleteItem.getOrder().getOrderNumber());
                                        // The fragment may have detached while the request ran,
                                        // which makes getContext null. The broadcast is then
                                        // skipped, but finishActivity still runs.
                                        if (getContext() != null) {
                                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                        }
                                        finishActivity();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The failure toast uses the application context so it is not tied
                                // to the closing activity.
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext() != null) {
                                            Toast.makeText(getContext().getApplicationContext(), "删除订单失败", Toast.LENGTH_SHORT).show();
                                        }
                                        finishActivity();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__delete_order_window;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__delete_order);
    }

    /**
     * Null-checked because it is also called from posted callbacks that can run after the fragment
     * has left its activity.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
