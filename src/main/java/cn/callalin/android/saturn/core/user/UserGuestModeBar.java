package cn.callalin.android.saturn.core.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 访客看他人主页时底部的操作栏：私信入口
 */
public class UserGuestModeBar extends LinearLayout {

    private final TextView chatView;

    public UserGuestModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        chatView = new TextView(context);
        chatView.setGravity(Gravity.CENTER);
        chatView.setText("私信");
        addView(chatView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public TextView getChatView() {
        return chatView;
    }
}
