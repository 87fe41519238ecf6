/*
 * Pairs a nearest-training text with a Baidu MapView in one inflated layout and exposes both to a
 * presenter as an MvpView. initView caches the two children after inflation. Nothing here
 * configures the map or sets the text.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.baidu.mapapi.map.MapView;

import jiakaokeyi.app.good.R;

public class VisitSchoolMapView extends LinearLayout implements MvpView {
    private TextView tvNearestTrain;
    private MapView mapView;

    public VisitSchoolMapView(Context context) {
        super(context);
    }

    public VisitSchoolMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VisitSchoolMapView inflateFromParent(ViewGroup parent) {
        // The cast works only when the root of visit_school_map is this class; otherwise it throws
        // ClassCastException.
        return (VisitSchoolMapView) LayoutInflateUtils.inflate(parent, R.layout.visit_school_map);
    }

    public static VisitSchoolMapView inflateFromContext(Context context) {
        return (VisitSchoolMapView) LayoutInflateUtils.inflate(context, R.layout.visit_school_map);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvNearestTrain = (TextView) findViewById(R.id.tv_nearest_train);
        // This class passes no lifecycle calls to the map; any such handling rests with the code
        // that calls getMapView.
        mapView = (MapView) findViewById(R.id.map_view);
    }

    public TextView getTvNearestTrain() {
        return tvNearestTrain;
    }

    public MapView getMapView() {
        return mapView;
    }

    @Override
    public View getView() {
        return this;
    }
}
