package app.topbar;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import jiakaokeyi.app.good.R;

/**
 * Back-icon top bar whose action is a text on the right.
 */
public class RightTextItem extends BackIconItem {

    private String rightText;
    private int textColorRes = R.color.core__title_bar_text_color;
    private boolean enable = true;

    @Override
    public View getActionView(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        textView.setId(R.id.mars__topbar_action_text_view);
        textView.setText(rightText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dip2px(14f));
        textView.setTextColor(parent.getContext().getResources().getColor(textColorRes));
        textView.setGravity(Gravity.CENTER);
        textView.setEnabled(enable);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireActionClick(v);
            }
        });
        return textView;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
