/*
 * Lets the user send a red packet to a coach, with either a random preset amount or a typed one.
 * Preset amount and message pairs come from string arrays and may be replaced by candidates
 * fetched on a background thread. Tapping the amount or description picks another pair. On send,
 * it validates a typed amount if needed, calls GiftApi.sendGift off the UI thread, then starts
 * WalletPayment on the UI thread with the payee data from the response. A receiver registered at
 * inflation and unregistered in onDestroy listens for payment-result broadcasts and finishes the
 * activity on any of them.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseGiftActivity;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftSendCallBackItem;
import cn.callalin.android.mars.student.refactor.business.gift.model.LuckyMoneyItem;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.wallet.WalletPayment;

import app.booking.StatLogger;
import app.gift.api.GiftApi;

import ui.list.BaseFragment3;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jiakaokeyi.app.good.R;

/**
 * @descr : 发红包页
 */

public class SendLuckyMoneyFragment extends BaseFragment3 implements View.OnClickListener {

    /**
     * Bounds for a typed amount, in yuan per the validation messages. validateCount rejects
     * "2000.01" as MORE_MAX and "0" as LESS_MIN.
     */
    private static final float MAX_MONEY = 2000f;
    private static final float MIN_MONEY = 0.01f;
    /**
     * mode starts at MODE_RANDOM. Both switch buttons flip it, and the send handler reads it to
     * choose between money and customMoney.
     */
    private static final int MODE_RANDOM = 0;
    private static final int MODE_CUSTOM = 1;

    /**
     * Set only in custom mode when send is tapped, as the typed value rounded to two decimals.
     */
    private float customMoney;
    private long coachId;
    private String coachName;
    private TextView description;
    private TextView count;
    private View sendButton;
    private View countSwitch;
    private MarsFormEditText messageEdit;
    private MarsFormEditText userNameEdit;
    private MarsFormEditText countEdit;
    /**
     * Amount of the currently shown random pick, replaced each time the amount or description is
     * tapped.
     */
    private float money;
    /**
     * Starts as the resource-backed list and may be swapped by the background fetch in initView.
     * pickLuckyMoneyItem reads whichever list is current.
     */
    private List<LuckyMoneyItem> luckyMoneyItems;
    /**
     * Index of the previous random pick, kept so the next pick differs; -1 means nothing has been
     * picked yet.
     */
    private int lastIndex = -1;
    private View countLayout;
    private View otherCountLayout;
    private View otherCountSwitch;
    private int mode = MODE_RANDOM;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Must be loaded before initView, which takes the first amount from this list.
        luckyMoneyItems = loadLuckyMoneyItems();
        // Arguments are optional; without them coachId stays 0 and coachName stays null.
        if (getArguments() != null) {
            coachId = getArguments().getLong(ChooseGiftActivity.EXTRA_COACH_ID);
            coachName = getArguments().getString(ChooseGiftActivity.EXTRA_COACH_NAME);
        }
        count = (TextView) rootView.findViewById(R.id.count);
        description = (TextView) rootView.findViewById(R.id.description);

        messageEdit = (MarsFormEditText) rootView.findViewById(R.id.lucky_money_message);
        userNameEdit = (MarsFormEditText) rootView.findViewById(R.id.edt_user_name);
        sendButton = rootView.findViewById(R.id.send_button);
        countSwitch = findViewById(R.id.count_switch);
        otherCountSwitch = findViewById(R.id.other_count_switch);
        countLayout = findViewById(R.id.count_layout);
        otherCountLayout = rootView.findViewById(R.id.other_count_layout);
        countEdit = (MarsFormEditText) rootView.findViewById(R.id.edt_count);

        initView();

