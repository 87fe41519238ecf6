/*
 * Header for a school story screen: after school_story_header is inflated, it caches the round
 * logo, name, address, authentication icon and intro text, and a presenter fills them through the
 * getters. Each getter returns the reference found in initView. That reference is null if the
 * layout lacks that id, or if the view was built with a constructor and not inflated, because
 * onFinishInflate only runs for XML inflation.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolStoryHeaderView extends ConstraintLayout implements MvpView {

    private CallalinCircleImageView logo;
    private TextView tvSchoolName;
    private TextView tvAddress;
    private ImageView ivAuthenticate;
    private TextView tvSchoolIntro;

    public SchoolStoryHeaderView(Context context) {
        super(context);
    }

    public SchoolStoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolStoryHeaderView inflate(ViewGroup parent) {
        // inflate and create differ only in whether a parent is passed to the inflater; both cast
        // the root to this class.
        return (SchoolStoryHeaderView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_story_header);
    }

    public static SchoolStoryHeaderView create(Context context) {
        return (SchoolStoryHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_story_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructors run before the XML children are added, so the lookups wait for this
        // callback.
        initView();
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvAddress = findViewById(R.id.tv_address);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        tvSchoolIntro = findViewById(R.id.tv_school_intro);
    }

    public CallalinCircleImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvSchoolIntro() {
        return tvSchoolIntro;
    }

    @Override
    public View getView() {
        return this;
    }

}
