/*
 * A share control container inflated from top_share_layout; after inflation it caches a
 * RelativeLayout and an ImageView by id and exposes both, while getView returns the view itself
 * for the MVP framework.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class TopShareLayoutView extends RelativeLayout implements MvpView {

    private RelativeLayout topShareLayout;
    private ImageView topShare;

    public TopShareLayoutView(Context context) {
        super(context);
    }

    public TopShareLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TopShareLayoutView inflate(ViewGroup parent) {
        // Both factories cast the inflated root, so top_share_layout must use this class as its
        // root element.
        return (TopShareLayoutView) LayoutInflateUtils.inflateWithParent(parent, R.layout.top_share_layout);
    }

    public static TopShareLayoutView create(Context context) {
        return (TopShareLayoutView) LayoutInflateUtils.inflateWithContext(context, R.layout.top_share_layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById checks this view's own id first, so if the layout root carries
        // top_share_layout, this field is the view itself and not a nested container.
        topShareLayout = findViewById(R.id.top_share_layout);
        topShare = findViewById(R.id.top_share);
    }

    public RelativeLayout getTopShareLayout() {
        return topShareLayout;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    @Override
    public View getView() {
        return this;
    }
}
