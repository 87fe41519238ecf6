/*
 * Title row used as its own list item and also nested inside ErrorListHeadView, inflated from
 * R.layout.error_list_item_title. It holds a title text, a right-hand container, a more image and
 * a left element typed only as View. The factory methods cast the inflated root to this class, and
 * onFinishInflate binds the four children.
 */
package com.zenranix.elrozo.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ErrorListItemTitleView extends LinearLayout implements MvpView{

    private TextView itemTitle;
    private ImageView itemTitleMore;
    /**
     * Cast to LinearLayout from the item_right id, so the layout must use that type there.
     */
    private LinearLayout itemRightTitle;
    /**
     * Kept as a plain View, so the layout may change this element's type without a cast failing
     * here.
     */
    private View itemLeftTitle;

    public ErrorListItemTitleView(Context context) {
        super(context);
    }

    public ErrorListItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemTitleView inflateFromParent(ViewGroup parent){
        return (ErrorListItemTitleView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_item_title);
    }

    public static ErrorListItemTitleView inflateFromContext(Context context){
        return (ErrorListItemTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_item_title);
    }

    /**
     * Runs after inflation; until then, or for a view built in code, all four getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        itemTitle = (TextView)findViewById(R.id.item_title);
        itemRightTitle = (LinearLayout) findViewById(R.id.item_right);
        itemTitleMore = (ImageView)findViewById(R.id.item_title_more);
        itemLeftTitle = findViewById(R.id.item_title_left);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getItemRightTitle() {
        return itemRightTitle;
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    public ImageView getItemTitleMore() {
        return itemTitleMore;
    }

    public View getItemLeftTitle() {
        return itemLeftTitle;
    }
}
