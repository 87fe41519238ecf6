/*
 * Text chip for one KnowledgeItem that styles itself as a small centered label. A tap opens the
 * item's detail screen and logs a click event. When a source has been set, the tap also records
 * the item under that source. The owning layout supplies the data, background and flags through
 * the setters before any tap.
 */
package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.practice.activity.KnowledgeDetailLauncher;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

import knowledge.model.KnowledgeItem;
import app.title.TitleHelper;

public class KnowledgeTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Kept so getBackgroundId can report the resource last applied.
     */
    private int backgroundId;
    private KnowledgeItem knowledgeData;
    private boolean vipList;
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public KnowledgeTextView(Context context) {
        super(context);
        // Defaults are 12sp text and 7dp horizontal padding; the flow layout may override the size
        // afterwards.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setPadding((int) ElrozoUtils.dipToPx(7), 0, (int) ElrozoUtils.dipToPx(7), 0);
        setGravity(Gravity.CENTER);
        // The view listens to its own clicks, so no outside listener is needed.
        setOnClickListener(this);
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
        setBackgroundResource(backgroundId);
    }

    public void setVipList(boolean vipList) {
        this.vipList = vipList;
    }

    public void setKnowledgeDetailData(KnowledgeItem knowledgeData) {
        this.knowledgeData = knowledgeData;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    @Override
    public void onClick(View v) {
        // A chip without data ignores taps.
        if (knowledgeData != null) {
            KnowledgeDetailLauncher.start(getContext(), knowledgeData.getName(), knowledgeData.getDescription(),
                    knowledgeData.getId(), vipList, true);
            ElrozoUtils.onEvent(TitleHelper.kemuTitle("知识点"));
            reportStatistics();
        }
    }

    private void reportStatistics() {
        // Without a source nothing is recorded. Otherwise the id, name and source go into the STR1
        // to STR3 properties.
        if (StringUtils.isEmpty(source))
            return;
        Map<StatisticsUtils.StatisticsPropertyKey, Object> propertiesMap = new HashMap<>();
        propertiesMap.put(StatisticsUtils.StatisticsPropertyKey.STR1, knowledgeData.getId());
        propertiesMap.put(StatisticsUtils.StatisticsPropertyKey.STR2, knowledgeData.getName());
        propertiesMap.put(StatisticsUtils.StatisticsPropertyKey.STR3, source);
        StatisticsUtils.recordEventWithProperties("知识点统计", propertiesMap);
    }
}
