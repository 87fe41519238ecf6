package userview;

import android.view.View;

import cn.callalin.android.saturn.core.user.UserGuestModeBar;
import cn.callalin.android.saturn.core.user.model.UserProfileModel;
import cn.callalin.android.saturn.core.utils.PageOpener;

/**
 * 访客底部栏：设置允许时显示私信入口
 */
public class GuestModeBarBinder {

    private final UserGuestModeBar bar;

    public GuestModeBarBinder(UserGuestModeBar bar) {
        this.bar = bar;
    }

    public void bind(UserProfileModel model) {
        bar.getChatView().setVisibility(model.getShowUserProfileConfig().isShowChatEntry() ? View.VISIBLE : View.GONE);
        bar.getChatView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app holds no chat screen.
                PageOpener.showNotAvailable("私信");
            }
        });
    }
}
