/*
 * Shows the goods title, description and prices with the logged-in user's name and phone before an
 * order is created. onCreate reads a ShouldCreateInfo from the arguments, and onInflated binds the
 * views, registers an account listener, then calls initView. If the goods info or the current user
 * is missing, initView finishes the activity instead of filling views. Submit checks the name,
 * then creates the order and starts payment through OrderApi on a background thread, with a
 * synchronized flag so overlapping taps start only one order. The phone row opens the phone-change
 * flow, and the listener writes the updated phone back into the view.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import login.AccountLoginListener;
import pay.analytics.OrderLogger;
import pay.api.OrderApi;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import jiakaokeyi.app.good.R;
import ui.list.BaseFragment3;

/**
 * 购买前信息确认
 */
public class PayInfoConfirmFragment extends BaseFragment3 {
    private TextView title;
    private TextView description;
    private TextView firstPayView;
    private TextView totalPriceView;
    private EditText nameEdit;
    private TextView phoneNumberView;
    private TextView submitBtn;
    private View phoneLayout;

    /**
     * Shared between background runnables. It is set inside a synchronized test-and-set and
     * cleared after each attempt.
     */
    private volatile boolean submitting = false;
    private ShouldCreateInfo goodsInfo;

    /**
     * Only onUpdateUserSucceed acts; it refreshes the shown phone after the change-phone flow
     * started from phoneLayout completes.
     */
    private AccountLoginListener accountListener = new AccountLoginListener() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
        }

        @Override
        public void onLoginCancelled() {
        }

        @Override
        public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
            if (phoneNumberView != null) {
                phoneNumberView.setText(authUser.getPhone());
            }
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
        }

        @Override
        public void onAccountVerified(@NonNull AuthUser authUser) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here. A missing bundle leaves goodsInfo null, and initView then
        // closes the screen.
        if(getArguments() != null) {
            goodsInfo = (ShouldCreateInfo) getArguments().getSerializable("extra_goodsInfo");
        }
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        title = (TextView) root.findViewById(R.id.title);
        description = (TextView) root.findViewById(R.id.description);
        firstPayView = (TextView) root.findViewById(R.id.first_pay);
        totalPriceView = (TextView) root.findViewById(R.id.total_price);
        nameEdit = (EditText) root.findViewById(R.id.name_edit);
        phoneNumberView = (TextView) root.findViewById(R.id.phone_number);
        submitBtn = (TextView) root.findViewById(R.id.submit_btn);
        phoneLayout = root.findViewById(R.id.phone_number_layout);

        // Registered after the views are bound so a phone update can be written into
        // phoneNumberView.
        AccountManager.getInstance().addLoginListener(accountListener);

        initView();
    }

    private void initView() {
        final AuthUser user = AccountManager.getInstance().getCurrentUser();

        // Either value missing means there is nothing to confirm. The return prevents the bindings
        // below from dereferencing null.
        if (goodsInfo == null || user == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        title.setText(goodsInfo.getGoods().getTitle());
        description.setText(goodsInfo.getGoods().getDesc());
        float priceMoney = goodsInfo.getGoods().getPayPrice();
        // Prices above 1 lose their fraction: 199.5 is shown as 199, while 0.5 and exactly 1.0
        // stay floats. The (Object) cast stops the conditional from promoting the int back to
        // float.
        firstPayView.setText(StringUtils.getString(R.string.mars_student__pay, priceMoney > 1 ? (Object) (int) priceMoney : priceMoney));
        totalPriceView.setText(StringUtils.getString(R.string.mars_student__total_price, goodsInfo.getGoods().getTotalPrice()));
        // The name is prefilled from the nickname but editable. The submit runnable compares the
        // two to detect a change.
        nameEdit.setText(user.getNickname());
        phoneNumberView.setText(user.getPhone());

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                // An empty name is rejected with a toast before anything is logged or run in the
                // background.
                if (StringUtils.isEmpty(name)) {
                    UiThreadUtils.toast(StringUtils.getString(R.string.mars__name_can_not_null));
                } else {
                    // Logged on every accepted tap, even when the runnable later finds a
                    // submission already running.
                    OrderLogger.logConfirmInfo();
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            boolean canSubmit;
                            // Test-and-set under the fragment lock: the first runnable sees false
                            // and proceeds. A second tap queued before the first finishes sees
                            // true and does nothing.
                            synchronized (PayInfoConfirmFragment.this) {
                                canSubmit = !submitting;
                                submitting = true;
                            }
                            if(canSubmit) {
                                try {
                                    // The name change is logged only when the nickname exists and
                                    // differs from the text being submitted.
                                    if (user.getNickname() != null && !user.getNickname().equals(nameEdit.getText().toString())) {
                                        OrderLogger.logModifyName();
                                    }

                                    new OrderApi().createOrderAndPay(getActivity(), String.valueOf(goodsInfo.getGoods().getId()), 1, nameEdit.getText().toString());
                                    // The screen closes only when the create-and-pay call returns
                                    // without throwing.
                                    if(getActivity() != null) {
                                        getActivity().finish();
                                    }
                                } catch (Exception e) {
                                    // A failure is only logged. The screen stays open so the user
                                    // can try again.
                                    LogUtils.e("默认替换", e.getMessage());
                                }
                                // Cleared after success or failure so a later tap can submit
                                // again.
                                submitting = false;
                            }
                        }
                    });
                }
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone-change flow needs an activity, so nothing happens once the fragment is
                // detached.
                if (getActivity() != null) {
                    AccountManager.getInstance().changePhoneNumber(getActivity(), 0);
                    OrderLogger.logModifyTelNumber();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__info_confirm;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__pay_info_confirm);
    }
}
