/*
 * Special-topic row of the error list, inflated from R.layout.error_list_item_special and laid out
 * as a left panel and a right panel that mirror each other. Each panel has an image text, a count
 * text and a content text. The factory methods cast the inflated root to this class,
 * onFinishInflate binds all eight children, and the getters return them so other code can fill
 * them.
 */
package com.zenranix.elrozo.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ErrorListItemSpecialView extends LinearLayout implements MvpView{

    /**
     * Left-side widgets; the right-side fields repeat the same three roles, so code that fills one
     * side is repeated with the other side's getters.
     */
    private TextView leftImageText;
    private TextView leftCountText;
    private TextView leftContentText;
    private TextView rightImageText;
    private TextView rightCountText;
    private TextView rightContentText;
    /**
     * Panel containers, exposed so a caller can hide one side or handle a click on it as a whole.
     */
    private RelativeLayout leftPanel;
    private RelativeLayout rightPanel;

    public ErrorListItemSpecialView(Context context) {
        super(context);
    }

    public ErrorListItemSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemSpecialView inflateFromParent(ViewGroup parent){
        return (ErrorListItemSpecialView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_item_special);
    }

    public static ErrorListItemSpecialView inflateFromContext(Context context){
        return (ErrorListItemSpecialView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_item_special);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each side is bound panel first, then its three texts. Ids are matched one to one, so a panel
     * id missing from the layout gives a null panel getter while that side's texts may still bind.
     */
    private void initView(){
        leftPanel = (RelativeLayout)findViewById(R.id.left_panel);
        leftImageText = (TextView)findViewById(R.id.left_image_text);
        leftContentText = (TextView)findViewById(R.id.left_content_text);
        leftCountText = (TextView)findViewById(R.id.left_count_text);
        rightPanel = (RelativeLayout)findViewById(R.id.right_panel);
        rightImageText = (TextView)findViewById(R.id.right_image_text);
        rightContentText = (TextView)findViewById(R.id.right_content_text);
        rightCountText = (TextView)findViewById(R.id.right_count_text);
    }

    @Override
    public View getView() {
        return this;
    }

    public RelativeLayout getLeftPanel() {
        return leftPanel;
    }

    public RelativeLayout getRightPanel() {
        return rightPanel;
    }

    public TextView getLeftContentText() {
        return leftContentText;
    }

    public TextView getLeftCountText() {
        return leftCountText;
    }

    public TextView getLeftImageText() {
        return leftImageText;
    }

    public TextView getRightContentText() {
        return rightContentText;
    }

    public TextView getRightCountText() {
        return rightCountText;
    }

    public TextView getRightImageText() {
        return rightImageText;
    }
}
