package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The serial's audio talks: one player for each, and a "more" row when there are more.
 */
public class AudioAdapter extends SectionedBaseAdapter {

    public interface OnMoreAudioClickListener {
        void onMoreAudioClick();
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final OnMoreAudioClickListener listener;
    private final SparseArray<FrameLayout> itemViews = new SparseArray<>();
    private List<Audio> audioList = new ArrayList<>();
    private boolean hasMore;

    public AudioAdapter(Context context, FragmentManager fragmentManager, OnMoreAudioClickListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    public void setAudioList(List<Audio> audioList, boolean hasMore) {
        this.audioList = audioList == null ? new ArrayList<Audio>() : audioList;
        this.hasMore = hasMore;
        if (itemViews.size() > 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < itemViews.size(); i++) {
                Fragment fragment = fragmentManager.findFragmentById(itemViews.valueAt(i).getId());
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        itemViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return position < audioList.size() ? audioList.get(position) : null;
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return audioList.isEmpty() ? 0 : 1;
    }

    @Override
    public int getCountForSection(int section) {
        return audioList.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int section, int position) {
        return position < audioList.size() ? 0 : 1;
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (position >= audioList.size()) {
            TextView more = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            more.setGravity(Gravity.CENTER);
            more.setPadding(0, DimensionUtils.dip2px(12), 0, DimensionUtils.dip2px(12));
            more.setText("查看更多");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreAudioClick();
                    }
                }
            });
            return more;
        }
        FrameLayout container = itemViews.get(position);
        if (container == null) {
            container = new FrameLayout(context);
            container.setId(View.generateViewId());
            itemViews.put(position, container);
            final FrameLayout target = container;
            final Audio audio = audioList.get(position);
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (target.getParent() != null && !fragmentManager.isStateSaved()) {
                        fragmentManager.beginTransaction()
                                .replace(target.getId(), AudioItemFragment.newInstance(audio))
                                .commitAllowingStateLoss();
                    }
                }
            });
        }
        return container;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        title.setPadding(DimensionUtils.dip2px(12), DimensionUtils.dip2px(12), 0, DimensionUtils.dip2px(8));
        title.setTextSize(16);
        title.setText("大咖说车");
        return title;
    }
}
