/*
 * Wraps one inflated item layout as a LinearLayout and hands its child views to callers through
 * getters. The static inflate helpers build the view from R.layout.light_voice_detail_item and
 * cast the root. Android then calls onFinishInflate, which looks up each child by id and caches it
 * in a field. The getters only return those cached references, and nothing here binds data, so
 * callers fill the views after inflation.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class BeltaNixDetailItemView extends LinearLayout implements MvpView {
    private TextView tvTitle;
    private CallalinRoundCornerImageView iv1;
    private CallalinRoundCornerImageView iv2;
    private LinearLayout llImage;
    private CallalinRoundCornerImageView[] imageViews;
    private TextView tvAnswer;
    private TextView tvDetail;
    private LinearLayout llAnswer;
    private LinearLayout llDetail;

    public BeltaNixDetailItemView(Context context) {
        super(context);
    }

    public BeltaNixDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast works only when the layout's root element is this class; any other root throws
     * ClassCastException at runtime.
     */
    public static BeltaNixDetailItemView inflate(ViewGroup parent) {
        return (BeltaNixDetailItemView) LayoutInflateUtils.inflate(parent, R.layout.light_voice_detail_item);
    }

    public static BeltaNixDetailItemView inflate(Context context) {
        return (BeltaNixDetailItemView) LayoutInflateUtils.inflate(context, R.layout.light_voice_detail_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist, so the lookups in initView can find them. A view
        // created directly through a constructor never gets this call, and its getters return
        // null.
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvAnswer = findViewById(R.id.tv_answer);
        tvDetail = findViewById(R.id.tv_detail);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        llImage = findViewById(R.id.ll_image);
        // Built after iv1 and iv2 are assigned, so the array holds the found views in that order
        // instead of two nulls; its length is fixed at 2.
        imageViews = new CallalinRoundCornerImageView[]{iv1, iv2};
        llAnswer = findViewById(R.id.ll_answer);
        llDetail = findViewById(R.id.ll_detail);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvAnswer() {
        return tvAnswer;
    }

    public TextView getTvDetail() {
        return tvDetail;
    }

    public CallalinRoundCornerImageView getIv1() {
        return iv1;
    }

    public CallalinRoundCornerImageView getIv2() {
        return iv2;
    }

    public LinearLayout getLlImage() {
        return llImage;
    }

    public CallalinRoundCornerImageView[] getImageViews() {
        return imageViews;
    }

    public LinearLayout getLlAnswer() {
        return llAnswer;
    }

    public LinearLayout getLlDetail() {
        return llDetail;
    }

    @Override
    public View getView() {
        return this;
    }
}
