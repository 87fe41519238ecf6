/*
 * Row view for a detail item, inflated from a layout whose root must be this class, since both
 * factory methods cast the inflated view to it. Once inflation finishes, onFinishInflate looks up
 * a big and a small section, each with a circular icon and a description text, plus a separate
 * image, and caches them in fields. The getters hand these children to callers to fill. Each
 * getter returns null before inflation completes, and also for any id the layout lacks.
 */
package com.zenranix.elrozo.android.main.exam_map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SyriRaLineDatailItemView extends RelativeLayout implements MvpView {

    private ImageView examQuan;
    private CallalinCircleImageView examBigIcon;
    private RelativeLayout examBig;
    private RelativeLayout examSmall;
    private CallalinCircleImageView examSmallIcon;
    private TextView examBigDesc;
    private TextView examSmallDesc;

    public SyriRaLineDatailItemView(Context context) {
        super(context);
    }

    public SyriRaLineDatailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflation goes through the parent; the cast throws ClassCastException if the layout root is
     * not this class.
     */
    public static SyriRaLineDatailItemView inflateWithParent(ViewGroup parent){
        return (SyriRaLineDatailItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__exam_map_line_datail_item);
    }

    /**
     * Context-only variant, for when no parent is at hand.
     */
    public static SyriRaLineDatailItemView inflate(Context context){
        return (SyriRaLineDatailItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__exam_map_line_datail_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This callback runs after all child views from the layout have been added, which is why
        // the lookups happen here and not in the constructors.
        initView();

    }

    private void initView(){
        examBig = (RelativeLayout) findViewById(R.id.exam_big);
        examQuan = (ImageView) findViewById(R.id.exam_quan);
        examBigIcon = (CallalinCircleImageView) findViewById(R.id.exam_big_icon);
        examBigDesc = (TextView) findViewById(R.id.exam_big_desc);
        examSmall = (RelativeLayout) findViewById(R.id.exam_small);
        examSmallIcon = (CallalinCircleImageView) findViewById(R.id.exam_small_icon);
        examSmallDesc = (TextView) findViewById(R.id.exam_small_desc);
    }

    @Override
    public View getView() {
        return this;
    }

    public ImageView getExamQuan() {
        return examQuan;
    }

    public CallalinCircleImageView getExamBigIcon() {
        return examBigIcon;
    }

    public CallalinCircleImageView getExamSmallIcon() {
        return examSmallIcon;
    }

    public RelativeLayout getExamBig() {
        return examBig;
    }

    public RelativeLayout getExamSmall() {
        return examSmall;
    }

    public TextView getExamBigDesc() {
        return examBigDesc;
    }

    public TextView getExamSmallDesc() {
        return examSmallDesc;
    }
}
