package cn.callalin.android.saturn.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.saturn.core.utils.DimenUtils;

/**
 * 社区页面的内容：逐行显示打开页面时传入的参数
 */
public class TextFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                text.append(key).append(": ").append(args.get(key)).append('\n');
            }
        }
        TextView textView = new TextView(getContext());
        int padding = DimenUtils.dipToPx(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(textView);
        return scrollView;
    }
}
