/*
 * Builds the title bar model, taking the avatar from the current account when someone is signed in
 * and attaching the given listener for menu status changes.
 */
package app.exam.helper;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.zenranix.elrozo.android.main.activity.PageRefreshListener;
import com.zenranix.elrozo.android.main.model.TitleViewModel;

/**
 *  仅仅输出标题model
 */
public class TitleModelFactory {

    public static TitleViewModel createTitleModel(PageRefreshListener pageRefreshListener) {
        TitleViewModel titleViewModel = new TitleViewModel();
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // With no current user the avatar stays unset, while the listener is still attached.
        if (authUser != null) {
            titleViewModel.setAvatarUrl(authUser.getAvatar());
        }
        titleViewModel.setMenuStatusChangeListener(pageRefreshListener);
        return titleViewModel;
    }
}
