package com.zenranix.elrozo.android.statistics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenranix.elrozo.android.ui.common.LineChartView;

import java.util.HashMap;
import java.util.Map;

import prefs.KemuStyleManager;

/**
 * The "数据统计" tab: answers per day over the last seven days of the current subject.
 */
public class StatisticsFragment extends Fragment {
    private static final int MIN_CHART_MAX = 150;

    private LineChartView chartView;
    private TextView totalText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        TextView title = new TextView(inflater.getContext());
        title.setText("近7天做题数");
        root.addView(title);

        chartView = new LineChartView(inflater.getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        root.addView(chartView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        totalText = new TextView(inflater.getContext());
        root.addView(totalText);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showStatistics();
    }

    private void showStatistics() {
        long firstDay = StatisticsCounter.getStartTime();
        Map<String, PracticeStatisticsInfo> data = new HashMap<>();
        int max = MIN_CHART_MAX;
        for (PracticeStatisticsInfo info : DayCounter.loadRecentDayInfo(firstDay, KemuStyleManager.getInstance().getSafeKemuStyle())) {
            data.put(info.getDateFormatted(), info);
            max = Math.max(max, info.getPracticeCount());
        }
        chartView.setData(data, firstDay, max);
        totalText.setText("累计做题 " + StatisticsCounter.getCount(KemuStyleManager.getInstance().getSafeKemuStyle()) + " 道");
    }
}
