/*
 * Builds the exam selection screen: it applies an optional subject style passed in the arguments,
 * then fills a user card, the exam rule summary, exam entry buttons and a close-exam toggle. A
 * logged-out user gets a pulsing avatar ring and a login entry. A broadcast receiver on the
 * application context waits for a login result and then redraws the card. Exam buttons go through
 * startExam, which may first show a login guide dialog and start the exam only when that dialog is
 * dismissed. onDestroy undoes the receiver registration and the avatar animation.
 */
package app.exam.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import app.exam.settings.ExamSettingStore;
import app.question.PracticeDatabase;
import kotlin.jvm.functions.Function0;
import jiakaokeyi.app.good.R;
import kotlin.Unit;
import prefs.KemuStyleManager;
import prefs.SolraTixManager;

/**
 * 考试选择页：展示用户信息、考试规则和考试入口。
 */
public class ExamSelectFragment extends ExamSummaryBase implements View.OnClickListener {

    /**
     * Subject style string read from the fragment arguments; stays null when no arguments are
     * given.
     */
    private String kemuExtra;
    /**
     * Set only when a non-empty style came in the arguments; onBack reads it to decide whether to
     * send its broadcast.
     */
    private boolean launchedWithKemu;
    /**
     * Receiver registered on the application context rather than the activity, so it must be
     * unregistered explicitly in onDestroy.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the views are bound, so a login result that arrives later still
        // updates the card.
        registerLoginReceiver();
        Bundle arguments = getArguments();
        if (arguments != null) {
            kemuExtra = arguments.getString("cn.callalin.android.jiakaobaodian.examlogin_extra_kemu");
        }
        // Any parsed style other than KEMU_1 or KEMU_4, including an unparseable one, falls back
        // to KEMU_CERTIFICATE.
        if (!TextUtils.isEmpty(kemuExtra)) {
            launchedWithKemu = true;
            KemuStyle style = KemuStyle.parseKemuStyle(kemuExtra);
            if (style == KemuStyle.KEMU_1) {
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
            } else if (style == KemuStyle.KEMU_4) {
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);
            } else {
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_CERTIFICATE);
            }
            // Persists the settings so the chosen style survives beyond this screen.
            MyApplication.getInstance().getAppModule().save();
        }
        // Runs after the style is stored, because the summary and the latest exam lookup both read
        // the current style.
        setupViews();
        showPracticeGuide();
    }

    private void setupViews() {
        bindUserCard();
        bindExamOptions();
        bindCloseButton();
    }

    private void showPracticeGuide() {
        // The guide needs its shown flag still unset and at least 2 stored exam records; the
        // readFlagOnce result then gates it a second time.
        if (!ElrozoUtils.getFlag(PracticeGuideDialog.Companion.getShownFlagKey()) && PracticeDatabase.countExamRecords() >= 2) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && ElrozoUtils.readFlagOnce("sequence_practice_guide", true)) {
                PracticeGuideDialog.show(fragmentManager);
            }
        }
    }

    private void bindUserCard() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        CallalinImageView avatarView = (CallalinImageView) findViewById(R.id.user_image);
        TextView nameView = (TextView) findViewById(R.id.user_name_text);
        UserSettings userSettings = MyApplication.getInstance().getAppModule();
        if (user == null) {
            // When logged out, the default avatar is forced to elrozo_touxiang1, and settings are
            // saved only when the value actually changes.
            if (userSettings.getDefaultAvatar() != R.drawable.elrozo_touxiang1) {
                userSettings.setDefaultAvatar(R.drawable.elrozo_touxiang1);
                userSettings.save();
            }
            avatarView.displayImageResource(userSettings.getDefaultAvatar(), userSettings.getDefaultAvatar());
            nameView.setText("马上登录");
            findViewById(R.id.login_click_view).setOnClickListener(this);
            findViewById(R.id.login_click_view).setVisibility(View.VISIBLE);
            findViewById(R.id.user_image_animation_view).setVisibility(View.VISIBLE);
            // Pulse loop: the value runs 0 to 1 over 1000 ms, restarts without end, and a null
            // interpolator makes the motion linear.
            ValueAnimator animator = new ValueAnimator();
            animator.setFloatValues(0.0f, 1.0f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(1000L);
            animator.setInterpolator(null);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                View view = findViewById(R.id.user_image_animation_view);

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    // At fraction 0.5 the ring is scaled to 1.13 with alpha 0.5; at 1.0 it reaches
                    // 1.26 and is fully transparent, then snaps back.
                    float scale = 1.0f + 0.26f * fraction;
                    view.setAlpha(1.0f - fraction);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            });
            animator.start();
            // Kept as the view tag so cancelAnimation can find and stop the animator later.
            findViewById(R.id.user_image_animation_view).setTag(animator);
        } else {
            avatarView.showImage(user.getAvatar(), userSettings.getDefaultAvatar());
            // Shows the most recent exam for the safe subject style, not the highest score.
            ExamRecord bestExamRecord = PracticeDatabase.loadLatestExam(KemuStyleManager.getInstance().getSafeKemuStyle());
            TextView subTextView = (TextView) findViewById(R.id.user_name_sub_text);
            if (bestExamRecord == null) {
                subTextView.setText("您没有考试过哦");
            } else {
                subTextView.setText(String.format("最新战绩 ：%d分 %s", bestExamRecord.getResult(), bestExamRecord.getUsedTime()));
            }
            // Listeners are cleared so taps on the card do nothing once a user is logged in.
            subTextView.setOnClickListener(null);
            findViewById(R.id.login_click_view).setOnClickListener(null);
            nameView.setText(user.getNickname());
        }
    }

    private void bindExamOptions() {
        TextView carTypeView = (TextView) findViewById(R.id.exam_car_type);
        TextView timeView = (TextView) findViewById(R.id.exam_time);
        TextView passLineView = (TextView) findViewById(R.id.exam_pass_line);
        TextView tipsView = (TextView) findViewById(R.id.exam_tips_text);
        ExamSummary summary = buildSummary();
        carTypeView.setText(summary.carTitle);
        timeView.setText(summary.examDuration);
        passLineView.setText(summary.passScoreText);
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        tipsView.setText(summary.ruleText);
        // The zhineng entry is hidden unless the car type is XIAO_CHE; its click listener is still
        // attached either way.
        if (solraTix != SolraTix.XIAO_CHE) {
            findViewById(R.id.zhineng).setVisibility(View.GONE);
        }
        findViewById(R.id.quanzhen).setOnClickListener(this);
        findViewById(R.id.youxian).setOnClickListener(this);
        findViewById(R.id.zhineng).setOnClickListener(this);
    }

    private void bindCloseButton() {
        View closeButton = findViewById(R.id.close_exam_btn);
        closeButton.setSelected(ExamSettingStore.isCloseExam());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view's selected state and saves the new value, so the toggle and the
                // stored setting stay equal.
                final boolean selected = !v.isSelected();
                v.setSelected(selected);
                ExamSettingStore.setCloseExam(selected);
            }
        });
    }

    private void cancelAnimation() {
        // The tag is null when the logged-out branch never ran, and then there is nothing to
        // cancel.
        Animator tag = (Animator) findViewById(R.id.user_image_animation_view).getTag();
        if (tag != null) {
            tag.cancel();
        }
    }

    private void registerLoginReceiver() {
        // Unregisters any earlier receiver first, so a repeated onViewCreated does not leave two
        // receivers registered.
        if (receiver != null) {
            CallalinConfig.getContext().unregisterReceiver(receiver);
        }
        receiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        // The cancel action is registered, but LoginReceiver acts only on the logged-in action.
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGIN_CANCELED");
        CallalinConfig.getContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in registerLoginReceiver; cancelling the animation stops the
        // infinite pulse from running on.
        CallalinConfig.getContext().unregisterReceiver(receiver);
        cancelAnimation();
    }

    @Override
    public String getStatName() {
        return "考试选择页";
    }

    @Override
    public void onBack() {
        // When the base class flag handled is set, back does nothing here.
        if (!handled) {
            if (launchedWithKemu) {
                // Sent only when the screen was opened with an explicit subject style.
                CallalinConfig.getContext().sendBroadcast(new Intent("action_update_selected_page"));
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_default_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quanzhen:
                startExam("模拟考试-全真模拟", ExamType.NORMAL_REAL_EXAM);
                break;
            case R.id.youxian:
                startExam("模拟考试-优先考未做题", ExamType.NORMAL_UNDONE_FIRST_EXAM);
                break;
            case R.id.zhineng:
                startExam("模拟考试-智能考试", ExamType.INTELLIGENT_EXAM);
                break;
            case R.id.login_click_view:
                ElrozoUtils.onEvent("模拟考试引导登录");
                LoginHelper.login(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * If no guide dialog is shown the exam starts at once; otherwise it starts from the dialog's
     * dismiss callback, so closing the dialog in any way still starts the exam.
     */
    private void startExam(final String title, final ExamType examType) {
        LoginGuideDialog dialog = showLoginGuide();
        if (dialog == null) {
            startExamNow(title, examType);
            return;
        }
        dialog.setDismissListenerNonNull(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                startExamNow(title, examType);
                return null;
            }
        });
    }

    private void startExamNow(String title, ExamType examType) {
        // The statistics event name is the given title with the subject prefix added.
        ElrozoUtils.onEvent(addKemuPrefix(title));
        PracticeLauncher.startExam(getActivity(), examType, false);
    }

    private LoginGuideDialog showLoginGuide() {
        LoginGuideDialog dialog = null;
        // The guide needs all three: no logged-in user, a true readFlagOnce result for a key built
        // from the current style, and a fragment manager. Because the key includes the style
        // string, each subject style has its own flag.
        if (AccountManager.getInstance().getCurrentUser() == null
                && ElrozoUtils.readFlagOnce("EXAM_FIRST_LOGIN_KEY_" + KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(), true)
                && getFragmentManager() != null) {
            dialog = LoginGuideDialog.show(getFragmentManager());
            ElrozoUtils.onEvent("模拟考试页-" + KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "-引导登录弹窗");
        }
        return dialog;
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                // The card is rebuilt 100 ms after the broadcast on the UI thread; the stored
                // nickname is updated and saved, then the pulsing ring is stopped and hidden.
                UiThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().getAppModule().setNickname(AccountManager.getInstance().getCurrentUser().getNickname());
                        MyApplication.getInstance().getAppModule().save();
                        bindUserCard();
                        cancelAnimation();
                        findViewById(R.id.user_image_animation_view).setVisibility(View.GONE);
                    }
                }, 100L);
            }
        }
    }
}
