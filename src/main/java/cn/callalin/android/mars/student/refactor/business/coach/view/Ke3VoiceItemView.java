/*
 * Exposes an image view and two text views from R.layout.ke3_voice_item, which has a LinearLayout
 * root, for callers to fill. The static helpers inflate and cast the root, onFinishInflate then
 * caches the three children by id, and the getters return them. All three stay null if the view is
 * built through a constructor in code.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class Ke3VoiceItemView extends LinearLayout implements MvpView {
    /**
     * Typed as CallalinImageView rather than ImageView, so callers get that library type's API
     * without casting.
     */
    private CallalinImageView iv;
    private TextView tv;
    private TextView tvContent;

    public Ke3VoiceItemView(Context context) {
        super(context);
    }

    public Ke3VoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Ke3VoiceItemView inflate(ViewGroup parent) {
        return (Ke3VoiceItemView) LayoutInflateUtils.inflate(parent, R.layout.ke3_voice_item);
    }

    public static Ke3VoiceItemView inflate(Context context) {
        return (Ke3VoiceItemView) LayoutInflateUtils.inflate(context, R.layout.ke3_voice_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
        tvContent = findViewById(R.id.tv_content);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
