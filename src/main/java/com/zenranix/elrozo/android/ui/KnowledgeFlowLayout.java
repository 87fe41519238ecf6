/*
 * Shows a list of KnowledgeItem entries as KnowledgeTextView chips that wrap onto lines with 8dp
 * spacing. setItems reuses existing children by position, creates chips for positions beyond them
 * and hides surplus ones. bindItem then sets each chip's text, data, background and text color,
 * taken from the theme or from a fixed background id. Creation-time settings (clickability, vip
 * flag, source, text size, item height) must be set before setItems, because reused chips keep
 * what they were created with.
 */
package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.ui.common.FlowLayout;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

import knowledge.model.KnowledgeItem;

public class KnowledgeFlowLayout extends FlowLayout {
    /**
     * Each palette has one entry, and bindItem only reads index 0.
     */
    private static final int[] NORMAL_DAY_BACKGROUNDS = {R.drawable.knowledge_item_normal_day};
    private static final int[] NORMAL_NIGHT_BACKGROUNDS = {R.drawable.knowledge_item_normal_night};
    private static final int[] HUYAN_BACKGROUNDS = {R.drawable.knowledge_item_huyan};
    /**
     * Used for every theme except NIGHT_STYLE.
     */
    private static final int[] TEXT_COLORS_DAY = {0xFF999999};
    private static final int[] TEXT_COLORS_NIGHT = {0xFF4C535A};
    private int knowledgeItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ThemeStyle themeStyle;
    private int questionId;
    /**
     * When above 0, this background replaces the theme backgrounds, and the text color falls back
     * to the fixed gray in bindItem.
     */
    private int singleChildBackgroundId;
    private boolean itemClickable = true;
    /**
     * Applied to new chips in sp units when non-zero; 0 keeps the chip's 12sp default.
     */
    private int textViewDipSize;
    private boolean vipList;
    private String source;

    public KnowledgeFlowLayout(Context context) {
        super(context);
        init();
    }

    public KnowledgeFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSingleChildBackgroundId(int singleChildBackgroundId) {
        this.singleChildBackgroundId = singleChildBackgroundId;
    }

    public void setTextViewDipSize(int textViewDipSize) {
        this.textViewDipSize = textViewDipSize;
    }

    public void setVipList(boolean vipList) {
        this.vipList = vipList;
    }

    public void setKnowledgeItemHeight(int knowledgeItemHeight) {
        this.knowledgeItemHeight = knowledgeItemHeight;
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    private void init() {
        setLineSpacing((int) ElrozoUtils.dipToPx(8));
        setColumnSpacing((int) ElrozoUtils.dipToPx(8));
    }

    public void setItems(List<KnowledgeItem> items, ThemeStyle themeStyle) {
        setItems(items, themeStyle, 0);
    }

    public void setItems(List<KnowledgeItem> items, ThemeStyle themeStyle, int headerMargin) {
        // A list that CollectionUtils.isEmpty reports as empty leaves the children and the stored
        // theme unchanged.
        if (!CollectionUtils.isEmpty(items)) {
            this.themeStyle = themeStyle;
            int childCount = getChildCount();
            // Walks over whichever count is larger. With 3 children and 5 items, indices 0 to 2
            // are rebound and 3 to 4 are created; with 5 children and 3 items, 3 to 4 are hidden.
            int maxCount = Math.max(items.size(), childCount);
            for (int i = 0; i < maxCount; i++) {
                View child = getChildAt(i);
                // A missing child means i is at or past the child count, so i is below
                // items.size() here and get(i) is in range.
                if (child == null) {
                    KnowledgeItem item = items.get(i);
                    KnowledgeTextView itemText = new KnowledgeTextView(getContext());
                    itemText.setClickable(itemClickable);
                    itemText.setVipList(vipList);
                    itemText.setSource(source);
                    if (textViewDipSize != 0) {
                        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewDipSize);
                    }
                    bindItem(i, itemText, item, themeStyle);

                    MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, knowledgeItemHeight);
                    // Only a newly created first chip gets headerMargin; a reused first chip keeps
                    // its earlier margin.
                    if (i == 0) {
                        lp.leftMargin = headerMargin;
                    }
                    this.addView(itemText, lp);
                } else if (i >= items.size()) {
                    child.setVisibility(GONE);
                } else {
                    // Children of other types are left alone. Reused chips are made visible again
                    // in case an earlier, shorter list hid them.
                    if (child instanceof KnowledgeTextView) {
                        child.setVisibility(VISIBLE);
                        KnowledgeTextView itemText = (KnowledgeTextView) child;
                        KnowledgeItem item = items.get(i);
                        bindItem(i, itemText, item, themeStyle);
                    }
                }
            }
        }
    }

    private void bindItem(int index, KnowledgeTextView itemText, KnowledgeItem item, ThemeStyle themeStyle) {
        // NIGHT_STYLE picks the night text color and background, HUYAN_STYLE picks its own
        // background with the day text color, and any other theme gets the day values.
        int[] textColors = themeStyle == ThemeStyle.NIGHT_STYLE ? TEXT_COLORS_NIGHT : TEXT_COLORS_DAY;
        int[] backgrounds = NORMAL_DAY_BACKGROUNDS;
        if (themeStyle == ThemeStyle.NIGHT_STYLE) {
            backgrounds = NORMAL_NIGHT_BACKGROUNDS;
        } else if (themeStyle == ThemeStyle.HUYAN_STYLE) {
            backgrounds = HUYAN_BACKGROUNDS;
        }

        int textColor = 0;
        int backgroundId = singleChildBackgroundId;
        if (singleChildBackgroundId <= 0) {
            textColor = textColors[0];
            backgroundId = backgrounds[0];
        }

        itemText.setText(item.getName());
        itemText.setKnowledgeDetailData(item);
        itemText.setBackgroundId(backgroundId);
        // 0 is a fully transparent color, so it is treated as unset and replaced by a fixed gray.
        if (textColor == 0) {
            itemText.setTextColor(0xFF666666);
        } else {
            itemText.setTextColor(textColor);
        }
    }

    /**
     * Affects only chips that exist now; chips created by a later setItems keep their constructor
     * padding.
     */
    public void setItemPadding(int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof KnowledgeTextView) {
                child.setPadding(left, top, right, bottom);
            }
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * Reflects the theme passed to the last setItems call that had a non-empty list.
     */
    public boolean isNightStyle() {
        return themeStyle == ThemeStyle.NIGHT_STYLE;
    }
}
