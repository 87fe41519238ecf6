package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The search bar of the old home page: its first hint, and a camera entry when the item shows
 * one.
 */
public class OldHomePageSearchBarBinder extends ItemViewBinder<HomePageSearchBarItem, OldHomePageSearchBarBinder.Holder> {
    private final OnSearchBarClickListener listener;

    OldHomePageSearchBarBinder(OnSearchBarClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView search = new TextView(parent.getContext());
        layout.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView camera = new TextView(parent.getContext());
        camera.setText("拍照识车");
        layout.addView(camera);
        return new Holder(layout, search, camera);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageSearchBarItem item) {
        holder.search.setText(CollectionUtils.isNotEmpty(item.getSearchDescList()) ? item.getSearchDescList().get(0) : null);
        holder.camera.setVisibility(item.isCameraShow() ? View.VISIBLE : View.GONE);
        holder.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchBarClick();
                }
            }
        });
        holder.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView search;
        final TextView camera;

        Holder(View itemView, TextView search, TextView camera) {
            super(itemView);
            this.search = search;
            this.camera = camera;
        }
    }

    public interface OnSearchBarClickListener {
        void onSearchBarClick();

        void onCameraClick();
    }
}
