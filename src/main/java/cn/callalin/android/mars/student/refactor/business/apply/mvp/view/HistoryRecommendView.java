/*
 * Card for a history recommendation, built from the history_recommend layout. It binds a title, a
 * content text and an action text after inflation and exposes each through a getter so a presenter
 * can fill them and attach handlers.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 历史推荐View
 */
public class HistoryRecommendView extends RelativeLayout implements MvpView {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView actionText;

    public HistoryRecommendView(Context context) {
        super(context);
    }

    public HistoryRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HistoryRecommendView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.history_recommend);
    }

    public static HistoryRecommendView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.history_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Called from onFinishInflate; until then all three getters return null, and if the layout
     * lacks one of these ids, that getter keeps returning null.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        actionText = (TextView) findViewById(R.id.tv_action);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvAction() {
        return actionText;
    }

    @Override
    public View getView() {
        return this;
    }
}
