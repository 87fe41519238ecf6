/*
 * Binds a grid of function entries, each with a name, an icon and an optional red dot. The icon is
 * loaded from a remote URL when one is set, otherwise from a bundled asset image. The dot shows
 * only when the entry asks for it and RedPointManager still wants it shown for that entry's key.
 * Tapping an entry whose dot is showing hides the dot and records that with the manager before the
 * tap is passed on. setData only stores the list and does not notify.
 */
package com.solvino.qichebaojia.lib.app.func.adpter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

public class NormalFuncAdapter extends RecyclerView.Adapter<NormalFuncAdapter.MainFuncViewHolder> {
    private List<FuncItem> data;
    private OnItemClickListener onItemClickListener;

    @Override
    public MainFuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__func_normal_func_item, parent, false);
        return new MainFuncViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainFuncViewHolder holder, int position) {
        final FuncItem item = getItem(position);
        if (item != null) {
            holder.nameView.setText(item.getName());
            // An empty or null iconUrl falls back to an asset path formed as "image/" followed by
            // the entry's local icon name.
            if (TextUtils.isEmpty(item.getIconUrl())) {
                Bitmap bitmap = AssetsUtils.getBitmapFromAssets(holder.itemView.getContext(), "image/" + item.getLocalIconUrl());
                if (bitmap != null) {
                    holder.iconView.setImageBitmap(bitmap);
                }
            } else {
                ImageUtils.displayImageWithSquare(holder.iconView, item.getIconUrl());
            }
            // Each bind sets a new listener on the row, so a tap always refers to the item from
            // the latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing at all, and the red dot is not
                    // cleared either.
                    if (onItemClickListener != null) {
                        // The key is the fixed prefix plus the entry id, so id 12 gives
                        // home_entrance_red_12; it has to match the key checked during binding.
                        if (holder.redPointView.getVisibility() == View.VISIBLE) {
                            holder.redPointView.setVisibility(View.INVISIBLE);
                            RedPointManager.getInstance().hide("home_entrance_red_" + item.getId());
                        }
                        // getAdapterPosition is read at tap time and can differ from the position
                        // this row was bound at.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });

            // Both the entry's own flag and the manager's per-key state must allow the dot;
            // otherwise it is GONE and frees its space, whereas a tap only makes it INVISIBLE.
            if (item.isShowRed() && RedPointManager.getInstance().needShowRedPoint("home_entrance_red_" + item.getId())) {
                holder.redPointView.setVisibility(View.VISIBLE);
            } else {
                holder.redPointView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    private FuncItem getItem(int position) {
        return CollectionUtils.isEmpty(data) ? null : data.get(position);
    }

    public void setData(List<FuncItem> data) {
        this.data = data;
    }

    public List<FuncItem> getData() {
        return data;
    }

    static class MainFuncViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View redPointView;

        MainFuncViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            redPointView = itemView.findViewById(R.id.red_point_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FuncItem funcItem);
    }
}
