/*
 * Header for a city-selection list that exposes its child widgets through getters. It is created
 * by inflating select_city_city_list_header through either static factory, and each factory casts
 * the inflated root to this class. After inflation finishes, onFinishInflate looks up each child
 * by id and caches it in a field. The getters return those cached references, and getView returns
 * the view itself.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.selectcity.ui.CityFlowLayout;
import cn.callalin.android.selectcity.ui.SectionHeaderView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SelectCityCityListHeaderView extends LinearLayout implements MvpView {

    public SelectCityCityListHeaderView(Context context) {
        super(context);
    }

    public SelectCityCityListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SelectCityCityListHeaderView inflateInGroup(ViewGroup parent){
        // The cast throws ClassCastException unless the layout's root element is this class.
        return (SelectCityCityListHeaderView) LayoutInflateUtils.inflate(parent, R.layout.select_city_city_list_header);
    }

    public static SelectCityCityListHeaderView inflateWithContext(Context context) {
        return (SelectCityCityListHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.select_city_city_list_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once the children exist, so the lookups can find them; until then every field is
        // null.
        initView();
    }

    private void initView() {
        // A lookup returns null when the id is absent from the layout, and the matching getter
        // then returns null.
        searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
        headerTitle = (SectionHeaderView)findViewById(R.id.header_title);
        cityFlowLayout = (CityFlowLayout)findViewById(R.id.city_flow_layout);
        tvCityName = (TextView)findViewById(R.id.tv_city_name);
        tvCityDesc = (TextView)findViewById(R.id.tv_city_desc);
        edtSearchQ = (EditText)findViewById(R.id.edt_search_q);
        llBelongCity = (LinearLayout)findViewById(R.id.ll_belong_city);
        ivDelete = (ImageView)findViewById(R.id.iv_delete);


    }

    private RelativeLayout searchLayout;
    private SectionHeaderView headerTitle;
    private CityFlowLayout cityFlowLayout;
    private TextView tvCityName;
    private TextView tvCityDesc;
    private EditText edtSearchQ;
    private LinearLayout llBelongCity;
    private ImageView ivDelete;


    /**
     * Returns null if called before inflation has finished.
     */
    public RelativeLayout getSearchLayout() {
        return searchLayout;
    }

    public SectionHeaderView getHeaderTitle() {
        return headerTitle;
    }

    public CityFlowLayout getCityFlowLayout() {
        return cityFlowLayout;
    }

    public TextView getTvCityName() {
        return tvCityName;
    }

    public TextView getTvCityDesc() {
        return tvCityDesc;
    }

    public EditText getEdtSearchQ() {
        return edtSearchQ;
    }

    public LinearLayout getLlBelongCity() {
        return llBelongCity;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    /**
     * Hands the framework this view as its own root.
     */
    @Override
    public View getView() {
        return this;
    }
}
