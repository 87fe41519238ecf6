/*
 * Single entry of the classification header, inflated from list_classify_header_item, exposing its
 * title text and red point image so callers can set the label and change the dot.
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

public class ListClassifyHeaderItemView extends RelativeLayout implements MvpView {

    private TextView tvTitle;
    private ImageView redPoint;

    public ListClassifyHeaderItemView(Context context) {
        super(context);
    }

    public ListClassifyHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ListClassifyHeaderItemView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of list_classify_header_item to be this class, else
        // ClassCastException.
        return (ListClassifyHeaderItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.list_classify_header_item);
    }

    public static ListClassifyHeaderItemView inflate(Context context) {
        return (ListClassifyHeaderItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.list_classify_header_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are filled only on XML inflation. RankClassifyHeaderView reads getTvTitle right
        // after finding these items, which depends on this call having already run.
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        redPoint = findViewById(R.id.red_point);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getRedPoint() {
        return redPoint;
    }

    @Override
    public View getView() {
        return this;
    }
}
