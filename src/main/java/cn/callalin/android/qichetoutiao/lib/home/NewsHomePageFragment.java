package cn.callalin.android.qichetoutiao.lib.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.qichetoutiao.lib.R;

import java.io.Serializable;

import news.NewsFragment;

/**
 * 资讯首页：头条的文章列表，按 TouTiaoHomeConfig（参数 key_home_config_data）决定是否显示标题栏和返回键
 */
public class NewsHomePageFragment extends NewsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listView = super.onCreateView(inflater, container, savedInstanceState);
        TouTiaoHomeConfig config = getArguments() == null ? null
                : (TouTiaoHomeConfig) getArguments().getSerializable("key_home_config_data");
        if (config == null || !config.showTitleBar) {
            return listView;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout titleBar = new FrameLayout(inflater.getContext());
        titleBar.setBackgroundColor(config.titleBarBgColor);
        TextView titleView = new TextView(inflater.getContext());
        titleView.setText(config.title);
        titleView.setTextSize(17);
        titleBar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (config.showBackView) {
            ImageView backView = new ImageView(inflater.getContext());
            backView.setImageResource(R.drawable.core__title_bar_back_icon);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            titleBar.addView(backView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dip2px(48)));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * 资讯首页的配置：标题栏、返回键、悬浮搜索按钮是否显示，标题与标题栏背景色
     */
    public static class TouTiaoHomeConfig implements Serializable {
        public boolean showBackView = true;
        public boolean showTitleBar = true;
        public boolean showFloatSearchButton = true;
        public String title;
        public int titleBarBgColor;
    }
}
