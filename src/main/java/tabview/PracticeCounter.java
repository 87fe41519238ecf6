package tabview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.SubTab;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

/**
 * 子 Tab 栏：每个 Tab 显示标题与计数，选中的加粗；点击 Tab 通知监听者
 */
public class PracticeCounter extends LinearLayout implements MvpView {

    public interface OnTabSelectedListener {
        void onTabSelected(SubTab tab, int position);
    }

    public PracticeCounter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public View getView() {
        return this;
    }

    public void setTabs(List<? extends SubTab> tabs, SubTab selectedTab, final OnTabSelectedListener listener) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final SubTab tab = tabs.get(i);
            final int position = i;
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(tab.getTitle() + " " + tab.getCount());
            boolean selected = tab.equals(selectedTab);
            tabView.setSelected(selected);
            tabView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(tab, position);
                    }
                }
            });
            addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
