/*
 * Binds the children of one advert item in the practice exit dialog: a top area, title, subtitle,
 * label, a close image and an advert image. It extends the SDK's AdItemView. After inflation it
 * stores each child so the caller can fill them through the getters.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.AdItemView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeExitDialogItemAdView extends AdItemView implements MvpView {

    private RelativeLayout topView;
    private TextView title;
    private TextView subTitle;
    private TextView label;
    private ImageView close;
    private AdImageView adImage;

    public PracticeExitDialogItemAdView(Context context) {
        super(context);
    }

    public PracticeExitDialogItemAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both newInstance overloads inflate practice_exit_dialog_item_ad, one from a parent ViewGroup
     * and one from a bare context; either way onFinishInflate runs the lookups.
     */
    public static PracticeExitDialogItemAdView newInstance(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_dialog_item_ad);
    }

    public static PracticeExitDialogItemAdView newInstance(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_dialog_item_ad);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

        topView = (RelativeLayout) findViewById(R.id.top_view);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        label = (TextView) findViewById(R.id.label);
        // The close image is looked up under the id count, so the layout's close button must carry
        // that id.
        close = (ImageView) findViewById(R.id.count);
        adImage = (AdImageView) findViewById(R.id.ad_image);
    }

    public RelativeLayout getTopView() {
        return topView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getLabel() {
        return label;
    }

    public ImageView getClose() {
        return close;
    }

    /**
     * AdImageView comes from the advert SDK and is handed out as found in the layout.
     */
    public AdImageView getAdImage() {
        return adImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
