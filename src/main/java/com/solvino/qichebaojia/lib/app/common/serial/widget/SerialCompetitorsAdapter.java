/*
 * Shows a "cars you may be interested in" block as one section with two rows: a title row with an
 * optional "more" link, and a content row with a horizontal strip of at most three series. The
 * block appears when an ad handler is set or serialList has entries. serialList supplies the
 * series shown in the strip, and competitiveSerials is the full list behind the "more" link and
 * the screen it opens. When an ad handler is present, it takes the first slot in the strip. Only
 * setAdItemHandler triggers a refresh; the other setters take effect on the next bind.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.app.base.SimpleSectionedBaseAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.CompeteSerialActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;

import java.util.ArrayList;
import java.util.List;

public class SerialCompetitorsAdapter extends SimpleSectionedBaseAdapter {

    /**
     * 可能感兴趣的车
     */
    private final static int VIEW_TYPE_HEADER = 0;
    /**
     * These two types match the count of 2 returned below, so the list recycles header and content
     * views separately.
     */
    private final static int VIEW_TYPE_CONTENT = 1;

    // 顶多显示3个竞项车型
    private final static int MAX_DISPLAY_ITEMS = 3;

    /**
     * Both lists start empty, and their setters ignore null, so neither list is ever null.
     */
    private List<SerialEntity> competitiveSerials = new ArrayList<>();
    private List<SerialEntity> serialList = new ArrayList<>();
    private AdItemHandler adItemHandler;

    /**
     * Handed to the content view as the current series, which is used as one side of a comparison.
     */
    private long serialId;

    /**
     * Passed to CompeteSerialActivity when "more" is tapped, so it must be set before that tap to
     * take effect.
     */
    private long compareMainSerialId;

    public SerialCompetitorsAdapter(UserBehaviorStatProviderA statProvider, long serialId) {
        super(statProvider);
        this.serialId = serialId;
    }

    public void setCompetitiveSerials(List<SerialEntity> competitiveSerials) {
        if (competitiveSerials != null) {
            this.competitiveSerials = competitiveSerials;
        }
    }

    public void setSerialList(List<SerialEntity> serialList) {
        if (serialList != null) {
            this.serialList = serialList;
        }
    }

    public void setAdItemHandler(AdItemHandler adItemHandler) {
        this.adItemHandler = adItemHandler;
        // A new or cleared ad changes the section count and the first slot, so the list is redrawn
        // at once.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return SerialCompetitorsAdapter.class;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // An ad alone is enough to show the block, even when serialList is empty.
        return (adItemHandler != null || ((serialList != null ? serialList.size() : 0) > 0)) ? 1 : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // Always two rows when shown: the header at position 0 and the strip at position 1.
        return (adItemHandler != null || ((serialList != null ? serialList.size() : 0) > 0)) ? 2 : 0;
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int section, int position) {
        // Only position 0 is the header; every other position counts as content.
        switch (position) {
            case 0:
                return VIEW_TYPE_HEADER;
            default:
                return VIEW_TYPE_CONTENT;
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView, final ViewGroup parent) {
        View view;
        int type = getItemViewType(section, position);
        // New views are created only when nothing is recycled. The casts below rely on per-type
        // recycling to hand back a view of the matching class.
        if (convertView == null) {
            if (type == VIEW_TYPE_HEADER) {
                SectionHeaderView2 sectionHeaderView = new SectionHeaderView2(parent.getContext());
                sectionHeaderView.getSectionTitle().setText("您可能感兴趣的车");
                sectionHeaderView.getSectionSubtitle().setText("更多");
                view = sectionHeaderView;
            }else if (type == VIEW_TYPE_CONTENT) {
                view = new SerialCompetitorsView(parent.getContext());
            }else{
                view = convertView;
            }
        }else{
            view = convertView;
        }

        if (type == VIEW_TYPE_HEADER) {
            TextView tvSectionSubtitle = ((SectionHeaderView2)view).getSectionSubtitle();
            // The "more" link shows only when there are more than three competitors, the same
            // limit as MAX_DISPLAY_ITEMS. Its listener is reassigned on every bind.
            if (competitiveSerials.size() > 3) {
                tvSectionSubtitle.setVisibility(View.VISIBLE);
                tvSectionSubtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any failure in the statistics or in the launch is logged and swallowed,
                        // so a tap never crashes the list.
                        try {
                            UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击更多", "可能感兴趣的车");
                            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(
                                    getStatProvider(),
                                    EntrancePage.First.CXIY_JZCX);
                            CompeteSerialActivity.launch(parent.getContext(), competitiveSerials, compareMainSerialId, null);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                        }
                    }
                });
            }else{
                tvSectionSubtitle.setVisibility(View.GONE);
            }
        } else if (type == VIEW_TYPE_CONTENT) {
            SerialCompetitorsView ccv = (SerialCompetitorsView) view;
            int len = serialList.size();
            // Caps the shown series at 3; for example, 5 series give len 3 and 2 series give len
            // 2.
            len = len >= MAX_DISPLAY_ITEMS ? MAX_DISPLAY_ITEMS : len;

            List<SerialEntity> itemList = new ArrayList<>(MAX_DISPLAY_ITEMS);
            // The ad occupies one slot, leaving room for at most two series so the strip stays at
            // three items. For example, with an ad and 5 series the strip is the ad plus the first
            // 2; without an ad it is the first 3; with an ad and no series it is the ad alone.
            if (adItemHandler != null) {
                SerialEntity adSerial = new SerialEntity();
                adSerial.setExtraObject(adItemHandler);
                itemList.add(adSerial);
                if (len > 0) {
                    itemList.addAll(serialList.subList(0, Math.min(len, 2)));
                }
            }else{
                itemList.addAll(serialList.subList(0, len));
            }

            // A fresh list is handed over on each bind, followed by the stat provider and the
            // current series id that the view's click handlers read.
            ccv.getHevSerialCompete().setData(itemList);
            ccv.setStatProvider(getStatProvider());
            ccv.setCurrentSerial(serialId);
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The section header is an empty plain View, so no visible header is drawn above the
            // block.
            return new View(parent.getContext());
        }
        return convertView;
    }

    public void setCompareMainSerialId(long compareMainSerialId) {
        this.compareMainSerialId = compareMainSerialId;
    }
}
