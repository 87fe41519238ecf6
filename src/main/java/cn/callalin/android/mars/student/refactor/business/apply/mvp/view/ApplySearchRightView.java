/*
 * Wraps the mars__apply_search_right_view layout in a RelativeLayout acting as an MvpView. A
 * search button, a MarsFormEditText for the query and a delete icon are looked up after inflation
 * and handed out through getters. The class holds no listeners or text logic of its own, so wiring
 * the button, reading the query and clearing it are all done by the code that reads these getters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplySearchRightView extends RelativeLayout implements MvpView {

    private TextView searchBtn;
    private MarsFormEditText edtSearchQ;
    private ImageView ivDelete;

    public ApplySearchRightView(Context context) {
        super(context);
    }

    public ApplySearchRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySearchRightView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.mars__apply_search_right_view);
    }

    public static ApplySearchRightView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.mars__apply_search_right_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        searchBtn = (TextView) findViewById(R.id.search_btn);
        // The query field is cast to MarsFormEditText, so the layout element with id edt_search_q
        // must be that class or a subclass.
        edtSearchQ = (MarsFormEditText) findViewById(R.id.edt_search_q);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
    }

    public TextView getSearchBtn() {
        return searchBtn;
    }

    public MarsFormEditText getEdtSearchQ() {
        return edtSearchQ;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    @Override
    public View getView() {
        return this;
    }
}
