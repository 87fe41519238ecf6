/*
 * Debug screen for naming one click event id, opened by ClickEventListener through launch. Each
 * resume either starts login or loads the id's current name on a background executor, then posts
 * the result back to the UI thread. A known name is shown read-only; otherwise an input and an add
 * button appear. Adding asks for confirmation before posting the name through ClickEventClient and
 * closing. The disable button turns edit mode off and schedules it back on after a fixed delay.
 */
package cn.callalin.android.core.stat.oort.clicklog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.ClickLogConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.core.R;

public class ClickEventEditActivity extends CallalinActivity implements View.OnClickListener {

    private static final String TAG = "CLICK_EVENT";
    private static final String EXTRA_CLICK_EVENT_ID = "clickEventID";
    /**
     * 1000 * 30 = 30000 ms, which is 30 seconds.
     */
    private static final long DISABLE_DURATION_MS = 1000L * 30;

    private String clickEventId;

    private View loadingView;
    private TextView eventIdView;
    private TextView eventNameView;
    private EditText eventNameInput;
    private View addButton;
    private View disableButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core__activity_edit_click_event);

        // Null if the activity was started without the extra that launch puts in.
        this.clickEventId = getIntent().getStringExtra(EXTRA_CLICK_EVENT_ID);

        eventIdView = (TextView) findViewById(R.id.event_id);
        eventNameView = (TextView) findViewById(R.id.event_name);
        eventNameInput = (EditText) findViewById(R.id.event_name_input);
        addButton = findViewById(R.id.add);
        disableButton = findViewById(R.id.disable);
        loadingView = findViewById(R.id.loading);

        eventIdView.setText(clickEventId);

        addButton.setOnClickListener(this);
        disableButton.setOnClickListener(this);
    }

    /**
     * onResume also runs after returning from the login flow, so the load starts as soon as the
     * user is logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AccountManager.getInstance().isLogin()) {
            loadData();
        } else {
            AccountManager.getInstance().login(
                    this,
                    new LoginSmsModel(ClickEventEditActivity.class.getSimpleName()).setCheckType(CheckType.TRUE));
        }
    }

    /**
     * The network call runs on CallalinConfig's executor; every view change goes back to the UI
     * thread through UiThreadUtils.post.
     */
    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ClickEventModel clickEvent = new ClickEventClient().getClickEvent(clickEventId);

                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showEventName(clickEvent);
                        }
                    });

                } catch (ApiException e) {
                    // An ApiException is treated as "no name yet", so the form to add one is
                    // shown.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showEventName(null);
                        }
                    });
                } catch (Exception e) {
                    // Any other failure, such as a network error, is logged, shown as a toast and
                    // closes the screen.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.error(TAG, "载入埋点配置失败", e);
                            UiThreadUtils.toast("载入埋点配置失败");
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * A null model switches the screen to input mode: the name text is hidden, and the input and
     * add button are shown.
     */
    private void showEventName(ClickEventModel clickEvent) {
        loadingView.setVisibility(View.GONE);

        if (clickEvent != null) {
            final String clientEventName = clickEvent.getClientEventName();

            eventNameView.setVisibility(View.VISIBLE);
            eventNameView.setText(clientEventName);
            eventNameInput.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        } else {
            eventNameView.setVisibility(View.GONE);
            eventNameInput.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getStatName() {
        return "埋点";
    }

    public static void launch(Context context, String clickEventId) {
        Intent intent = new Intent(context, ClickEventEditActivity.class);
        intent.putExtra(EXTRA_CLICK_EVENT_ID, clickEventId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by identity.
        if (v == addButton) {
            showAddDialog();
        } else if (v == disableButton) {
            disable();
        }
    }

    /**
     * 临时禁用埋点编辑模式
     */
    private void disable() {
        // The delayed task only touches ClickLogConfig and does not depend on this screen, which
        // has already finished; edit mode comes back after DISABLE_DURATION_MS.
        ClickLogConfig.setEditEnabled(false);
        UiThreadUtils.toast("已临时禁用编辑模式，持续30000秒");
        finish();
        UiThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                ClickLogConfig.setEditEnabled(true);
            }
        }, DISABLE_DURATION_MS);
    }

    private void showAddDialog() {
        // The name is read and trimmed when the add button is pressed, before the dialog appears,
        // and the confirmed request sends that value.
        final String eventName = eventNameInput.getEditableText().toString().trim();

        new AlertDialog.Builder(this)
                .setMessage("确定给点击事件" + clickEventId + "取名为" + eventName)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                // On success the screen closes on the UI thread; on failure the
                                // error is logged and shown, and the screen stays open so the user
                                // can retry.
                                try {
                                    new ClickEventClient().addClickEvent(clickEventId, eventName);
                                    UiThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.error(TAG, "添加埋点配置成功");
                                            finish();
                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtils.error(TAG, "添加埋点配置失败", e);
                                    UiThreadUtils.toast("添加埋点配置失败");
                                }
                            }
                        });
                    }
                })
                .show();
    }
}
