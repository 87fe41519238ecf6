package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 精选列表的版块：标题与其下的几条帖子
 */
public class JXItemContentBoardView extends LinearLayout implements MvpView {

    public JXItemContentBoardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.saturn__jx_board_item, this, true);
    }

    public static JXItemContentBoardView newInstance(ViewGroup parent) {
        return new JXItemContentBoardView(parent.getContext());
    }

    public TextView getTitle() {
        return (TextView) findViewById(R.id.saturn_jx_board_title);
    }

    public LinearLayout getTopics() {
        return (LinearLayout) findViewById(R.id.saturn_jx_board_topics);
    }

    @Override
    public View getView() {
        return this;
    }
}
