/*
 * Header for a courseware entry list, inflated from courseware_entry_item_title, holding a title
 * text, a BogusListView, and an image inside its own wrapping view, each exposed through a getter.
 * Children are cached once in onFinishInflate, so they stay null in instances not built by
 * inflation. The image and its wrapper are exposed separately, through getCwJiantou and getCwRl.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view;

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
import com.zenranix.elrozo.android.ui.common.BogusListView;

public class CoursewareEntryItemTitleView extends RelativeLayout implements MvpView {

    private TextView titleView;
    private BogusListView listView;
    private ImageView jiantouView;
    private View jiantouLayout;

    public CoursewareEntryItemTitleView(Context context) {
        super(context);
    }

    public CoursewareEntryItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoursewareEntryItemTitleView inflateFromParent(ViewGroup viewGroup) {
        // The cast needs the root of courseware_entry_item_title to be this class.
        return (CoursewareEntryItemTitleView) LayoutInflateUtils.inflate(viewGroup, R.layout.courseware_entry_item_title);
    }

    public static CoursewareEntryItemTitleView inflateFromContext(Context context) {
        return (CoursewareEntryItemTitleView) LayoutInflateUtils.inflate(context, R.layout.courseware_entry_item_title);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        this.titleView = (TextView) findViewById(R.id.cw_title);
        this.jiantouView = (ImageView) findViewById(R.id.cw_jiantou);
        // The cast assumes cw_list is declared as a BogusListView in the layout.
        this.listView = (BogusListView) findViewById(R.id.cw_list);
        this.jiantouLayout = findViewById(R.id.cw_jiantou_rl);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getCwTitle() {
        return titleView;
    }

    public ImageView getCwJiantou() {
        return jiantouView;
    }

    public BogusListView getCwList() {
        return listView;
    }

    /**
     * Returns the wrapper found by cw_jiantou_rl, not the image inside it.
     */
    public View getCwRl() {
        return jiantouLayout;
    }
}
