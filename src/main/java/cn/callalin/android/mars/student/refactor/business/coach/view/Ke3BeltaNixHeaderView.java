/*
 * Exposes the single image view and text view of R.layout.ke3_light_voice_header, which has a
 * RelativeLayout root, to callers that set their content. The inflate helpers build and cast the
 * root, and onFinishInflate then caches both children by id. getIv and getTv return those
 * references, which stay null if the view was constructed in code instead of inflated.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class Ke3BeltaNixHeaderView extends RelativeLayout implements MvpView {
    private ImageView iv;
    private TextView tv;

    public Ke3BeltaNixHeaderView(Context context) {
        super(context);
    }

    public Ke3BeltaNixHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Ke3BeltaNixHeaderView inflate(ViewGroup parent) {
        // Throws ClassCastException unless the layout's root element is this class.
        return (Ke3BeltaNixHeaderView) LayoutInflateUtils.inflate(parent, R.layout.ke3_light_voice_header);
    }

    public static Ke3BeltaNixHeaderView inflate(Context context) {
        return (Ke3BeltaNixHeaderView) LayoutInflateUtils.inflate(context, R.layout.ke3_light_voice_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
