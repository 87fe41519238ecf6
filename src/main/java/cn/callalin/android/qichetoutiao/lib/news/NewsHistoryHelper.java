package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;

public class NewsHistoryHelper {

    public static Fragment newHistoryFragment() {
        return new NewsHistoryFragment();
    }

    /**
     * 资讯浏览记录：本模块尚无记录来源，显示空状态
     */
    public static class NewsHistoryFragment extends CallalinFragment {
        @Override
        public String getStatName() {
            return "资讯浏览记录";
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView empty = new TextView(inflater.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText("暂无浏览记录");
            return empty;
        }
    }
}
