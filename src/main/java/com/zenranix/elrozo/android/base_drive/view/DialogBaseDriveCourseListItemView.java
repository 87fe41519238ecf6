/*
 * Item view from R.layout.dialog_base_drive_course_list_item that holds a round-corner image plus
 * title and subtitle text. After inflation it binds the three by id and exposes them through
 * getters, leaving all content to the caller.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class DialogBaseDriveCourseListItemView extends RelativeLayout implements MvpView {
    private CallalinRoundCornerImageView image;
    private TextView title;
    private TextView subTitle;

    public DialogBaseDriveCourseListItemView(Context context) {
        super(context);
    }

    public DialogBaseDriveCourseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ViewGroup overload passes the parent to LayoutInflateUtils. In both overloads the
     * returned root is cast to this class and must be one.
     */
    public static DialogBaseDriveCourseListItemView inflate(ViewGroup parent) {
        return (DialogBaseDriveCourseListItemView) LayoutInflateUtils.inflate(parent, R.layout.dialog_base_drive_course_list_item);
    }

    public static DialogBaseDriveCourseListItemView inflate(Context context) {
        return (DialogBaseDriveCourseListItemView) LayoutInflateUtils.inflate(context, R.layout.dialog_base_drive_course_list_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate. The image id must refer to a CallalinRoundCornerImageView, or the
     * cast throws.
     */
    private void initView() {
        image = (CallalinRoundCornerImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
    }

    public CallalinRoundCornerImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
