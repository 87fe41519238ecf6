/*
 * Chapter row of the error list, inflated from R.layout.error_list_item_chapter: a menu container
 * plus a colourful label, a title and a count text. The factory methods cast the inflated root to
 * this class, onFinishInflate binds the four children, and the getters pass them to the code that
 * fills the row.
 */
package com.zenranix.elrozo.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ErrorListItemChapterView  extends LinearLayout implements MvpView{

    private LinearLayout itemMenu;
    private TextView countText;
    private TextView itemColorfulText;
    private TextView titleText;

    public ErrorListItemChapterView(Context context) {
        super(context);
    }

    public ErrorListItemChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemChapterView inflateFromParent(ViewGroup parent){
        return (ErrorListItemChapterView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_item_chapter);
    }

    public static ErrorListItemChapterView inflateFromContext(Context context){
        return (ErrorListItemChapterView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_item_chapter);
    }

    /**
     * Children are bound here rather than in the constructors because they exist only after
     * inflation; a view built directly in code keeps all four fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each id is matched to one cast, so changing a widget's type in the layout must be matched by
     * the cast here.
     */
    private void initView(){
        itemMenu = (LinearLayout)findViewById(R.id.item_menu);
        itemColorfulText = (TextView)findViewById(R.id.item_colorful_text);
        titleText = (TextView)findViewById(R.id.title_text);
        countText = (TextView)findViewById(R.id.count_text);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getItemMenu() {
        return itemMenu;
    }

    public TextView getCountText() {
        return countText;
    }

    public TextView getItemColorfulText() {
        return itemColorfulText;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
