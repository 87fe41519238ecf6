/*
 * A section view holding a header and a horizontal or vertical list. It is inflated from a layout
 * whose root must be this class. After inflation it caches a title container, a title, a subtitle,
 * a "more" text, a RecyclerView and a separate mask view by id. Callers set text, click handlers,
 * adapters and visibility through the getters. It implements the MVP view interface by returning
 * itself.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MainBaseDriveView extends RelativeLayout implements MvpView {

    private RelativeLayout titleMask;
    private TextView title;
    private TextView subTitle;
    private TextView more;
    private RecyclerView recyclerView;

    private View seeCarMask;

    public MainBaseDriveView(Context context) {
        super(context);
    }

    public MainBaseDriveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate the same layout, so the cast depends on that layout's root type; a
     * mismatch throws ClassCastException.
     */
    public static MainBaseDriveView createFromParent(ViewGroup parent) {
        return (MainBaseDriveView) LayoutInflateUtils.inflateWithParent(parent, R.layout.base_driver_main_view);
    }

    public static MainBaseDriveView createFromContext(Context context) {
        return (MainBaseDriveView) LayoutInflateUtils.inflateWithContext(context, R.layout.base_driver_main_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups must run after super.onFinishInflate(), because only then are the children
        // from the layout attached; the getters return null until then.
        initView();
    }

    private void initView() {
        titleMask = (RelativeLayout) findViewById(R.id.title_mask);
        title = (TextView) findViewById(R.id.title);

        subTitle = (TextView) findViewById(R.id.sub_title);
        more = (TextView) findViewById(R.id.more);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The mask is kept as a plain View, so its layout type can change without changing this
        // class.
        seeCarMask = findViewById(R.id.see_car_mask);
    }

    public RelativeLayout getTitleMask() {
        return this.titleMask;
    }

    public TextView getTitle(){return this.title;}
    public  TextView getSubTitle(){return this.subTitle;}
    public TextView getMore() {return this.more;}
    public RecyclerView getRecyclerView(){return recyclerView;}
    public View getSeeCarMask(){return this.seeCarMask;}

    @Override
    public View getView() {
        return this;
    }
}
