/*
 * Adapter for the middle section's rows, each showing icon, title, subtitle and description. An
 * action label appears only when the item carries both text and a URL; tapping the row then logs
 * an analytics event and routes to the URL through UrlRouter. getItem checks positions against the
 * same CollectionUtils size that getItemCount reports.
 */
package cn.callalin.android.framework.lib.main;

import navigation.UrlRouter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.lib.Analytics;
import cn.callalin.android.framework.lib.R;
import cn.callalin.android.framework.lib.model.MainEntity;

import image.ImageLoader;

import java.util.List;

public class MiddleAdapter extends RecyclerView.Adapter {

    private List<MainEntity.MiddleItem> data;

    /**
     * Stored as given; MainFragment passes null when there is no middle section.
     */
    public MiddleAdapter(List<MainEntity.MiddleItem> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rubik__main_middle_item, parent, false);
        return new MiddleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainEntity.MiddleItem item = getItem(position);
        // A position without an item leaves the reused row unchanged.
        if (item != null) {
            final MiddleViewHolder viewHolder = (MiddleViewHolder)holder;
            ImageLoader.displayImage(viewHolder.ivImage, item.icon, 0);
            viewHolder.tvTitle.setText(item.title);
            viewHolder.tvSubTitle.setText(item.subTitle);
            viewHolder.tvDesc.setText(item.description);
            // The action needs both text and URL; either one empty hides it.
            if (item.onlineAction != null && StringUtils.isNotEmpty(item.onlineAction.text) && StringUtils.isNotEmpty(item.onlineAction.url)) {
                viewHolder.tvAction.setText(item.onlineAction.text);
                viewHolder.tvAction.setVisibility(View.VISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent("点击今日推荐");
                        UrlRouter.navigate(item.onlineAction.url);
                    }
                });
            } else {
                // Hiding the label and clearing the listener matters because holders are reused: a
                // row that showed an action before would otherwise keep its old label and click
                // target.
                viewHolder.tvAction.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Returns null outside 0 to size-1 instead of letting the list throw.
     */
    private MainEntity.MiddleItem getItem(int position) {
        return position >= 0 && position < CollectionUtils.size(data) ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(data);
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not repeat findViewById.
     */
    static class MiddleViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvDesc;
        TextView tvAction;

        MiddleViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvAction = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }
}
