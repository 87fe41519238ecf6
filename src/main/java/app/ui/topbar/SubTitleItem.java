/*
 * Top-bar item with a title, an optional subtitle and a share icon as its action view. getView
 * reuses or inflates the layout and rebinds both texts on every call, hiding the subtitle view
 * when the subtitle is null or empty. getActionView reuses or creates an ImageView, gives it a
 * fixed id and the share icon, and wires it to the inherited onActionClickListener.
 */
package app.ui.topbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.topbar.BackIconItem;
import cn.callalin.android.core.utils.StringUtils;

import jiakaokeyi.app.good.R;

public class SubTitleItem extends BackIconItem {

    private String subTitle;

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_student__top_bar_sub_title, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(this.text);

        TextView tvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
        if (StringUtils.isNotEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getActionView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
        } else {
            imageView = (ImageView) convertView;
        }
        // The id, icon and listener are set on each call, whether the view is new or reused.
        imageView.setId(R.id.mars__topbar_action_text_view);
        imageView.setImageResource(R.drawable.mars_student__ic_right_share);
        imageView.setOnClickListener(onActionClickListener);
        return imageView;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Only stores the value. The subtitle appears or hides on the next getView call.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
