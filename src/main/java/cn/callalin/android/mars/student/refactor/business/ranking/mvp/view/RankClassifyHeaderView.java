/*
 * Filter bar of the ranking list. After inflation it finds a selectable row holding three classify
 * items and a more-filter item, gives each a fixed label, and finds a location block. Getters hand
 * these children to a presenter.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RankClassifyHeaderView extends LinearLayout implements MvpView {

    private SelectLinearLayout classify;
    private ListClassifyHeaderItemView all;
    private ListClassifyHeaderItemView distance;
    private ListClassifyHeaderItemView price;
    private FilterMoreItemView more;
    private RelativeLayout rlLocation;

    public RankClassifyHeaderView(Context context) {
        super(context);
    }

    public RankClassifyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankClassifyHeaderView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of rank_classify_header to be this class.
        return (RankClassifyHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.rank_classify_header);
    }

    public static RankClassifyHeaderView inflate(Context context) {
        return (RankClassifyHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.rank_classify_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Labels are set here rather than in XML, so they exist only after XML inflation; an
        // instance built with new has null fields.
        initView();
    }

    private void initView() {
        classify = findViewById(R.id.classify);
        // Android finishes inflating child views before their parent, so each item has already run
        // its own onFinishInflate and getTvTitle is set. A missing id would make this lookup null
        // and the call throw.
        all = findViewById(R.id.all);
        // In order, the labels mean overall, distance and price, and the more item gets filter.
        all.getTvTitle().setText("总榜");
        distance = findViewById(R.id.distance);
        distance.getTvTitle().setText("距离");
        price = findViewById(R.id.price);
        price.getTvTitle().setText("价格");
        more = findViewById(R.id.more);
        more.getTvFilter().setText("筛选");
        rlLocation = findViewById(R.id.rl_location);
    }

    public SelectLinearLayout getClassify() {
        return classify;
    }

    public ListClassifyHeaderItemView getAll() {
        return all;
    }

    public ListClassifyHeaderItemView getDistance() {
        return distance;
    }

    public ListClassifyHeaderItemView getPrice() {
        return price;
    }

    public FilterMoreItemView getMore() {
        return more;
    }

    public RelativeLayout getRlLocation() {
        return rlLocation;
    }

    @Override
    public View getView() {
        return this;
    }
}
