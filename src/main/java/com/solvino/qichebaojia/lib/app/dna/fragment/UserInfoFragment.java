package com.solvino.qichebaojia.lib.app.dna.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.app.dna.DnaResultActivity;
import com.solvino.qichebaojia.lib.app.dna.presenter.DnaPresenter;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * Last DNA step: the user's name and mobile. Submitting saves them, posts the profile and opens
 * the result.
 */
public class UserInfoFragment extends DnaBaseFragment {

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionUtils.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);

        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        final EditText etName = new EditText(inflater.getContext());
        etName.setHint("您的姓名");
        etName.setText(prefs.getUserName());
        layout.addView(etName);
        final EditText etPhone = new EditText(inflater.getContext());
        etPhone.setHint("您的手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setText(prefs.getMobile());
        layout.addView(etPhone);
        setOldValue(prefs.getUserName() + "," + prefs.getMobile());

        Button submit = new Button(inflater.getContext());
        submit.setText("查看测试结果");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                    UiThreadUtils.toast("请填写姓名和手机号");
                    return;
                }
                UserDnaInfoPrefs.from().setUserName(name).setMobile(phone).save();
                setNewValue(name + "," + phone);
                onEvent("点击提交");
                if (fromModify) {
                    finished("提交");
                } else {
                    new DnaPresenter(null).postUserProfile();
                    if (getActivity() != null) {
                        DnaResultActivity.launch(getActivity());
                        getActivity().finish();
                    }
                }
            }
        });
        layout.addView(submit);
        return layout;
    }

    @Override
    public String getStatName() {
        return "用户信息页";
    }
}
