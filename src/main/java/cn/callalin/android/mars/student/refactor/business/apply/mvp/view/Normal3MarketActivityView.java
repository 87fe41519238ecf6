/*
 * A LinearLayout that holds three marketing cards and sizes them to split the screen width evenly.
 * After inflation it looks up the three item views and collects them into an array. It then
 * derives a shared image height and text top margin from the screen width and applies both to
 * every card through that card's getters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class Normal3MarketActivityView extends LinearLayout implements MvpView {

    private Normal3MarketActivityItemView itemView1;
    private Normal3MarketActivityItemView itemView2;
    private Normal3MarketActivityItemView itemView3;

    private Normal3MarketActivityItemView[] itemViews;

    // 图片宽高比
    private float ratio = 0.7152318F;

    // 文字上边距与图片高度之比
    private float marginRatio = 0.23178808F;

    public Normal3MarketActivityView(Context context) {
        super(context);
    }

    public Normal3MarketActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Normal3MarketActivityView inflateFromParent(ViewGroup parent) {
        return (Normal3MarketActivityView) LayoutInflateUtils.inflateWithParent(parent, R.layout.normal_3_market_activity);
    }

    public static Normal3MarketActivityView inflateFromContext(Context context) {
        return (Normal3MarketActivityView) LayoutInflateUtils.inflateWithContext(context, R.layout.normal_3_market_activity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        itemView1 = (Normal3MarketActivityItemView) findViewById(R.id.item_1);
        itemView2 = (Normal3MarketActivityItemView) findViewById(R.id.item_2);
        itemView3 = (Normal3MarketActivityItemView) findViewById(R.id.item_3);

        itemViews = new Normal3MarketActivityItemView[]{itemView1, itemView2, itemView3};

        // Subtracts two 10dp margins and six 5dp gaps from the screen width and splits the rest
        // three ways; e.g. on a 1080px screen where dip2px gives 30 and 15, (1080 - 60 - 90) / 3 =
        // 310. The display width is used rather than the measured width, so the size is fixed at
        // inflation.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - DimensionUtils.dip2px(10.0F) * 2 - DimensionUtils.dip2px(5.0F) * 6) / 3;
        // Dividing the width by the width-to-height ratio gives the height: 310 / 0.7152318 ≈
        // 433.4, truncated to 433; the margin then becomes (int)(0.23178808 × 433) = 100.
        int itemHeight = (int) (itemWidth / ratio);
        int textMarginTop = (int) (marginRatio * itemHeight);

        for (Normal3MarketActivityItemView itemView : itemViews) {
            ViewGroup.LayoutParams layoutParams = itemView.getIvBack().getLayoutParams();
            layoutParams.height = itemHeight;
            itemView.getIvBack().setLayoutParams(layoutParams);

            // The cast requires the text view's parent to supply MarginLayoutParams;
            // setLayoutParams is called again so that the changed params trigger a new layout
            // pass.
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) itemView.getTv().getLayoutParams();
            params.topMargin = textMarginTop;
            itemView.getTv().setLayoutParams(params);
        }
    }

    public Normal3MarketActivityItemView getItemView1() {
        return itemView1;
    }

    public Normal3MarketActivityItemView getItemView2() {
        return itemView2;
    }

    public Normal3MarketActivityItemView getItemView3() {
        return itemView3;
    }

    public Normal3MarketActivityItemView[] getItemViews() {
        return itemViews;
    }

    @Override
    public View getView() {
        return this;
    }
}
