/*
 * Binds one class entry of the apply list: the name, feature, description, current and old price,
 * pay label, a divider and a submit container. A static inflate method builds the entry from its
 * layout, and onFinishInflate then caches each child by id. A presenter reads these children
 * through the getters to fill in text and attach listeners.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyListInfoClassView extends RelativeLayout implements MvpView {

    private TextView name;
    private TextView feature;
    private TextView desc;
    private TextView price;
    private TextView oldPrice;
    private TextView pay;
    private View divider;
    private LinearLayout submit;

    public ApplyListInfoClassView(Context context) {
        super(context);
    }

    public ApplyListInfoClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyListInfoClassView inflateFromParent(ViewGroup parent) {
        return (ApplyListInfoClassView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__apply_item_class_info_view);
    }

    public static ApplyListInfoClassView inflateFromContext(Context context) {
        return (ApplyListInfoClassView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__apply_item_class_info_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * divider is kept as a plain View with no cast, so its layout element may be any view type;
     * the other lookups are cast and throw if the layout uses a different type.
     */
    private void initView() {
        name = (TextView) findViewById(R.id.name);
        feature = (TextView) findViewById(R.id.feature);
        desc = (TextView) findViewById(R.id.desc);
        price = (TextView) findViewById(R.id.price);
        oldPrice = (TextView) findViewById(R.id.old_price);
        pay = (TextView) findViewById(R.id.pay);
        divider = findViewById(R.id.divider);
        submit = (LinearLayout) findViewById(R.id.submit);
    }

    /**
     * Like every getter here, this returns null until inflation has run initView.
     */
    public TextView getName() {
        return name;
    }

    public TextView getFeature() {
        return feature;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getOldPrice() {
        return oldPrice;
    }

    public TextView getPay() {
        return pay;
    }

    public View getDivider() {
        return divider;
    }

    /**
     * Here the submit area is a LinearLayout, unlike the TextView of the same name in
     * ApplyFilterContentView.
     */
    public LinearLayout getSubmit() {
        return submit;
    }

    @Override
    public View getView() {
        return this;
    }
}
