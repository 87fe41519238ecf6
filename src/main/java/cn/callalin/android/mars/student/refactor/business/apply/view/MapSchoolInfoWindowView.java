/*
 * Wraps the map_school_info_window layout as a LinearLayout MVP view with two text fields. The
 * fields are found after inflation and returned through getters; the class has no logic of its
 * own.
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

import jiakaokeyi.app.good.R;

public class MapSchoolInfoWindowView extends LinearLayout implements MvpView {

    private TextView tvName;
    private TextView tvDistance;

    public MapSchoolInfoWindowView(Context context) {
        super(context);
    }

    public MapSchoolInfoWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of map_school_info_window to be this class, or ClassCastException
     * is thrown.
     */
    public static MapSchoolInfoWindowView inflate(ViewGroup parent) {
        return (MapSchoolInfoWindowView) LayoutInflateUtils.inflateFromParent(parent, R.layout.map_school_info_window);
    }

    public static MapSchoolInfoWindowView inflate(Context context) {
        return (MapSchoolInfoWindowView) LayoutInflateUtils.inflateFromContext(context, R.layout.map_school_info_window);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Both lookups run once, and a missing id leaves its field, and its getter's result, null.
     */
    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
    }

    public TextView getTvName() { return tvName; }

    public TextView getTvDistance() { return tvDistance; }

    @Override
    public View getView() {
        return this;
    }

}
