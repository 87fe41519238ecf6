/*
 * Holds the child views of one school entry: a rounded logo, an authentication image, address and
 * name texts, and a tag image. After inflation, initView caches each child by id, and a presenter
 * fills them through the getters. getView returns the frame itself, so the entry is handled as one
 * view.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.common.view.CustomRoundImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class WantFindSchoolItemView extends FrameLayout implements MvpView {
    private CustomRoundImageView logo;
    private ImageView ivAuthenticate;
    private TextView tvAddress;
    private TextView tvSchoolName;
    private CallalinImageView ivTag;

    public WantFindSchoolItemView(Context context) {
        super(context);
    }

    public WantFindSchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static WantFindSchoolItemView inflateFromParent(ViewGroup parent) {
        // The cast works only when the root of want_find_school_item is this class; otherwise it
        // throws ClassCastException.
        return (WantFindSchoolItemView) LayoutInflateUtils.inflate(parent, R.layout.want_find_school_item);
    }

    public static WantFindSchoolItemView inflateFromContext(Context context) {
        return (WantFindSchoolItemView) LayoutInflateUtils.inflate(context, R.layout.want_find_school_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields are set only on the XML-inflation path. An instance made with a constructor
        // alone returns null from every child getter.
        initView();
    }

    private void initView() {
        // findViewById searches this whole subtree, so each id below must resolve to the intended
        // child within want_find_school_item. A missing id leaves its field null.
        logo = (CustomRoundImageView) findViewById(R.id.logo);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivTag = (CallalinImageView) findViewById(R.id.iv_tag);
    }

    public CustomRoundImageView getLogo() {
        return logo;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public CallalinImageView getIvTag() {
        return ivTag;
    }

    @Override
    public View getView() {
        return this;
    }
}