        // Registered on the application context, so the matching unregister in onDestroy must go
        // through the same context.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_SUCCESS");
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE");
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED");
        intentFilter.addAction("cn.callalin.android.pay.ACTION_NETWORK_ERROR");
        CallalinConfig.getContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__send_lucky_money;
    }

    private void initView() {
        // The first pick comes from the resource list, because the network fetch started below has
        // not yet run.
        LuckyMoneyItem item = pickLuckyMoneyItem();

        money = item.getMoney();
        // The pattern "0.00" always shows two decimals, e.g. 8.8 is shown as "8.80".
        DecimalFormat df = new DecimalFormat("0.00");
        count.setText(String.valueOf(df.format(money)));
        messageEdit.setHint(item.getMessage());

        count.setOnClickListener(this);
        description.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        countSwitch.setOnClickListener(this);
        otherCountSwitch.setOnClickListener(this);

        // On success, the server list replaces the local one for later picks. On any exception,
        // the resource list stays and the error is only printed.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                GiftApi giftApi = new GiftApi();
                try {
                    luckyMoneyItems = giftApi.getMessageCandidates();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.description:
            // Taps on the description and on the amount both reroll the amount and its hint
            // message together.
            case R.id.count: {
                LuckyMoneyItem item = pickLuckyMoneyItem();
                money = item.getMoney();
                DecimalFormat df = new DecimalFormat("0.00");
                count.setText(String.valueOf(df.format(money)));
                messageEdit.setHint(item.getMessage());
                StatLogger.logEvent("evtetec201605", "发红包页面-切换金额");
            }
            break;
            case R.id.send_button: {
                if (mode == MODE_RANDOM) {
                    StatLogger.logEvent("evtetec201605","发红包页面-随机金额-塞钱进红包");
                } else {
                    StatLogger.logEvent("evtetec201605","发红包页面-自定义金额-塞钱进红包");
                }
                // Only custom mode validates. A failing check has already shown its toast, and
                // break skips sending.
                if (mode == MODE_CUSTOM) {
                    if (validateCount() != EditCountStatus.VALID) {
                        break;
                    }
                    float countValue = Float.valueOf(countEdit.getText().toString());
                    // BigDecimal rounds half-up to two places, e.g. "12.5" gives 12.50;
                    // validateCount has already limited the input to two decimals.
                    customMoney = new BigDecimal(countValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                }

                // Captured now as a final value, so the later UI-thread callback uses the amount
                // chosen at the tap.
                final float payMoney = mode == MODE_RANDOM ? money : customMoney;
                // Sending proceeds only when the user-name field passes its own validity check.
                if (userNameEdit.testValidity()) {
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            GiftApi giftApi = new GiftApi();
                            // An empty message falls back to the hint, which is the message paired
                            // with the current random pick.
                            String msg = StringUtils.isNotEmpty(messageEdit.getText().toString()) ?
                                    messageEdit.getText().toString() : messageEdit.getHint().toString();
                            try {
                                // payMoney is not part of this request, where the fourth argument
                                // is the literal 0; it is passed only to WalletPayment below.
                                final GiftSendCallBackItem giftSendCallBackItem = giftApi.sendGift(userNameEdit.getText().toString(), coachId, coachName, 0, msg);
                                // The response is handled on the UI thread, where the views are
                                // read and payment is started.
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The amount is the one taken when the button was
                                        // pressed, not when the response arrives.
                                        float money = payMoney;
                                        String coachCallalinId = giftSendCallBackItem.getCoachCallalinId();
                                        String source = giftSendCallBackItem.getSource();
                                        String subSource = giftSendCallBackItem.getSubSource();
                                        String desc = StringUtils.getString(R.string.mars_student__send_desc, coachName);
                                        String receiveDesc = StringUtils.getString(R.string.mars_student__receive_desc, userNameEdit.getText().toString());
                                        // Pays the coach id returned by the server, with source
                                        // and sub-source taken from the same response.
                                        WalletPayment.pay(getActivity(), coachCallalinId, desc, receiveDesc, money, source, subSource);
                                    }
                                });
                            } catch (ApiException e) {
                                UiThreadUtils.toast(e.getMessage());
                            } catch (HttpException e) {
                                UiThreadUtils.toast("网络不给力");
                            } catch (InternalException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            break;
            case R.id.count_switch:
            case R.id.other_count_switch:
                // Either switch toggles the mode. Custom mode shows the input row and hides the
                // random amount row, and INVISIBLE keeps the description's space in the layout.
                if (mode == MODE_RANDOM) {
                    mode = MODE_CUSTOM;
                    otherCountLayout.setVisibility(View.VISIBLE);
                    countLayout.setVisibility(View.GONE);
                    description.setVisibility(View.INVISIBLE);

                    // Focus moves to the field the new mode needs: the amount input in custom
                    // mode, the message field in random mode.
                    countEdit.setFocusable(true);
                    countEdit.setFocusableInTouchMode(true);
                    countEdit.requestFocus();

                    StatLogger.logEvent("evtetec201605", "发红包页面-自定义金额按钮");

                } else {
                    mode = MODE_RANDOM;
                    otherCountLayout.setVisibility(View.GONE);
                    countLayout.setVisibility(View.VISIBLE);
                    description.setVisibility(View.VISIBLE);

                    messageEdit.setFocusable(true);
                    messageEdit.setFocusableInTouchMode(true);
                    messageEdit.requestFocus();

                    StatLogger.logEvent("evtetec201605", "发红包页面-随机金额按钮");
                }
                break;
        }
    }

    /**
     * Checks run in order: parse, then decimal places, then range, and the first failure shows its
     * toast. For example, "abc" and "" fail parsing, "1.234" fails the decimal check, "2500" gives
     * MORE_MAX, "0" gives LESS_MIN, and "5." passes as 5.
     */
    private EditCountStatus validateCount() {
        String countText = countEdit.getText().toString();
        float countF;
        try {
            countF = Float.valueOf(countText);
        } catch (Exception e) {
            UiThreadUtils.toast("请输入有效金额");
            return EditCountStatus.INVALID;
        }
        if (countText.contains(".")) {
            // limit -1 keeps an empty fraction part, e.g. for "5."
            String decimalStr = countText.split("\\.", -1)[1];
            int decimalLength = decimalStr.length();
            if (decimalLength > 2) {
                UiThreadUtils.toast("请输入有效金额, 小数点后最多两位");
                return EditCountStatus.INVALID;
            }
        }

        if (countF > MAX_MONEY) {
            UiThreadUtils.toast("请输入有效金额，最高金额为2000元");
            return EditCountStatus.MORE_MAX;
        } else if (countF < MIN_MONEY) {
            UiThreadUtils.toast("请输入有效金额，最少金额为0.01元");
            return EditCountStatus.LESS_MIN;
        }
        return EditCountStatus.VALID;
    }

    /**
     * The caller only checks for VALID; the other values distinguish the reason a check failed.
     */
    private enum EditCountStatus {
        VALID,
        INVALID,
        MORE_MAX,
        LESS_MIN
    }

    /**
     * Returns null for an empty list and the single item for a one-item list. Otherwise it redraws
     * a random index until it differs from the previous one. For example, with 3 items and
     * lastIndex 1, a draw of 1 is discarded and only 0 or 2 is kept.
     */
    private LuckyMoneyItem pickLuckyMoneyItem() {
        LuckyMoneyItem item = null;
        if (CollectionUtils.isEmpty(luckyMoneyItems)) {
        } else if (luckyMoneyItems.size() == 1) {
            item = luckyMoneyItems.get(0);
        } else {
            Random ran = new Random();
            int index = ran.nextInt(luckyMoneyItems.size());
            while (index == lastIndex) {
                index = ran.nextInt(luckyMoneyItems.size());
            }
            lastIndex = index;
            item = luckyMoneyItems.get(index);
        }
        return item;
    }

    /**
     * Pairs the two string arrays by index and stops at the shorter one, so 5 messages and 4
     * counts give 4 items. Each count string must parse as a float.
     */
    private List<LuckyMoneyItem> loadLuckyMoneyItems() {
        List<LuckyMoneyItem> luckyMoneyItems = new ArrayList<>();
        Resources resources = getResources();
        if (resources != null) {
            String[] messages = resources.getStringArray(R.array.mars_student__lucky_money_messages);
            String[] counts = resources.getStringArray(R.array.mars_student__lucky_money_counts);
            for (int i = 0; i < counts.length && i < messages.length; i++) {
                LuckyMoneyItem item = new LuckyMoneyItem();
                item.setMessage(messages[i]);
                item.setMoney(Float.valueOf(counts[i]));
                luckyMoneyItems.add(item);
            }
        }
        return luckyMoneyItems;
    }


    /**
     * Handles the four pay actions from the filter. Success shows one toast and the other three
     * show a failure toast. Every one of them finishes the hosting activity.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS".equals(intent.getAction())) {
                UiThreadUtils.toast("支付成功");
                getActivity().finish();
            } else if ("cn.callalin.android.pay.ACTION_PAY_CANCELED".equals(intent.getAction())
                    || "cn.callalin.android.pay.ACTION_PAY_FAILURE".equals(intent.getAction())
                    || "cn.callalin.android.pay.ACTION_NETWORK_ERROR".equals(intent.getAction())) {

                UiThreadUtils.toast("支付失败");
                getActivity().finish();

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onInflated, so the receiver does not outlive this
        // fragment.
        CallalinConfig.getContext().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public String getStatName() {
        return "发红包";
    }


}
