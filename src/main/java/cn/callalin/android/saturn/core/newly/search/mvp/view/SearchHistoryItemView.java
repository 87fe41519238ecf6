package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 一条搜索历史：关键词、删除按钮，最后一条下方是清空按钮
 */
public class SearchHistoryItemView extends LinearLayout implements MvpView {

    public SearchHistoryItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.saturn__search_history_item, this, true);
    }

    public static SearchHistoryItemView newInstance(ViewGroup parent) {
        return new SearchHistoryItemView(parent.getContext());
    }

    public TextView getKeyword() {
        return (TextView) findViewById(R.id.saturn_search_keyword);
    }

    public View getDelete() {
        return findViewById(R.id.saturn_search_delete);
    }

    public View getClear() {
        return findViewById(R.id.saturn_search_clear);
    }

    @Override
    public View getView() {
        return this;
    }
}
