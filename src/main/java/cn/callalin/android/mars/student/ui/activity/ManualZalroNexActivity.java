/*
 * Lets a student bind a coach by typing the coach's name, the coach's phone and their own name.
 * Those three form fields are checked in that order, and then the values go to a
 * CoachBindManagerImpl presenter, which this activity builds in initViews with itself as the view.
 * The presenter answers through the ZalroNexView callbacks. A result with status 0 closes the
 * screen with RESULT_OK, passes the result to MySchoolManager, broadcasts a coach-changed action
 * locally and opens the coach list. Status 1 only shows a toast.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachBindView;
import cn.callalin.android.mars.student.manager.impl.CoachBindManagerImpl;
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import app.booking.StatLogger;

import app.util.MediaUtils;

import commentsend.EventReporter;

import zalronex.ZalroNexView;

import validator.PhoneValidator;

import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * Screen where a student binds a coach by typing the coach's name and phone plus their own name.
 * Most ZalroNexView callbacks are no-ops here; only the bind result callbacks do work.
 */
public class ManualZalroNexActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, ZalroNexView {

    /**
     * The submit button checks these fields in this order: coach name, coach phone, your name.
     */
    private MarsFormEditText coachNameEdit;
    private MarsFormEditText coachPhoneEdit;
    private MarsFormEditText yourNameEdit;
    private Button btnOk;

    /**
     * Stays null until initViews runs, so onClick depends on initViews having run first.
     */
    private CoachBindView presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ManualZalroNexActivity.class));
    }

    /**
     * The caller receives RESULT_OK only when a bind comes back with status 0; any other outcome
     * sets no result here.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ManualZalroNexActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean needsLogin() {
        return true;
    }

    @Override
    public void onErrorCode(int count) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__binding_coach_activity;
    }

    @Override
    public void initViews() {
        coachNameEdit = (MarsFormEditText) findViewById(R.id.edt_coach_name);
        coachPhoneEdit = (MarsFormEditText) findViewById(R.id.edt_coach_phone);
        // Only the phone field gets a validator in this code. Its error text asks for an 11-digit
        // phone number; how the two name fields decide validity comes from their own setup.
        coachPhoneEdit.addValidator(new PhoneValidator("手机号请填写11位数字"));
        yourNameEdit = (MarsFormEditText) findViewById(R.id.edt_your_name);
        btnOk = (Button) findViewById(R.id.btn_ok);

        // Must run after yourNameEdit is assigned, because fillNickname writes into it.
        fillNickname();
        // The back button both closes the screen and reports a back event; the close goes first.
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventReporter.onEvent("提交教练信息-返回");
            }
        });

        // The presenter is created after the views exist and receives this activity as the
        // callback target for its results.
        presenter = new CoachBindManagerImpl(this);
    }

    /**
     * Prefills the student's name only when a user is logged in and the nickname passes
     * CommonUtils.isValidName. Otherwise the field keeps whatever the layout gave it.
     */
    private void fillNickname() {
        if (AccountManager.getInstance().isLogin()) {
            String nickname = AccountManager.getInstance().getCurrentUser().getNickname();
            if (CommonUtils.isValidName(nickname)) {
                yourNameEdit.setText(nickname);
            }
        }
    }

    @Override
    public void initListeners() {
        btnOk.setOnClickListener(this);
    }

    @Override
    public void parseArguments(Bundle bundle) {
    }

    @Override
    public void afterViews() {
    }

    @Override
    public String getStatName() {
        return "绑定教练";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // The loop stops at the first field that fails, so later fields are not tested. For
            // example, an invalid phone ends the loop before the name field is checked, and result
            // stays false.
            boolean result = false;
            MarsFormEditText[] editTexts = new MarsFormEditText[]{coachNameEdit, coachPhoneEdit, yourNameEdit};
            for (MarsFormEditText editText : editTexts) {
                result = editText.testValidity();
                if (!result) {
                    break;
                }
            }
            if (!result) {
                return;
            }

            // Toggles the soft keyboard and calls the inherited onCancel() before submitting. The
            // two events below are logged whether or not the bind later succeeds.
            MediaUtils.toggleSoftInput(this);
            onCancel();
            // Arguments go in the order coach name, coach phone, student name, taken as the
            // current text of each field.
            presenter.submitInquiry(
                    coachNameEdit.getText().toString(),
                    coachPhoneEdit.getText().toString(),
                    yourNameEdit.getText().toString());
            EventReporter.onEvent("提交教练信息-确定");

            StatLogger.logEvent("evtetec201605", "绑定教练-手动添加-确定");
        }
    }

    @Override
    public void onUnbindResult(boolean loading) {

    }

    @Override
    public void onInviteResult(boolean refreshing) {

    }

    @Override
    public void onUnbindError(String warning) {

    }

    @Override
    public void onSendResult(boolean visible) {

    }

    @Override
    public void onCoachDetailFailed() {

    }

    @Override
    public void onCoachForBindFailed() {

    }

    @Override
    public void onUnbindFailed() {

    }

    @Override
    public void onSendFailed() {

    }

    @Override
    public void onCoachDetailError(String errorMessage) {

    }

    @Override
    public void onCoachListEmpty() {

    }

    @Override
    public void onBindResult(CoachStudentBindResult bindResult) {
        // onRetry() runs first for every bind result, whatever its status.
        onRetry();
        if (bindResult.getStatus() == 0) {
            MediaUtils.showToast("绑定成功");
            // setResult comes before finish so the caller sees RESULT_OK. finish() only schedules
            // the close, so the calls after it still run.
            setResult(Activity.RESULT_OK);
            finish();
            MySchoolManager.INSTANCE.handleBindResult(bindResult);
            Intent intent = new Intent();
            intent.setAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
            // The broadcast goes through LocalBroadcastManager, so only receivers registered with
            // it in this app for this action receive it.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            MyCoachListActivity.start(getContext());
        } else if (bindResult.getStatus() == 1) {
            MediaUtils.showToast("已绑定了该教练");
        }
    }

    @Override
    public void onBindFailed() {
        // A failed request only calls onRetry(); the user sees no toast and stays on the form.
        onRetry();
    }

    @Override
    public void onCoachForBindLoaded(ZalroNexEntity coachEntity) {

    }

    @Override
    public void onCoachListFailed() {

    }

    @Override
    public void onCoachListLoaded(List<ZalroNexEntity> data) {

    }

    @Override
    public void onCoachDetailLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> page) {

    }

}
