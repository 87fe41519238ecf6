/*
 * Caches the children of R.layout.ke3_route_voice_item so callers can fill them or show and hide
 * them. The LinearLayout root holds a top text view, two line views, a dot view, two image views
 * and a voice text view. Inflating through the static helpers leads Android to call
 * onFinishInflate, where initView finds each child by id, and every getter returns the stored
 * reference. The children are looked up in a different order from the field declarations, which
 * has no effect because each lookup is independent.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class Ke3RouteVoiceItemView extends LinearLayout implements MvpView {
    private TextView tvTop;
    /**
     * topLine, bottomLine and viewDot are typed as plain View, so callers can change only generic
     * properties such as visibility or background, not text or images.
     */
    private View topLine;
    private ImageView iv;
    private CallalinImageView ivVoice;
    private View bottomLine;
    private View viewDot;
    private TextView tvVoice;

    public Ke3RouteVoiceItemView(Context context) {
        super(context);
    }

    public Ke3RouteVoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Ke3RouteVoiceItemView inflate(ViewGroup parent) {
        return (Ke3RouteVoiceItemView) LayoutInflateUtils.inflate(parent, R.layout.ke3_route_voice_item);
    }

    public static Ke3RouteVoiceItemView inflate(Context context) {
        return (Ke3RouteVoiceItemView) LayoutInflateUtils.inflate(context, R.layout.ke3_route_voice_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = findViewById(R.id.iv);
        ivVoice = findViewById(R.id.iv_voice);
        tvVoice = findViewById(R.id.tv_voice);
        viewDot = findViewById(R.id.view_dot);
        tvTop = findViewById(R.id.tv_top);
        topLine = findViewById(R.id.top_line);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public ImageView getIv() {
        return iv;
    }

    public CallalinImageView getIvVoice() {
        return ivVoice;
    }

    public TextView getTvVoice() {
        return tvVoice;
    }

    public View getViewDot() {
        return viewDot;
    }

    public TextView getTvTop() {
        return tvTop;
    }

    public View getTopLine() {
        return topLine;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    @Override
    public View getView() {
        return this;
    }
}
