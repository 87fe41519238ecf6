/*
 * Top-bar item with a title, an optional subtitle and a "more" icon. getTitleView reuses or
 * inflates a layout, sets the inherited title text and shows the subtitle only when it is
 * non-empty. getActionView reuses or creates an ImageView wired to the inherited action listener.
 * subTitle is read only inside getTitleView, so set it before the view is requested.
 */
package student.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import app.topbar.BackIconItem;
import jiakaokeyi.app.good.R;

public class TopBarTitleItem extends BackIconItem {
    private String subTitle;

    @Override
    public View getTitleView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_student__top_bar_sub_title, null);
        }
        TextView titleTextView = (TextView) convertView.findViewById(R.id.tv_title);
        titleTextView.setText(text);
        TextView subTitleTextView = (TextView) convertView.findViewById(R.id.tv_sub_title);
        if (StringUtils.isNotEmpty(subTitle)) {
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(subTitle);
        } else {
            // A null or empty subtitle uses GONE, so the subtitle takes no space.
            subTitleTextView.setVisibility(View.GONE);
        }
        return convertView;

    }

    @Override
    public View getActionView(View convertView, ViewGroup parent) {
        ImageView view;
        Context context = parent.getContext();
        if (convertView == null) {
            view = new ImageView(context);
        } else {
            // A reused view must be the ImageView made by an earlier call, or this cast fails.
            view = (ImageView) convertView;
        }
        // Id, icon and listener are reset on every call, so a recycled view picks up the current
        // click listener.
        view.setId(R.id.mars__topbar_action_text_view);
        view.setImageResource(R.drawable.mars__pop_menu_more);
        view.setOnClickListener(onActionClickListener);
        return view;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
