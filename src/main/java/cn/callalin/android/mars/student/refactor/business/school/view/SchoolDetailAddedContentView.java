/*
 * Display-only content view for the school_detail_added_content layout, showing phone, address,
 * selector name and a picture grid. Next to each text it caches the enclosing row views
 * (phoneLayout, addressLayout, selectorLayout), which lets a caller act on a whole row and not
 * just its text. initView, triggered by onFinishInflate, looks up every child once. The getters
 * return them as they are and are null before inflation.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 已有招生地点时的内容视图
 */
public class SchoolDetailAddedContentView extends LinearLayout implements MvpView{

    private TextView phone;
    private TextView address;
    private TextView selectorName;
    private PictureSelectorGridView pictureSelect;
    /**
     * Typed as plain View with no cast in initView, so these ids may point at any kind of view or
     * container in the layout.
     */
    private View phoneLayout;
    private View addressLayout;
    private View selectorLayout;

    public SchoolDetailAddedContentView(Context context) {
        super(context);
    }

    public SchoolDetailAddedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the layout root is this class; a different root throws ClassCastException.
     */
    public static SchoolDetailAddedContentView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailAddedContentView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_added_content);
    }

    public static SchoolDetailAddedContentView inflateFromContext(Context context) {
        return (SchoolDetailAddedContentView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_added_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // phone is a plain TextView here, unlike the MarsFormEditText used for the phone number in
        // SchoolDetailAddContentView.
        phone = (TextView) this.findViewById(R.id.phone);
        address = (TextView) this.findViewById(R.id.address);
        selectorName = (TextView) this.findViewById(R.id.selector_name);
        pictureSelect = (PictureSelectorGridView) this.findViewById(R.id.picture_select);
        phoneLayout = this.findViewById(R.id.phone_layout);
        addressLayout = this.findViewById(R.id.address_layout);
        selectorLayout = this.findViewById(R.id.selector_layout);
    }

    public TextView getPhone() {
        return phone;
    }

    public TextView getAddress() {
        return address;
    }

    public TextView getSelectorName() {
        return selectorName;
    }

    public PictureSelectorGridView getPictureSelect() {
        return pictureSelect;
    }

    public View getPhoneLayout() {
        return phoneLayout;
    }

    public View getAddressLayout() {
        return addressLayout;
    }

    public View getSelectorLayout() {
        return selectorLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
