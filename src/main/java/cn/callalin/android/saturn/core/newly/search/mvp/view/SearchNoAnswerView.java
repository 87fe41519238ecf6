package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 没有搜到内容时的提示，可带提问按钮
 */
public class SearchNoAnswerView extends LinearLayout implements MvpView {

    public SearchNoAnswerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DimenUtils.dipToPx(30);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.saturn__search_no_answer, this, true);
    }

    public static SearchNoAnswerView newInstance(ViewGroup parent) {
        return new SearchNoAnswerView(parent.getContext());
    }

    public TextView getMessage() {
        return (TextView) findViewById(R.id.saturn_search_message);
    }

    public View getAsk() {
        return findViewById(R.id.saturn_search_ask);
    }

    @Override
    public View getView() {
        return this;
    }
}
