/*
 * Form content view for the school_detail_add_content layout. After inflation it caches a phone
 * input, region and address text views, a selector-name text view and a picture selector grid.
 * Each one is exposed through a getter so the caller can read or fill the form. Nothing is read or
 * checked here; the view only locates its children. The fields stay null if the view was built
 * with new instead of through the inflate helpers, because onFinishInflate then never runs.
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
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 新增学车地点界面的内容视图
 */
public class SchoolDetailAddContentView extends LinearLayout implements MvpView{

    /**
     * Typed as MarsFormEditText rather than a plain TextView, so the layout's tel_number element
     * must be that class or the cast in initView fails.
     */
    private MarsFormEditText telNumber;
    private TextView region; //地区
    private TextView address; //地址
    private TextView selectorName;
    private PictureSelectorGridView pictureSelect;

    public SchoolDetailAddContentView(Context context) {
        super(context);
    }

    public SchoolDetailAddContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast to this class, so the layout must declare it as its root element.
     */
    public static SchoolDetailAddContentView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailAddContentView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_add_content);
    }

    public static SchoolDetailAddContentView inflateFromContext(Context context) {
        return (SchoolDetailAddContentView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_add_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        telNumber = (MarsFormEditText) this.findViewById(R.id.tel_number);
        region = (TextView) this.findViewById(R.id.region);
        address = (TextView) this.findViewById(R.id.address);
        selectorName = (TextView) this.findViewById(R.id.selector_name);
        pictureSelect = (PictureSelectorGridView) this.findViewById(R.id.picture_select);
    }

    public MarsFormEditText getTelNumber() {
        return telNumber;
    }

    public TextView getRegion() {
        return region;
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

    @Override
    public View getView() {
        return this;
    }
}
