/*
 * One entry of the today section in the error list header: an image, a title, an error rate, a
 * people count and a share button. Instances come from the two factory methods, which inflate
 * R.layout.error_list_head_today_item and cast its root to this class. The children are bound in
 * onFinishInflate, after which the getters hand the widgets to whatever code fills them.
 */
package com.zenranix.elrozo.android.my_error.view;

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

public class ErrorListHeadTodayItemView extends RelativeLayout
        implements MvpView {

    private ImageView questionImage;
    private TextView questionTitle;
    private TextView errorRate;
    private TextView errorPeopleCount;
    private TextView btnShare;

    public ErrorListHeadTodayItemView(Context context) {
        super(context);
    }

    public ErrorListHeadTodayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListHeadTodayItemView inflateFromParent(ViewGroup parent) {
        return (ErrorListHeadTodayItemView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_head_today_item);
    }

    public static ErrorListHeadTodayItemView inflateFromContext(Context context) {
        return (ErrorListHeadTodayItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_head_today_item);
    }

    /**
     * Binding waits for this callback because the child views exist only once inflation has added
     * them; before it, or for a view built with a constructor alone, every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup is cast to a widget type, so every id must point at that type in the layout or a
     * ClassCastException is thrown.
     */
    private void initView() {
        questionImage = (ImageView) findViewById(R.id.question_image);
        questionTitle = (TextView) findViewById(R.id.question_title);
        errorRate = (TextView) findViewById(R.id.error_rate);
        errorPeopleCount = (TextView) findViewById(R.id.error_people_count);
        btnShare = (TextView) findViewById(R.id.btn_share);
    }

    public ImageView getQuestionImage() {
        return questionImage;
    }

    public TextView getQuestionTitle() {
        return questionTitle;
    }

    public TextView getErrorRate() {
        return errorRate;
    }

    public TextView getErrorPeopleCount() {
        return errorPeopleCount;
    }

    public TextView getBtnShare() {
        return btnShare;
    }

    @Override
    public View getView() {
        return this;
    }
}
