package app.topbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

import jiakaokeyi.app.good.R;

/**
 * Top bar with a centred title; subclasses add a back view on the left and an action view on the
 * right.
 */
public class TopBarTextItem extends TopBarView.Adapter {

    protected String text;
    protected int titleTextColorRes = R.color.core__title_bar_text_color;
    protected View.OnClickListener onBackClickListener;
    protected View.OnClickListener onActionClickListener;
    private View rightView;
    private View centerView;

    @Override
    public View getView(ViewGroup parent) {
        Context context = parent.getContext();
        RelativeLayout bar = new RelativeLayout(context);
        bar.setMinimumHeight(DimensionUtils.dip2px(48f));

        View backView = getBackView(null, bar);
        if (backView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            bar.addView(backView, params);
        }

        View titleView = getTitleView(null, bar);
        centerView = titleView;
        if (titleView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.addView(titleView, params);
        }

        rightView = getActionView(null, bar);
        if (rightView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = DimensionUtils.dip2px(15f);
            bar.addView(rightView, params);
        }
        return bar;
    }

    @Override
    public View getRightView() {
        return rightView;
    }

    public View getCenterView() {
        return centerView;
    }

    public View getBackView(View convertView, ViewGroup parent) {
        return null;
    }

    public View getTitleView(View convertView, ViewGroup parent) {
        return getView(convertView, parent);
    }

    public View getView(View convertView, ViewGroup parent) {
        return createView(convertView, parent);
    }

    public View createView(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dip2px(17f));
        textView.setTextColor(parent.getContext().getResources().getColor(titleTextColorRes));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        return textView;
    }

    public View getActionView(View convertView, ViewGroup parent) {
        return null;
    }

    protected void fireActionClick(View v) {
        if (onActionClickListener != null) {
            onActionClickListener.onClick(v);
        }
    }

    public void setText2(String text) {
        this.text = text;
        // A bar already shown is built again with the new title.
        notifyDataSetChanged();
    }

    public void setTitleTextColorRes(int titleTextColorRes) {
        this.titleTextColorRes = titleTextColorRes;
    }

    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnActionClickListener(View.OnClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
}
