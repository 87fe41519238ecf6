/*
 * Collects a name, phone and optional message for a role entry and submits them as a leave-message
 * request. onInflated wires everything in a fixed order. The role type and id come from a JSON
 * argument, and a logged-in user's nickname and phone become the field hints. On a click, isValid
 * checks the phone before the request is sent through CallalinConfig.execute. A successful result
 * shows a toast and closes the host activity.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleInfo;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import cn.callalin.android.mars.student.refactor.http.model.BaseErrorModel;

import com.alibaba.fastjson.JSON;

import jiakaokeyi.app.good.R;

import app.booking.StatLogger;
import ui.list.BaseFragment3;

/**
 * 「提交留言」页面
 */
public class LeaveMessageFragment extends BaseFragment3 {

    /**
     * 留言角色类型键
     */
    public static final String roleModelKey = "role_model";

    /**
     * 输入姓名et
     */
    private EditText nameInput;

    /**
     * 输入电话et
     */
    private EditText phoneInput;

    /**
     * 输入选填et
     */
    private EditText messageInput;

    /**
     * 提交按钮
     */
    private TextView submitButton;

    /**
     * 输入字数tv
     */
    private TextView countText;

    /**
     * 等待提交dialog
     */
    private ProgressDialog progressDialog;

    /**
     * 角色类型
     */
    private RoleType roleType;

    /**
     * 操作id
     */
    private long id;


    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_leave_message;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // Order matters: initListener and initData touch the views found by initView, and the
        // hints set by initData are what isValid and the submit name fallback read.
        loadArguments();
        initView();
        initDialog();
        initListener();
        initData();
    }

    /**
     * 加载参数
     */
    private void loadArguments() {
        // Without arguments, roleType stays null and id stays 0, and those values are passed on at
        // submit.
        if (getArguments() != null) {
            RoleInfo roleInfo = JSON.parseObject(getArguments().getString(roleModelKey), RoleInfo.class);
            roleType = roleInfo.getRoleType();
            id = roleInfo.getId();
        }
    }

    /**
     * 加载view
     */
    private void initView() {
        nameInput = (EditText) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.phone);
        messageInput = (EditText) findViewById(R.id.message);
        submitButton = (TextView) findViewById(R.id.submit);
        countText = (TextView) findViewById(R.id.num);
    }

    /**
     * 加载事件
     */
    private void initListener() {
        // 加载输入字数变化监听器
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than the callback's CharSequence and shows
                // its length against 100, for example 7 characters gives "(7/100)".
                Editable editable = messageInput.getText();
                int len = TextUtils.isEmpty(editable) ? 0 : editable.length();
                countText.setText("(" + len + "/100)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 点击事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the click under a fixed event id before validation, so rejected attempts
                // are counted too.
                StatLogger.logEvent("evtetec201605", "\u4e00\u952e\u627e\u9a7e\u6821-\u63a8\u8350\u4e2d-\u7559\u8a00-\u63d0\u4ea4");

                // The progress dialog is shown only after validation passes, so an invalid phone
                // leaves the dialog hidden.
                if (isValid()) {
                    progressDialog.show();
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            // An empty name falls back to the hint, which initData fills with the
                            // logged-in nickname; the phone field's text is passed as typed.
                            String name = nameInput.getText().toString();
                            BaseErrorModel result = ApplyHttpHelper.submitLeaveMessage(
                                    phoneInput.getText(),
                                    StringUtils.isEmpty(name) ? nameInput.getHint().toString() : name,
                                    messageInput.getText(),
                                    roleType, id
                            );
                            // Dismissed whatever the outcome, so a null or failed result just
                            // closes the dialog without a message here.
                            progressDialog.dismiss();
                            if (result != null && result.isSuccess()) {
                                // 提交成功
                                UiThreadUtils.toast(R.string.mars_student__leave_message_submit_success);
                                // The activity is finished only if the fragment is still attached
                                // when the result arrives.
                                if (isAdded() && getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The hints set here act as defaults: isValid accepts an empty phone field when its hint
        // is set, and a blank name is replaced by the hint.
        if (AccountManager.getInstance().isLogin()) {
            nameInput.setHint(AccountManager.getInstance().getCurrentUser().getNickname());
            phoneInput.setHint(AccountManager.getInstance().getCurrentUser().getPhone());
        }
    }

    /**
     * 加载等待提交dialog
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(StringUtils.getString(R.string.mars_student__submit_tile));
        progressDialog.setMessage(StringUtils.getString(R.string.mars_student__submitting));
    }

    /**
     * 判断所有输入合法性
     */
    private boolean isValid() {
        // Decides in order: a non-empty hint with empty text passes, empty text with no hint fails
        // with a prompt, and otherwise the text must be exactly 11 characters. For example, a
        // 10-character entry shows the format error.
        if (!TextUtils.isEmpty(phoneInput.getHint()) && TextUtils.isEmpty(phoneInput.getText())) {
            // 已有登录手机号且未填写时无需校验
            return true;
        }
        if (TextUtils.isEmpty(phoneInput.getText())) {
            UiThreadUtils.toast(R.string.mars_student__leave_message_phone);
            return false;
        }
        if (phoneInput.getText().length() != 11) {
            UiThreadUtils.toast(R.string.mars_student__leave_message_phone_hint_error);
            return false;
        }
        return true;
    }

    @Override
    public String getStatName() {
        // Returns the page title string as the name reported for statistics.
        return StringUtils.getString(R.string.mars_student__title_leave_message);
    }
}
