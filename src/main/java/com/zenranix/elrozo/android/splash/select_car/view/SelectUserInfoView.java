/*
 * Inflates R.layout.elrozo__select_gender_or_school and binds a back button, a title with a
 * subtitle, two image-with-caption pairs labelled top and bottom, and a skip button. Android calls
 * onFinishInflate once the XML tree exists, and initView then resolves each child once so the
 * getters can return it. A presenter sets the texts and images and attaches click handling, and
 * getView returns this layout as its root.
 */
package com.zenranix.elrozo.android.splash.select_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SelectUserInfoView extends RelativeLayout implements MvpView {
    private ImageView backBtn;
    private TextView titleText;
    private TextView subTitleText;
    private ImageView topImage;
    private TextView topImageText;
    private ImageView bottomImage;
    private TextView bottomImageText;
    private Button skipButton;

    public SelectUserInfoView(Context context) {
        super(context);
    }

    public SelectUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root to be this class, otherwise a ClassCastException is
     * thrown.
     */
    public static SelectUserInfoView createFromParent(ViewGroup parent) {
        return (SelectUserInfoView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__select_gender_or_school);
    }

    public static SelectUserInfoView createFromContext(Context context) {
        return (SelectUserInfoView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__select_gender_or_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_text);
        subTitleText = findViewById(R.id.sub_title_text);
        topImage = findViewById(R.id.top_image);
        topImageText = findViewById(R.id.top_image_text);
        bottomImage = findViewById(R.id.bottom_image);
        bottomImageText = findViewById(R.id.bottom_image_text);
        // The field is a Button while the id is skip_text, so the widget under that id must be a
        // Button or a subclass of it, or this assignment throws ClassCastException.
        skipButton = findViewById(R.id.skip_text);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSubTitleText() {
        return subTitleText;
    }

    public ImageView getTopImage() {
        return topImage;
    }

    public TextView getTopImageText() {
        return topImageText;
    }

    public ImageView getBottomImage() {
        return bottomImage;
    }

    public TextView getBottomImageText() {
        return bottomImageText;
    }

    public Button getSkipButton() {
        return skipButton;
    }

    @Override
    public View getView() {
        return this;
    }
}
