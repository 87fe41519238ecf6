/*
 * Feeds a grid of vote labels. Each cell is a TextView that shows a label's value, and tapping it
 * toggles whether that label's key is in the hosting VoteChooseActivity's selection. The activity
 * owns the set of selected keys. The adapter reads that set to draw each cell's starting state and
 * calls selectId or deselectId on taps, keeping a Boolean tag on each view in step with its colour
 * and background. At most six keys can be selected, and each new selection is reported to
 * VoteStatistics.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.campaign.activity.VoteChooseActivity;
import cn.callalin.android.mars.student.refactor.business.campaign.model.VoteLabelListModel;

import app.statistics.VoteStatistics;

import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * 标签投票页gridView适配器
 */
public class VoteLabelAdapter extends BaseAdapter {
    /**
     * Backing list. It may be null or empty, and in either case the adapter reports zero items, so
     * getView is never reached for it.
     */
    private List<VoteLabelListModel.VoteLabelModel> labels;
    private Context context;

    /**
     * Tag key under which each cell stores its Boolean selected flag. A cell drawn unselected gets
     * no tag at all.
     */
    private final static int contentTagKey = R.id.content;

    public VoteLabelAdapter(List<VoteLabelListModel.VoteLabelModel> list, Context context) {
        this.labels = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(labels) ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell labels apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh view is inflated on each call. A rebuilt view
        // takes its selected state from the activity's selection.
        TextView textView = (TextView) View.inflate(CallalinConfig.getContext(), R.layout.mars_student__vote_label, null);
        textView.setText(getLabel(position).getValue());
        if (context instanceof VoteChooseActivity
                && ((VoteChooseActivity) context).getSelectedIds().contains(getLabel(position).getKey())) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundResource(R.drawable.mars_student__label_choose_bg);
            textView.setTag(contentTagKey, true);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null tag counts as unselected, so a freshly drawn unselected cell takes the
                // select branch on its first tap.
                if (view.getTag(contentTagKey) != null && (boolean) view.getTag(contentTagKey)) {
                    ((TextView) view).setTextColor(Color.parseColor("#258cf9"));
                    view.setBackgroundResource(R.drawable.mars_student__label_bg);
                    ((VoteChooseActivity) context).deselectId(getLabel(position).getKey());
                    view.setTag(contentTagKey, false);

                } else {
                    // Selection is capped at six keys. With six already chosen, a tap on an
                    // unselected cell leaves the view, the selection and the statistics unchanged,
                    // so a seventh pick is ignored.
                    if (((VoteChooseActivity) context).getSelectedIds().size() < 6) {
                        ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                        view.setBackgroundResource(R.drawable.mars_student__label_choose_bg);
                        ((VoteChooseActivity) context).selectId(getLabel(position).getKey());
                        view.setTag(contentTagKey, true);
                        VoteStatistics.onLabelChosen();
                    }
                }
            }
        });

        return textView;
    }

    public VoteLabelListModel.VoteLabelModel getLabel(int position) {
        // Returns null for a null or empty list. Otherwise an index outside 0..size-1 throws from
        // List.get.
        return CollectionUtils.isEmpty(labels) ? null : labels.get(position);
    }

}
