/*
 * Shows a research question as a dialog with a static map centred on the model's position and
 * marked with its name, plus a title and yes, no and unknown answer texts handed to
 * BaseResearchView. The widgets are bound in onFinishInflate, and bindQuestion must run after that
 * because it reads the map view field. bindQuestion first lets the base class bind the question
 * and listener, then moves the map camera and adds a marker whose icon is a school overlay view
 * rendered into a bitmap.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CoordinateConverter;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.QuestionModel;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import jiakaokeyi.app.good.R;

/**
 * 研究调查android框
 */
public class DialogResearchMapView extends BaseResearchView {
    private TextView tvTitle;
    private TextureMapView mapView;
    private LinearLayout listLayout;
    private TextView yesText;
    private TextView noText;
    private TextView unknownText;

    /**
     * Fixed zoom level used each time bindQuestion centres the map.
     */
    private float zoom = 13F;

    public DialogResearchMapView(Context context) {
        super(context);
    }

    public DialogResearchMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogResearchMapView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_research_map);
    }

    public static DialogResearchMapView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_research_map);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mapView = (TextureMapView) findViewById(R.id.map_view);
        listLayout = (LinearLayout) findViewById(R.id.ll);
        yesText = (TextView) findViewById(R.id.tv_yes);
        noText = (TextView) findViewById(R.id.tv_no);
        unknownText = (TextView) findViewById(R.id.tv_un_known);
    }

    /**
     * Supplies this layout's title and answer texts to the accessors declared by BaseResearchView.
     */
    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public TextView getTvYes() {
        return yesText;
    }

    @Override
    public TextView getTvNo() {
        return noText;
    }

    @Override
    public TextView getTvUnKnown() {
        return unknownText;
    }

    @Override
    public void bindQuestion(QuestionModel model, AnswerListener answerListener) {
        super.bindQuestion(model, answerListener);

        BaiduMap baiduMap = mapView.getMap();
        // With all gestures off, the user cannot pan or zoom away from the question's location.
        baiduMap.getUiSettings().setAllGesturesEnabled(false);  //禁止手势操作
        // The converter takes longitude first, while LatLng takes latitude first, so the point's
        // values are read back separately; swapping them would centre the map on the wrong spot.
        CoordinateConverter.Point2 point = CoordinateConverter.gcj02ToBd09(model.getLongitude(), model.getLatitude());
        LatLng point1 = new LatLng(point.getLat(), point.getLng());
        // Centres the camera on the converted point at the zoom level in a single status update.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point1)
                .zoom(zoom)
                .build()));

        // The marker icon is a freshly inflated overlay view showing only the name, because the
        // authentication icon and the arrow are hidden before the view is captured.
        MapSchoolOverlayView mapSchoolOverlayView = MapSchoolOverlayView.inflateFromContext(getContext());
        mapSchoolOverlayView.getTvName().setText(model.getName());
        mapSchoolOverlayView.getIvAuthenticate().setVisibility(View.GONE);
        mapSchoolOverlayView.getArrow().setVisibility(View.GONE);
        // fromView captures the view as a bitmap at this moment, so later changes to
        // mapSchoolOverlayView do not reach the marker.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mapSchoolOverlayView);
        // Places the marker at the same converted point as the camera centre; each bindQuestion
        // call adds one more overlay, because nothing here clears earlier ones.
        baiduMap.addOverlay(new MarkerOptions().position(point1).icon(bitmapDescriptor));
    }

    @Override
    public View getView() {
        return this;
    }
}
