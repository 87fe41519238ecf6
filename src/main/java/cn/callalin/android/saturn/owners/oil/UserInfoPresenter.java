package cn.callalin.android.saturn.owners.oil;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.owners.model.UserLevelData;

/**
 * 我的等级页顶部：昵称、等级与金币
 */
public class UserInfoPresenter {

    private final TextView infoView;
    private final MyLevelFragment fragment;

    public UserInfoPresenter(ViewGroup container, MyLevelFragment fragment) {
        this.fragment = fragment;
        infoView = new TextView(container.getContext());
        container.addView(infoView);
    }

    public void bindUserLevel(UserLevelData userLevel) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        String name = user == null ? "" : user.getNickname() + "  ";
        infoView.setText(userLevel == null ? name : name + "Lv." + userLevel.getLevel() + "  \u91d1\u5e01 " + userLevel.getGold());
    }

    public void updateUserLevel(UserLevelData userLevel) {
        if (userLevel == null || fragment.isDestroyed()) {
            return;
        }
        bindUserLevel(userLevel);
    }
}
