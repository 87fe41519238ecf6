/*
 * Shows either a refund-request form (status 0) or a cancel-order form (any other status) for the
 * PayInfo in its arguments. initView picks the title, description, button text and reason list by
 * status. It wires the button to the matching OrderApi call, then adds one radio button per
 * reason. Checking a reason stores its text in selectedReason. Pressing the button requires a
 * reason and sets submitting, then runs the request on the background executor. A true result
 * opens the follow-up screen, broadcasts a local order refresh and finishes the activity. A false
 * result or an exception shows a failure toast. In every case submitting is cleared through a
 * posted runnable.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import pay.analytics.OrderLogger;
import pay.api.OrderApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundWindowActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PayCanceledActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import jiakaokeyi.app.good.R;
import ui.list.BaseFragment3;

import java.util.List;

/**
 * <ul>
 * <li>status 为 0：申请退款</li>
 * <li>其他：取消订单</li>
 * </ul>
 */
public class RefundApplyFragment extends BaseFragment3 {
    private TextView title;
    private TextView description;
    private RadioGroup reasonGroup;
    private EditText reasonEdit;
    private TextView applyButton;

    /**
     * getInt yields 0 when the key is absent, so a missing status selects refund mode.
     */
    private int status;
    private PayInfo payInfo;
    /**
     * Set on the click thread before the request starts and reset by the runnable posted from
     * finally, so at most one request per screen is in flight.
     */
    private boolean submitting = false;
    /**
     * Text of the most recently checked radio button. It stays null until the user picks one, and
     * the submit handlers refuse to run while it is empty.
     */
    private String selectedReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payInfo = (PayInfo) getArguments().getSerializable("extra_pay_info");
            status = getArguments().getInt("extra_status");
        }
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        title = (TextView) root.findViewById(R.id.title);
        description = (TextView) root.findViewById(R.id.description);
        reasonGroup = (RadioGroup) root.findViewById(R.id.refund_group);
        reasonEdit = (EditText) root.findViewById(R.id.reason_edit);
        applyButton = (TextView) root.findViewById(R.id.apply_btn);

        initView();
    }

    private void initView() {
        List<String> reasonList;

        if (status == 0) { // 申请退款
            float amount = payInfo.getOrder().getTotalPrice();
            // Same rounding as the confirm screen: 120.0 is passed as the integer 120 and 0.8
            // stays 0.8. The casts keep the int from being widened back to float.
            title.setText(StringUtils.getString(R.string.mars_student__apply_money, amount > 1 ? (Object) (int) amount : (Object) amount));
            description.setText(StringUtils.getString(R.string.mars_student__refund_reason));

            // Refund mode lists the goods' refund reasons. Cancel mode uses its cancel reasons
            // instead.
            reasonList = payInfo.getGoods().getRefundReasonList();
            applyButton.setText(R.string.mars_student__apply_refund);

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a chosen reason the request is never started and the flag is left
                    // untouched.
                    if (StringUtils.isEmpty(selectedReason)) {
                        UiThreadUtils.toast(StringUtils.getString(R.string.mars__please_choose_refund_reason));
                        return;
                    }

                    // Taps while a request is pending are ignored.
                    if (submitting) return;
                    submitting = true;

                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                OrderLogger.logSubmitApply();
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitting = true;
                                    }
                                });

                                OrderApi orderApi = new OrderApi();
                                // The server gets the chosen reason and the free text joined by a
                                // dot. For example, "Changed plans" with "moving" gives "Changed
                                // plans.moving", and an empty text box gives "Changed plans.".
                                boolean result = orderApi.refundOrder(payInfo.getOrder().getOrderNumber(), selectedReason + "." + reasonEdit.getText());
                                // Only true counts as success. False falls through to the same
                                // failure toast as an exception.
                                if (result) {
                                    UiThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Uses the global context from CallalinConfig, so the
                                            // follow-up screen opens even if the fragment has
                                            // detached.
                                            ApplyRefundWindowActivity.launch(CallalinConfig.getContext(), payInfo.getOrder().getOrderNumber());
                                            if (getContext() != null) {
                                                // The refresh action carries no extras; receivers
                                                // are expected to reload their order data.
                                                Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");
                                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                            }

                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }
                                    });
                                } else {
                                    UiThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            UiThreadUtils.toast(StringUtils.getString(R.string.mars_student__cancel_failed));
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Exceptions are reported with the same toast as a false result,
                                // so the user sees one failure message either way.
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiThreadUtils.toast(StringUtils.getString(R.string.mars_student__cancel_failed));
                                    }
                                });
                            } finally {
                                // Posted last, so the reset runs after the success or failure
                                // runnable already queued on the main thread.
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitting = false;
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } else { // 取消订单
            // Cancel mode follows the refund branch step for step but calls cancelOrder and opens
            // PayCanceledActivity.
            title.setText(StringUtils.getString(R.string.mars_student__cancel_order));
            description.setText(StringUtils.getString(R.string.mars_student__cancel_reason));

            reasonList = payInfo.getGoods().getCancelReasonList();
            applyButton.setText(R.string.mars_student__apply);

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(selectedReason)) {
                        UiThreadUtils.toast(StringUtils.getString(R.string.mars__please_choose_cancel_reason));
                        return;
                    }

                    if (submitting) return;
                    submitting = true;

                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                OrderLogger.logSubmitCancelOrder();
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitting = true;
                                    }
                                });

                                OrderApi orderApi = new OrderApi();
                                // The reason text is joined exactly as in the refund branch.
                                boolean result = orderApi.cancelOrder(payInfo.getOrder().getOrderNumber(), selectedReason + "." + reasonEdit.getText());
                                if (result) {
                                    UiThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Opened with the global context for the same reason
                                            // as the refund branch, before the refresh broadcast
                                            // and the finish.
                                            PayCanceledActivity.launch(CallalinConfig.getContext(), payInfo.getOrder().getOrderNumber());

                                            // 发送本地刷新消息
                                            if (getContext() != null) {
                                                Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");
                                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                            }

                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }
                                    });
                                } else {
                                    UiThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            UiThreadUtils.toast(StringUtils.getString(R.string.mars_student__cancel_failed));
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // As in the refund branch, a thrown error and a false result
                                // produce the same toast.
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiThreadUtils.toast(StringUtils.getString(R.string.mars_student__cancel_failed));
                                    }
                                });
                            } finally {
                                // Same ordering as the refund branch: the flag is cleared only
                                // after the outcome runnable has run.
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitting = false;
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

        // A null or empty list adds no buttons. selectedReason then stays null, and every press
        // only shows the choose-reason toast.
        if (CollectionUtils.isNotEmpty(reasonList)) {
            for (String reason : reasonList) {
                // Inflated without a parent and added straight to the RadioGroup, so the group
                // keeps only one button checked at a time.
                RadioButton button = (RadioButton) View.inflate(getContext(), R.layout.mars_student__radio_button, null);
                button.setText(reason);
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking the previous button fires with false and is ignored, so
                        // selectedReason always holds the newly checked text.
                        if (isChecked) {
                            selectedReason = buttonView.getText().toString();
                        }
                    }
                });

                reasonGroup.addView(button);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__apply_refund;
    }

    @Override
    public String getStatName() {
        // The stats name follows the same status split as initView.
        return status == 0 ? StringUtils.getString(R.string.mars_student__apply_refunded) : StringUtils.getString(R.string.mars_student__cancel_order);
    }
}
