/*
 * Wraps the school_detail_market_item layout as an MVP view: a static inflate method builds it,
 * onFinishInflate looks up two images and three text views once, and the getters hand those
 * children to the code that fills them. The class holds no data of its own, and callers set all
 * content through the returned views.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailMarketItemView extends RelativeLayout implements MvpView {

    private CallalinImageView icon;
    private TextView name;
    private TextView desc;
    private TextView remainTime;
    private CallalinImageView buy;

    public SchoolDetailMarketItemView(Context context) {
        super(context);
    }

    public SchoolDetailMarketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate overloads cast the layout's root to this class, so that root element must be
     * this class in the XML or the cast throws ClassCastException.
     */
    public static SchoolDetailMarketItemView inflate(ViewGroup parent) {
        return (SchoolDetailMarketItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_market_item);
    }

    public static SchoolDetailMarketItemView inflate(Context context) {
        return (SchoolDetailMarketItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_market_item);
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the XML children have been added, so the lookups in initView can find them; a
        // view built only through the constructors never runs initView, and every getter then
        // returns null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // This id comes from the support library's R class, while the other four lookups use the
        // app's R.
        icon = (CallalinImageView) findViewById(android.support.v4.R.id.icon);
        name = (TextView) findViewById(R.id.name);
        desc = (TextView) findViewById(R.id.desc);
        remainTime = (TextView) findViewById(R.id.remain_time);
        buy = (CallalinImageView) findViewById(R.id.buy);
    }

    public CallalinImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getRemainTime() {
        return remainTime;
    }

    public CallalinImageView getBuy() {
        return buy;
    }

    @Override
    public View getView() {
        return this;
    }
}
