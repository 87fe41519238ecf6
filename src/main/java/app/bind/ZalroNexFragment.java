/*
 * Collects a name on a form and links the student to one coach, using either the bind manager or a
 * direct request. The arguments read in onCreate decide which path a submit takes, and onInflated
 * wires the submit button and the name prefill. A valid click sends the entered text by one of the
 * two paths. The direct request hands its result to onBindResult. A status of 0 there records the
 * bind, closes the host activity, broadcasts the change and opens the coach list.
 */
package app.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.student.manager.CoachBindView;
import cn.callalin.android.mars.student.manager.impl.CoachBindManagerImpl;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import java.util.List;

import app.eventlog.EventLog;
import app.coach.gift.CoachApi;
import app.util.MediaUtils;
import zalronex.ZalroNexView;
import request.ApiRequestRunner;
import request.RequestCallback;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

/**
 * Form fragment that links the student to one coach. With a coach phone in the arguments it sends
 * an inquiry through the bind manager; otherwise it binds by coach id. Of the ZalroNexView
 * callbacks, only onBindResult does anything here.
 */
public class ZalroNexFragment extends BaseFragment3 implements View.OnClickListener, ZalroNexView {
    /**
     * Holds the only user input on this form. Its text is sent on both submit paths, so it must be
     * assigned in onInflated before any click.
     */
    private MarsFormEditText coachNameEdit;

    private CoachBindView bindManager;
    /**
     * Read from the "name" argument and passed unchanged to submitInquiry. It stays null when the
     * argument is absent.
     */
    private String coachName;
    /**
     * Bundle.getLong returns 0 for a missing "coachId", so a form opened without it binds with
     * coach id 0.
     */
    private long coachId;
    /**
     * Whether this is empty decides the path on submit: a non-empty phone means an inquiry, and
     * null or empty means a bind by id.
     */
    private String coachPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all three fields keep their defaults (null, null, 0), and a submit
        // then goes to submitBind with id 0.
        if (bundle != null) {
            coachName = bundle.getString("name");
            coachPhone = bundle.getString("phone");
            coachId = bundle.getLong("coachId");
        }
        // The manager gets this fragment as its view, so its results come back through the
        // ZalroNexView callbacks below.
        bindManager = new CoachBindManagerImpl(this);
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        coachNameEdit = (MarsFormEditText) rootView.findViewById(R.id.edt_coach_name);
        rootView.findViewById(R.id.submit).setOnClickListener(this);
        prefillNickname();
    }

    private void prefillNickname() {
        // The prefill happens only for a logged-in user whose nickname passes isValidName.
        // Otherwise the field keeps whatever the layout gives it.
        if (AccountManager.getInstance().isLogin()) {
            String nickName = AccountManager.getInstance().getCurrentUser().getNickname();
            if (CommonUtils.isValidName(nickName)) {
                coachNameEdit.setText(nickName);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__personal_information;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // testValidity gates the whole submit, so an invalid form sends nothing and logs no
            // event.
            if (coachNameEdit.testValidity()) {
                if (StringUtils.isNotEmpty(coachPhone)) {
                    bindManager.submitInquiry(coachName, coachPhone, coachNameEdit.getText().toString());
                } else {
                    submitBind();
                }
                // Logged once per valid submit, on either path, before any response arrives.
                EventLog.logContactBindFinish();
            }
        }
    }

    private void submitBind() {
        // request() returns the API result to onSuccess, which goes through handleResult to
        // onBindResult, the same method the manager calls back.
        ApiRequestRunner.execute(new RequestCallback<CoachStudentBindResult>(true) {
            @Override
            public void onSuccess(CoachStudentBindResult result) {
                handleResult(result);
            }

            @Override
            public CoachStudentBindResult request() throws Exception {
                return requestBind();
            }

            public CoachStudentBindResult requestBind() throws Exception {
                // The name text is read when request() runs, not when the button was clicked.
                return new CoachApi().zalroNexByIdWithName(
                        coachId,
                        coachNameEdit.getText().toString());
            }

            public void handleResult(CoachStudentBindResult result) {
                onBindResult(result);
            }
        });
    }

    @Override
    public void onBindResult(CoachStudentBindResult result) {
        // A detached fragment or a null result is dropped with no feedback.
        if (getActivity() == null || result == null) {
            return;
        }
        // Status 0 means bound and status 1 means already bound. Any other status is ignored
        // without a message.
        if (result.getStatus() == 0) {
            // The result is recorded before finishBinding closes the screen.
            MySchoolManager.INSTANCE.handleBindResult(result);
            finishBinding();
        } else if (result.getStatus() == 1) {
            MediaUtils.showToast(StringUtils.getString(R.string.mars_student__bind_already));
        }
    }

    private void finishBinding() {
        if (getActivity() == null) {
            return;
        }
        MediaUtils.showToast(StringUtils.getString(R.string.mars_student__bind_success));
        // setResult is called before finish so that the caller receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

        // 发送教练绑定变化广播
        if (getContext() != null) {
            Intent intent = new Intent();
            intent.setAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
            // Sent through LocalBroadcastManager, so only receivers registered for this action
            // inside the app's process get it.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            // The coach list is started from the fragment's context after the host activity has
            // been asked to finish.
            MyCoachListActivity.start(getContext());
        }
    }

    @Override
    public void onCoachListLoaded(List<ZalroNexEntity> coachData) {
        // do nothing
    }

    @Override
    public void onCoachListFailed() {
        // do nothing
    }

    public void onCommentsStart() {
        // do nothing
    }

    @Override
    public void onCoachDetailLoaded(ZalroNexEntity entity, PageModuleData<CommentItemData> data) {
        // do nothing
    }

    @Override
    public void onCoachDetailError(String message) {
        // do nothing
    }

    public void onRewardStart() {
        // do nothing
    }

    public void onRewardLoaded(ZalroNexEntity entity) {
        // do nothing
    }

    public void onRewardError() {
        // do nothing
    }

    public void setSubmitEnabled(boolean enabled) {
        // do nothing
    }

    public void onSubmitStart() {
        // do nothing
    }

    @Override
    public void onSendResult(boolean success) {
        // do nothing
    }

    public void onSendEnd() {
        // do nothing
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    public void onSendError(String message) {
        // do nothing
    }

    public void setLoading(boolean isLoading) {
        // do nothing
    }

    public void onBindStart() {
        // do nothing
    }

    public void onProgress(int progress) {
        // do nothing
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__bind_coach);
    }
}
