/*
 * Banner inflated from rank_header_enter, exposing a title text and a cancel image so a presenter
 * can set the text and attach handlers.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RankHeaderEnterView extends RelativeLayout implements MvpView {

    private TextView tvTitle;
    private ImageView ivCancel;

    public RankHeaderEnterView(Context context) {
        super(context);
    }

    public RankHeaderEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankHeaderEnterView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of rank_header_enter to be this class, else
        // ClassCastException.
        return (RankHeaderEnterView) LayoutInflateUtils.inflateFromParent(parent, R.layout.rank_header_enter);
    }

    public static RankHeaderEnterView inflate(Context context) {
        return (RankHeaderEnterView) LayoutInflateUtils.inflateFromContext(context, R.layout.rank_header_enter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only XML inflation triggers this lookup, so both getters return null for an instance
        // made with new.
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivCancel = findViewById(R.id.iv_cancel);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    @Override
    public View getView() {
        // Returning this lets a presenter treat the layout itself as its MVP view.
        return this;
    }
}
