/*
 * Header of the error list, inflated from R.layout.error_list_head. It holds a graphic row of
 * balls, triangles and a progress image, an error count with course and error buttons, a nested
 * title view, and a today section with its own count and two ErrorListHeadTodayItemView entries
 * separated by a divider. onFinishInflate binds all sixteen children once, and the getters expose
 * them so other code can fill them and show or hide them; this class sets no text or visibility
 * itself.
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

public class ErrorListHeadView extends RelativeLayout
        implements MvpView {

    private ImageView leftBall;
    private ImageView progress;
    private ImageView triangle;
    private ImageView invertedTriangle;
    private ImageView rightBall;
    private TextView errorCount;
    private TextView courseButton;
    private TextView errorBtn;
    private ImageView rightNormalBall;
    private ImageView rightSmallBall;
    /**
     * Found by id inside this layout rather than inflated on its own, so the title_view element
     * must be an ErrorListItemTitleView for the cast to succeed.
     */
    private ErrorListItemTitleView titleView;
    /**
     * Typed only as View, so callers can toggle its visibility but get no layout-specific methods.
     */
    private View errorTodayRl;
    private TextView errorTodayCount;
    /**
     * Both today entries use the same item class; the top and bottom entries differ only by their
     * id.
     */
    private ErrorListHeadTodayItemView todayItemTopView;
    private ErrorListHeadTodayItemView todayItemBottomView;
    private View divider;

    public ErrorListHeadView(Context context) {
        super(context);
    }

    public ErrorListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout root to be this class; a mismatch throws ClassCastException as
     * soon as the header is built.
     */
    public static ErrorListHeadView inflateFromParent(ViewGroup parent){
        return (ErrorListHeadView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_head);
    }

    public static ErrorListHeadView inflateFromContext(Context context){
        return (ErrorListHeadView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_head);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Called once from onFinishInflate. findViewById returns null for an id missing from the
     * layout, and that null passes through the cast and comes out of the matching getter.
     */
    private void initView(){
        leftBall = (ImageView)findViewById(R.id.left_ball);
        progress = (ImageView)findViewById(R.id.progress);
        triangle = (ImageView)findViewById(R.id.triangle);
        invertedTriangle = (ImageView)findViewById(R.id.inverted_triangle);
        rightBall = (ImageView)findViewById(R.id.right_ball);
        errorCount = (TextView)findViewById(R.id.error_count);
        courseButton = (TextView)findViewById(R.id.course_button);
        errorBtn = (TextView)findViewById(R.id.error_btn);
        rightSmallBall = (ImageView)findViewById(R.id.right_small_ball);
        rightNormalBall = (ImageView)findViewById(R.id.right_normal_ball);
        titleView = (ErrorListItemTitleView)findViewById(R.id.title_view);
        divider = findViewById(R.id.head_divider);
        errorTodayRl = findViewById(R.id.today_error_rl);
        errorTodayCount = (TextView) findViewById(R.id.error_today_count);
        todayItemTopView = (ErrorListHeadTodayItemView) findViewById(R.id.today_item_top_view);
        todayItemBottomView = (ErrorListHeadTodayItemView) findViewById(R.id.today_item_bottom_view);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getErrorTodayCount() {
        return errorTodayCount;
    }

    public View getErrorTodayRl() {
        return errorTodayRl;
    }

    public ImageView getInvertedTriangle() {
        return invertedTriangle;
    }

    public ImageView getLeftBall() {
        return leftBall;
    }

    public ImageView getProgress() {
        return progress;
    }

    public ImageView getRightBall() {
        return rightBall;
    }

    public ImageView getTriangle() {
        return triangle;
    }

    public TextView getCourseButton() {
        return courseButton;
    }

    public TextView getErrorBtn() {
        return errorBtn;
    }

    public TextView getErrorCount() {
        return errorCount;
    }

    public ImageView getRightNormalBall() {
        return rightNormalBall;
    }

    public ImageView getRightSmallBall() {
        return rightSmallBall;
    }

    public ErrorListItemTitleView getTitleView() {
        return titleView;
    }

    public ErrorListHeadTodayItemView getTodayItemTopView() {
        return todayItemTopView;
    }

    public ErrorListHeadTodayItemView getTodayItemBottomView() {
        return todayItemBottomView;
    }

    public View getDivider() {
        return divider;
    }
}
