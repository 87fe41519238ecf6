/*
 * One row for a related practice entry in the practice exit dialog, inflated from
 * practice_exit_dialog_relative_practice. After inflation it finds an image, a title, a subtitle
 * and a count text and exposes each through a getter. This class sets no image or text, so the
 * caller supplies them all.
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
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeExitDialogRelativePracticeView  extends RelativeLayout implements MvpView {

    public PracticeExitDialogRelativePracticeView(Context context) {
        super(context);
    }

    public PracticeExitDialogRelativePracticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeExitDialogRelativePracticeView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_dialog_relative_practice);
    }

    public static PracticeExitDialogRelativePracticeView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_dialog_relative_practice);
    }

    /**
     * Lookups wait for inflation to finish; the four fields stay null for an instance made with a
     * constructor alone.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private ImageView image;
    private TextView title;
    private TextView subTitle;
    private TextView count;

    /**
     * The casts assume image is an ImageView and that title, sub_title and count are TextViews in
     * the layout.
     */
    private void initView() {

        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        count = (TextView) findViewById(R.id.count);
    }

    public ImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getCount() {
        return count;
    }

    @Override
    public View getView() {
        return this;
    }
}
