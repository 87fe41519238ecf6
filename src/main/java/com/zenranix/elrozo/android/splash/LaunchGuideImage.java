/*
 * A relative layout for one launch guide page that gives callers its image and confirm button and
 * returns itself as the MVP view. Build it with the two factories, which inflate the
 * activity_launch_guide_item layout. Its child fields are set only after inflation finishes, so on
 * an instance made directly by a constructor the getters return null.
 */
package com.zenranix.elrozo.android.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class LaunchGuideImage extends RelativeLayout implements MvpView {
    private CallalinImageView launchImg;
    private Button okBtn;

    public LaunchGuideImage(Context context) {
        super(context);
    }

    public LaunchGuideImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This cast works only while the root element of the layout is this class.
     */
    public static LaunchGuideImage createFromParent(ViewGroup parent) {
        return (LaunchGuideImage) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_launch_guide_item);
    }

    public static LaunchGuideImage create(Context context) {
        return (LaunchGuideImage) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_launch_guide_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups have to wait until this point because the children are not attached before
        // inflation completes.
        initView();
    }

    private void initView() {
        launchImg = (CallalinImageView) findViewById(R.id.launch_img);
        okBtn = (Button) findViewById(R.id.ok_btn);
    }

    public CallalinImageView getLaunchImg() {
        return launchImg;
    }

    public Button getOkBtn() {
        return okBtn;
    }

    @Override
    public View getView() {
        return this;
    }
}
