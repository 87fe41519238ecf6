/*
 * View inflated from rank_no_location that finds a location block and its icon and exposes both
 * through getters. RankTopHeaderView holds one of these under the no_location id.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RankNoLocationView extends RelativeLayout implements MvpView {

    private RelativeLayout rlLocation;
    private ImageView ivLocation;

    public RankNoLocationView(Context context) {
        super(context);
    }

    public RankNoLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankNoLocationView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of rank_no_location to be this class, else
        // ClassCastException.
        return (RankNoLocationView) LayoutInflateUtils.inflateFromParent(parent, R.layout.rank_no_location);
    }

    public static RankNoLocationView inflate(Context context) {
        return (RankNoLocationView) LayoutInflateUtils.inflateFromContext(context, R.layout.rank_no_location);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup happens only after XML inflation, so direct construction leaves both fields
        // null.
        initView();
    }

    private void initView() {
        // RankClassifyHeaderView also looks up an rl_location id, but each lookup searches only
        // its own subtree, so the two blocks stay separate.
        rlLocation = findViewById(R.id.rl_location);
        ivLocation = findViewById(R.id.iv_location);
    }

    public RelativeLayout getRlLocation() {
        return rlLocation;
    }

    public ImageView getIvLocation() {
        return ivLocation;
    }

    @Override
    public View getView() {
        return this;
    }
}
