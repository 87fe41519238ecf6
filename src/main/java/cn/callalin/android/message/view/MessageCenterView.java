package cn.callalin.android.message.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.activity.MessageGroupActivity;

/**
 * 消息中心入口: 显示未读消息数, 点击打开消息中心
 */
public class MessageCenterView extends LinearLayout implements View.OnClickListener {

    private final TextView countText;

    public MessageCenterView(Context context) {
        this(context, null);
    }

    public MessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView titleText = new TextView(context);
        titleText.setText("消息中心");
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countText = new TextView(context);
        addView(countText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int count = MessageManager.getInstance().getUnreadCount();
        countText.setText(count > 0 ? String.valueOf(count) : "");
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), MessageGroupActivity.class));
    }
}
