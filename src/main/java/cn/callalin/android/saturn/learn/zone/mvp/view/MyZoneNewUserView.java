package cn.callalin.android.saturn.learn.zone.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

import com.zenranix.elrozo.android.main.view.MiriNexStackAvatarView;

/**
 * 圈子新成员：一行文字与叠放的成员头像
 */
public class MyZoneNewUserView extends CachedViewLayout {

    public MyZoneNewUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getInfoView() {
        return (TextView) findCachedViewById(R.id.saturn__zone_new_user_info);
    }

    public MiriNexStackAvatarView getStackView() {
        return (MiriNexStackAvatarView) findCachedViewById(R.id.saturn__zone_new_user_stack);
    }
}
