/*
 * Wraps the school_notice_item layout as a LinearLayout that shows a notice's text, images, name,
 * date and divider, for presenters through MvpView. After a factory inflates it, onFinishInflate
 * runs initView. initView caches every child and also groups the three grid images into one array,
 * so callers can fill them by index. The single image and the multi-image container are separate
 * views from that array.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolNoticeItemView extends LinearLayout implements MvpView {
    private TextView tvContent;
    private ConstraintLayout clMultiImage;
    private CallalinImageView iv1;
    private CallalinImageView iv2;
    private CallalinImageView iv3;
    private CallalinImageView ivSingleImage;
    private TextView tvInquiry;
    private TextView tvName;
    private TextView tvDate;
    /**
     * Holds iv1, iv2 and iv3 in that order; ivSingleImage is not part of it.
     */
    private CallalinImageView[] imageViews;
    private View divider;

    public SchoolNoticeItemView(Context context) {
        super(context);
    }

    public SchoolNoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the root inflated from school_notice_item; a root of any other type throws
     * ClassCastException.
     */
    public static SchoolNoticeItemView inflateFromGroup(ViewGroup parent) {
        return (SchoolNoticeItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_notice_item);
    }

    public static SchoolNoticeItemView inflateFromContext(Context context) {
        return (SchoolNoticeItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_notice_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        clMultiImage = findViewById(R.id.cl_multi_image);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);
        ivSingleImage = findViewById(R.id.iv_single_image);
        tvInquiry = findViewById(R.id.tv_inquiry);
        tvName = findViewById(R.id.tv_name);
        tvDate = findViewById(R.id.tv_date);
        // Must come after the three lookups above. Java copies the current field values into the
        // array, so building it earlier would store three nulls that the later assignments would
        // not replace.
        imageViews = new CallalinImageView[]{iv1, iv2, iv3};
        divider = findViewById(R.id.divider);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public ConstraintLayout getClMultiImage() {
        return clMultiImage;
    }

    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    public CallalinImageView getIv3() {
        return iv3;
    }

    public CallalinImageView getIvSingleImage() {
        return ivSingleImage;
    }

    public TextView getTvInquiry() {
        return tvInquiry;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    /**
     * Returns the internal array itself, so writing an element changes what later callers see,
     * while the iv1 to iv3 fields keep their values.
     */
    public CallalinImageView[] getImageViews() {
        return imageViews;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }
}
