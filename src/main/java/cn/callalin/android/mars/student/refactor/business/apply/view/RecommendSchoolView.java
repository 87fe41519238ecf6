/*
 * Holds the child views of one recommended-school card and exposes them to a presenter through
 * getters. After inflation, initView caches every child by id. It also groups the three
 * characteristic texts and the four label images into lists, so callers can fill them by index
 * instead of naming each field. No data is bound here; the class only owns view references that
 * stay fixed for its lifetime.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class RecommendSchoolView extends LinearLayout implements MvpView {
    private CallalinImageView ivSchool;
    private TextView tvSchoolName;
    private ImageView authenticate;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvPrice;
    private TextView tvDistance;
    private TextView tvCharacteristic1;
    private TextView tvCharacteristic2;
    private TextView tvCharacteristic3;
    private MarqueeView marqueeView;
    /**
     * Holds the same three TextViews as tvCharacteristic1 to tvCharacteristic3, in that order; it
     * is built once in initView.
     */
    private List<TextView> characteristics;
    private CallalinImageView ivLabel1;
    private CallalinImageView ivLabel2;
    private CallalinImageView ivLabel3;
    private CallalinImageView ivLabel4;
    /**
     * Holds the same four images as ivLabel1 to ivLabel4; index 0 is ivLabel1 and index 3 is
     * ivLabel4.
     */
    private List<CallalinImageView> labels;
    private TextView tvLocation;

    public RecommendSchoolView(Context context) {
        super(context);
    }

    public RecommendSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecommendSchoolView inflateFromParent(ViewGroup parent) {
        // The cast works only when the root of recommend_school is this class; otherwise it throws
        // ClassCastException.
        return (RecommendSchoolView) LayoutInflateUtils.inflate(parent, R.layout.recommend_school);
    }

    public static RecommendSchoolView inflateFromContext(Context context) {
        return (RecommendSchoolView) LayoutInflateUtils.inflate(context, R.layout.recommend_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All fields, including both lists, are set only here. A view that never went through XML
        // inflation returns null from every getter.
        initView();
    }

    private void initView() {
        ivSchool = (CallalinImageView) findViewById(R.id.iv_school);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvCharacteristic1 = (TextView) findViewById(R.id.tv_characteristic_1);
        tvCharacteristic2 = (TextView) findViewById(R.id.tv_characteristic_2);
        tvCharacteristic3 = (TextView) findViewById(R.id.tv_characteristic_3);
        ivLabel1 = (CallalinImageView) findViewById(R.id.iv_label_1);
        ivLabel2 = (CallalinImageView) findViewById(R.id.iv_label_2);
        ivLabel3 = (CallalinImageView) findViewById(R.id.iv_label_3);
        ivLabel4 = (CallalinImageView) findViewById(R.id.iv_label_4);
        marqueeView = (MarqueeView) findViewById(R.id.marquee_view);
        // The lists are filled from fields that were already looked up, so an element is null
        // wherever its id is missing from the layout. List order follows the numeric suffix:
        // getCharacteristics().get(2) is tvCharacteristic3.
        characteristics = new ArrayList<>();
        characteristics.add(tvCharacteristic1);
        characteristics.add(tvCharacteristic2);
        characteristics.add(tvCharacteristic3);
        labels = new ArrayList<>();
        labels.add(ivLabel1);
        labels.add(ivLabel2);
        labels.add(ivLabel3);
        labels.add(ivLabel4);
        // Each lookup is independent, so doing this one after the lists are built changes nothing.
        tvLocation = (TextView) findViewById(R.id.tv_location);
    }

    public CallalinImageView getIvSchool() {
        return ivSchool;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public TextView getTvCharacteristic1() {
        return tvCharacteristic1;
    }

    public TextView getTvCharacteristic2() {
        return tvCharacteristic2;
    }

    public TextView getTvCharacteristic3() {
        return tvCharacteristic3;
    }

    public MarqueeView getMarqueeView() {
        return marqueeView;
    }

    /**
     * Returns the field itself, so any change a caller makes to the list is seen by every later
     * caller.
     */
    public List<TextView> getCharacteristics() {
        return characteristics;
    }

    /**
     * Also the live field; with four labels the valid indices are 0 to 3.
     */
    public List<CallalinImageView> getLabels() {
        return labels;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    @Override
    public View getView() {
        return this;
    }
}
