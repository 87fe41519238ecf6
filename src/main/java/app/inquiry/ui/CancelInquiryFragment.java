/*
 * Screen for cancelling an inquiry. The user picks one of four radio reasons, types a message, or
 * both, and submit sends a CancelInquiry request on a background executor. reasonCodes maps each
 * radio button id to the numeric reason sent to the server, and -1 means no reason was picked. On
 * success the shared InquiryStatusManager is set to CANCEL, a broadcast with the cancel action is
 * sent and the host activity finishes with RESULT_OK. On failure only a toast is shown and the
 * screen stays open.
 */
package app.inquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import app.booking.StatLogger;
import app.student.CancelInquiry;

import java.util.HashMap;
import java.util.Map;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment3;

public class CancelInquiryFragment extends BaseFragment3 {

    private RadioGroup reasonGroup;
    private EditText messageInput;
    private Map<Integer, Integer> reasonCodes;

    /**
     * The map is filled in onInflated. Until then every lookup returns null, and submit turns that
     * into -1.
     */
    public CancelInquiryFragment() {
        reasonCodes = new HashMap<>();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__activity_cancel_inquery_price;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        reasonGroup = rootView.findViewById(R.id.reason_list);
        messageInput = rootView.findViewById(R.id.message);
        View submit = rootView.findViewById(R.id.submit);

        // Reason codes 1 to 4 follow the radio ids. Any id not in this map gives null, including
        // the -1 that getCheckedRadioButtonId returns when nothing is checked.
        reasonCodes.put(R.id.reason1, 1);
        reasonCodes.put(R.id.reason2, 2);
        reasonCodes.put(R.id.reason3, 3);
        reasonCodes.put(R.id.reason4, 4);

        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // This only logs which reason was tapped. The chosen reason is read from the group
                // again at submit time.
                switch (checkedId) {
                    case R.id.reason1: {
                        StatLogger.logEvent("evtetec201605", "学车需求-取消需求-电话骚扰");
                        break;
                    }
                    case R.id.reason2: {
                        StatLogger.logEvent("evtetec201605", "学车需求-取消需求-已报名");
                        break;
                    }
                    case R.id.reason3: {
                        StatLogger.logEvent("evtetec201605", "学车需求-取消需求-不合适");
                        break;
                    }
                    case R.id.reason4: {
                        StatLogger.logEvent("evtetec201605", "学车需求-取消需求-好奇");
                        break;
                    }
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer code = reasonCodes.get(reasonGroup.getCheckedRadioButtonId());
                // Guards the unboxing, e.g. nothing checked gives get(-1), which is null, so
                // reasonCode becomes -1.
                final int reasonCode = code != null ? code : -1;

                final String message;

                // An empty text box leaves message null rather than an empty string, and only
                // typed text logs the input-box event.
                if (StringUtils.isNotEmpty(messageInput.getText().toString())) {
                    message = messageInput.getText().toString();
                    StatLogger.logEvent("evtetec201605", "学车需求-取消需求-输入框");
                } else {
                    message = null;
                }

                // Submission needs at least one of the two, a radio reason or typed text. With
                // neither, a prompt toast is shown and nothing is sent.
                if ((reasonCode == -1) && StringUtils.isEmpty(message)) {
                    UiThreadUtils.toast("请选择您取消需求的原因");
                } else {
                    StatLogger.logEvent("evtetec201605", "学车需求-取消需求-普通");
                    // The request runs on CallalinConfig's executor, and every outcome is posted
                    // back with UiThreadUtils.post because the toast and activity calls touch the
                    // UI.
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CancelInquiry cancelInquiry = new CancelInquiry();
                                cancelInquiry.setCancelReason(reasonCode);
                                cancelInquiry.setExtraCancelReason(message);
                                cancelInquiry.request();
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiThreadUtils.toast("取消成功");
                                        // The status and broadcast are updated before the activity
                                        // check, so they happen even if the fragment has been
                                        // detached during the request.
                                        InquiryStatusManager.getInstance().setStatus(InquiryStatus.CANCEL);
                                        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_CANCEL_INQUERY_PRICE");
                                        CallalinConfig.getContext().sendBroadcast(intent);
                                        // The fragment may be detached by the time the request
                                        // returns, making getActivity() null; in that case the
                                        // finish is skipped.
                                        if (getActivity() != null) {
                                            getActivity().setResult(Activity.RESULT_OK);
                                            getActivity().finish();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Any exception from building or sending the request lands here.
                                // Only a failure toast is shown, and the inquiry status is left
                                // unchanged.
                                Log.d("Exception", e.toString());
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiThreadUtils.toast("取消失败");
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
    public String getStatName() {
        return "取消需求";
    }
}
