/*
 * Answer-card grid for a practice session, shown in a RecyclerView. Each AnswerCardSection is
 * either a section header row, when isSelected() is true, or a grid row of up to six numbered
 * question buttons. The state of each question (untried, last answer wrong, or right) and whether
 * it is the current one choose the text color and background from a ThemeColors set built for the
 * day, night or HUYAN style. Tapping a button reports its question index through an AdapterView
 * listener. The adapter also works as a DecorationProvider, so SectionDecoration can ask which
 * section a position belongs to and build the pinned header view.
 */
package com.zenranix.elrozo.android.practice_refactor.adapter;

import practice.callback.DecorationProvider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.practice.settings.ThemeManager;

import cn.callalin.android.core.utils.CollectionUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardSection;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

public class AnswerCardAdapter extends RecyclerView.Adapter<AnswerCardAdapter.ItemViewHolder>
        implements DecorationProvider<TextView>, View.OnClickListener {

    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Index of the highlighted question, not an adapter position; -1 highlights nothing and makes
     * the first setCurrentIndex call always go through.
     */
    private int currentIndex = -1;
    /**
     * Adapter position of the row that holds the highlighted question; it is the row refreshed
     * when the highlight moves.
     */
    private int lastIndex;
    private List<AnswerCardSection> answerCardDataList;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ThemeColors themeColors;

    public AnswerCardAdapter(List<AnswerCardSection> answerCardDataList) {
        this.answerCardDataList = answerCardDataList;
        themeColors = resolveColors(ThemeManager.getInstance().getThemeStyle());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setThemeStyle(ThemeStyle themeStyle) {
        themeColors = resolveColors(themeStyle);
        notifyDataSetChanged();
    }

    /**
     * NIGHT and HUYAN have their own sets; every other style falls back to day colors.
     */
    private ThemeColors resolveColors(ThemeStyle themeStyle) {
        switch (themeStyle) {
            case NIGHT_STYLE:
                return buildNightColors();
            case HUYAN_STYLE:
                return buildHuyanColors();
            default:
                return buildDayColors();
        }
    }

    /**
     * Only the affected rows are redrawn. Example: highlight on row 3, call with (20, 4): rows 3
     * and 4 are refreshed. If the new question is on row 3 as well, only row 3 is refreshed. An
     * unchanged currentIndex refreshes nothing, even when lastIndex differs.
     */
    public void setCurrentIndex(int currentIndex, int lastIndex) {
        if (this.currentIndex != currentIndex) {
            int oldLastIndex = this.lastIndex;
            this.lastIndex = lastIndex;
            this.currentIndex = currentIndex;
            notifyItemChanged(oldLastIndex);
            if (lastIndex != oldLastIndex) {
                notifyItemChanged(lastIndex);
            }
        }
    }

    public void refreshCurrentItem() {
        notifyItemChanged(lastIndex);
    }

    public void setAnswerCardData(List<AnswerCardSection> answerCardDataList) {
        this.answerCardDataList = answerCardDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The row data's isSelected flag chooses between a section header and a grid row.
        return answerCardDataList.get(position).isSelected() ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return answerCardDataList.size();
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder;
        if (viewType == VIEW_TYPE_SECTION) {
            // Position 0 is only a placeholder; onBindViewHolder rebinds the header with the real
            // section name.
            itemViewHolder = new ItemViewHolder(createHeaderView(parent.getContext(), 0, null), true);
        } else {
            System.currentTimeMillis();
            View view = View.inflate(parent.getContext(), R.layout.recycler_record_card_grid_item, null);
            itemViewHolder = new ItemViewHolder(view, false);
            // The order here fixes the column order: slot i shows the i-th question of the row.
            itemViewHolder.itemViews = new TextView[]{
                    view.findViewById(R.id.text1),
                    view.findViewById(R.id.text2),
                    view.findViewById(R.id.text3),
                    view.findViewById(R.id.text4),
                    view.findViewById(R.id.text5),
                    view.findViewById(R.id.text6)
            };
            for (TextView textView : itemViewHolder.itemViews) {
                textView.setOnClickListener(this);
            }
        }
        return itemViewHolder;
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        AnswerCardSection viewData = answerCardDataList.get(position);
        if (viewData.isSelected()) {
            bindSectionView((TextView) holder.itemView, position);
        } else {
            for (int i = 0; i < holder.itemViews.length; i++) {
                TextView button = holder.itemViews[i];
                // Slots beyond the row's count are hidden. Example: a row with startIndex 12 and
                // count 4 shows "13" to "16" with tags 12 to 15, and slots 5 and 6 are hidden.
                if (i < viewData.getCount()) {
                    AnswerCardItemData cardItemData = viewData.getAnswerCardDataList().get(i);
                    int index = viewData.getStartIndex() + i;
                    button.setText(String.valueOf(index + 1));
                    // The tag holds the zero-based question index that onClick sends to the
                    // listener.
                    button.setTag(index);
                    button.setClickable(true);
                    // No right or wrong attempts means untried; otherwise the latest result
                    // decides between the error style and the right style.
                    if (cardItemData.getErrorCount() + cardItemData.getRightCount() == 0) {
                        button.setTextColor(themeColors.defaultTextColor);
                        if (currentIndex == index) {
                            button.setBackgroundResource(themeColors.defaultSelectedBg);
                        } else {
                            button.setBackgroundResource(themeColors.defaultBg);
                        }
                    } else if (cardItemData.isLastError()) {
                        button.setTextColor(themeColors.errorTextColor);
                        if (currentIndex == index) {
                            button.setBackgroundResource(themeColors.errorSelectedBg);
                        } else {
                            button.setBackgroundResource(themeColors.errorBg);
                        }
                    } else {
                        button.setTextColor(themeColors.rightTextColor);
                        if (currentIndex == index) {
                            button.setBackgroundResource(themeColors.rightSelectedBg);
                        } else {
                            button.setBackgroundResource(themeColors.rightBg);
                        }
                    }
                    button.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so a short row keeps its empty slots and the
                    // buttons stay in their columns.
                    button.setVisibility(View.INVISIBLE);
                    button.setClickable(false);
                }
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        final boolean isSection;
        TextView[] itemViews;

        public ItemViewHolder(View itemView, boolean isSection) {
            super(itemView);
            this.isSection = isSection;
        }
    }

    /**
     * Reuses the given view when there is one, so the pinned header in SectionDecoration is built
     * once and only rebound. A new view gets a 40dp minimum height, a 12dp left padding and full
     * width.
     */
    public TextView createHeaderView(Context context, int position, TextView view) {
        if (view == null) {
            view = new TextView(context);
            view.setMinHeight((int) ElrozoUtils.dipToPx(40));
            view.setPadding((int) ElrozoUtils.dipToPx(12), 0, 0, 0);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bindSectionView(view, position);
        return view;
    }

    @Override
    public boolean isChapterStart(int position) {
        // Out-of-range or empty positions report no chapter start instead of throwing.
        return CollectionUtils.isEmpty(answerCardDataList) || position >= answerCardDataList.size() || position < 0 ? false :
                answerCardDataList.get(position).isSelected();
    }

    // -500 marks a position without a section
    @Override
    public int getChapterId(int position) {
        return CollectionUtils.isEmpty(answerCardDataList) || position >= answerCardDataList.size() || position < 0 ? -500 :
                answerCardDataList.get(position).getSection();
    }

    private void bindSectionView(TextView view, int position) {
        view.setBackgroundColor(themeColors.sectionBg);
        view.setTextColor(themeColors.sectionTextColor);
        // A negative position only applies the colors and leaves the text as it was.
        if (position >= 0) {
            view.setText(answerCardDataList.get(position).getSectionName());
        }
    }

    private ThemeColors buildDayColors() {
        ThemeColors colors = new ThemeColors();
        colors.defaultSelectedBg = R.drawable.record_item_default_bg_s_day;
        colors.defaultBg = R.drawable.record_item_default_bg_day;
        colors.errorSelectedBg = R.drawable.record_item_error_bg_s_day;
        colors.errorBg = R.drawable.record_item_error_bg_day;
        colors.rightSelectedBg = R.drawable.record_item_right_bg_s_day;
        colors.rightBg = R.drawable.record_item_right_bg_day;
        colors.defaultTextColor = 0xff999999;
        colors.rightTextColor = 0xff1DACF9;
        colors.errorTextColor = 0xffFF4C4C;
        colors.sectionBg = 0xfff9f9f9;
        colors.sectionTextColor = 0xff333333;
        return colors;
    }

    private ThemeColors buildNightColors() {
        ThemeColors colors = new ThemeColors();
        colors.defaultSelectedBg = R.drawable.record_item_default_bg_s_night;
        colors.defaultBg = R.drawable.record_item_default_bg_night;
        colors.errorSelectedBg = R.drawable.record_item_error_bg_s_night;
        colors.errorBg = R.drawable.record_item_error_bg_night;
        colors.rightSelectedBg = R.drawable.record_item_right_bg_s_night;
        colors.rightBg = R.drawable.record_item_right_bg_night;
        colors.defaultTextColor = 0xff6A7580;
        colors.rightTextColor = 0xff1D6794;
        colors.errorTextColor = 0xff8E373D;
        colors.sectionBg = 0xff202632;
        colors.sectionTextColor = 0xff6A7580;
        return colors;
    }

    /**
     * HUYAN is the day set with a different untried background and different section colors.
     */
    private ThemeColors buildHuyanColors() {
        ThemeColors colors = buildDayColors();
        colors.defaultBg = R.drawable.record_item_default_bg_huyan;
        colors.sectionBg = 0xffdeebee;
        colors.sectionTextColor = 0xff999999;
        return colors;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Reads the tag set in bindItem; the listener gets no AdapterView and an id of -1.
            int index = (int) v.getTag();
            onItemClickListener.onItemClick(null, v, index, -1);
        }
    }

    /**
     * Drawable resource ids for the six button backgrounds, plus ARGB colors for the texts and the
     * section header.
     */
    private static class ThemeColors {
        int defaultSelectedBg;
        int defaultBg;
        int errorSelectedBg;
        int errorBg;
        int rightSelectedBg;
        int rightBg;
        int defaultTextColor;
        int rightTextColor;
        int errorTextColor;
        int sectionBg;
        int sectionTextColor;
    }
}
