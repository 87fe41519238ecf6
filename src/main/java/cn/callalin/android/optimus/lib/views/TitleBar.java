package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title row: a back action on the left, the title (android:text) in the middle and an
 * action on the right (app:titleBarRightText), shown or hidden as the screen needs.
 */
public class TitleBar extends LinearLayout {
    private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    public interface OnLeftClickedListener {
        void onLeftClicked();
    }

    public interface OnRightClickedListener {
        void onRightClicked();
    }

    private final TextView rightView;
    private OnLeftClickedListener onLeftClickedListener;
    private OnRightClickedListener onRightClickedListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        TextView leftView = new TextView(context);
        leftView.setText("返回");
        leftView.setPadding(padding, padding, padding, padding);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickedListener != null) {
                    onLeftClickedListener.onLeftClicked();
                }
            }
        });
        addView(leftView);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(readText(context, attrs, NS_ANDROID, "text"));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightView = new TextView(context);
        rightView.setText(readText(context, attrs, NS_APP, "titleBarRightText"));
        rightView.setPadding(padding, padding, padding, padding);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickedListener != null) {
                    onRightClickedListener.onRightClicked();
                }
            }
        });
        addView(rightView);
    }

    private static CharSequence readText(Context context, AttributeSet attrs, String namespace, String name) {
        if (attrs == null) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(namespace, name, 0);
        return resId != 0 ? context.getText(resId) : attrs.getAttributeValue(namespace, name);
    }

    public void setOnLeftClickedListener(OnLeftClickedListener onLeftClickedListener) {
        this.onLeftClickedListener = onLeftClickedListener;
    }

    public void setOnRightClickedListener(OnRightClickedListener onRightClickedListener) {
        this.onRightClickedListener = onRightClickedListener;
    }

    public void setShowRight(boolean showRight) {
        rightView.setVisibility(showRight ? VISIBLE : GONE);
    }
}
