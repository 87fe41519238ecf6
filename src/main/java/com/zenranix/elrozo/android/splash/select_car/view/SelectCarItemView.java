/*
 * Inflates R.layout.elrozo__select_car_action_item and binds an image, a name text and a
 * description text for one selectable entry; SelectCarActionView holds ten of these.
 * onFinishInflate triggers the lookups, and the caller fills the widgets through the getters.
 */
package com.zenranix.elrozo.android.splash.select_car.view;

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

public class SelectCarItemView extends LinearLayout implements MvpView {
    private ImageView carImage;
    private TextView carNameText;
    private TextView carDescText;

    public SelectCarItemView(Context context) {
        super(context);
    }

    public SelectCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates a standalone entry; the cast fails with ClassCastException unless the layout's root
     * is this class.
     */
    public static SelectCarItemView createFromParent(ViewGroup parent) {
        return (SelectCarItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__select_car_action_item);
    }

    public static SelectCarItemView createFromContext(Context context) {
        return (SelectCarItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__select_car_action_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The fields stay null for an instance built by a constructor alone, since onFinishInflate is
     * called only when the view comes from XML.
     */
    private void initView() {
        carImage = findViewById(R.id.car_image);
        carNameText = findViewById(R.id.car_name_text);
        carDescText = findViewById(R.id.car_desc_text);
    }

    public ImageView getCarImage() {
        return carImage;
    }

    public TextView getCarNameText() {
        return carNameText;
    }

    public TextView getCarDescText() {
        return carDescText;
    }

    @Override
    public View getView() {
        return this;
    }
}
