package cn.callalin.android.saturn.core.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.api2.UserApi;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.user.UserHostHelper;

/**
 * 编辑资料：改昵称。提交到用户资料接口，成功后更新当前用户，并告诉监听资料变化的页面
 */
public class EditUserProfileFragment extends Fragment {

    private EditText nicknameView;
    private View saveView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saturn__edit_user_profile, container, false);
        nicknameView = (EditText) view.findViewById(R.id.saturn__edit_profile_nickname);
        saveView = view.findViewById(R.id.saturn__edit_profile_save);
        if (getArguments() != null) {
            nicknameView.setText(getArguments().getString("nickName"));
        }
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    private void save() {
        final String nickname = nicknameView.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            UiThreadUtils.toast("请输入昵称");
            return;
        }
        saveView.setEnabled(false);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                UpdateUserInfo info = new UpdateUserInfo();
                info.setNickname(nickname);
                try {
                    new UserApi().updateUserInfo(info);
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSaved(nickname);
                        }
                    });
                } catch (final Exception e) {
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveView.setEnabled(true);
                            UiThreadUtils.toast("保存失败：" + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private void onSaved(String nickname) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            user.setNickname(nickname);
            AccountManager.getInstance().updateUser(user);
        }
        new UserHostHelper().refresh();
        UiThreadUtils.toast("保存成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
