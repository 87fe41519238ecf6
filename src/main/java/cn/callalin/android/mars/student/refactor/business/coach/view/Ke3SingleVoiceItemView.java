/*
 * Caches the child views of R.layout.ke3_single_voice_item, whose root is this ConstraintLayout: a
 * frame, an image, five text views and three LinearLayout groups. The static inflate helpers
 * create and cast the root, and Android then calls onFinishInflate, whose initView stores each
 * child found by id. The getters return those references as they are. The answer and detail views
 * use the same ids as in BeltaNixDetailItemView.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class Ke3SingleVoiceItemView extends ConstraintLayout implements MvpView {
    private FrameLayout fl;
    private CallalinImageView iv;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvDesc;
    private LinearLayout llBottom;
    private LinearLayout llAnswer;
    private TextView tvAnswer;
    private LinearLayout llDetail;
    private TextView tvDetail;

    public Ke3SingleVoiceItemView(Context context) {
        super(context);
    }

    public Ke3SingleVoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Ke3SingleVoiceItemView inflate(ViewGroup parent) {
        // The cast succeeds only if the layout's root element is this class; otherwise it throws
        // ClassCastException.
        return (Ke3SingleVoiceItemView) LayoutInflateUtils.inflate(parent, R.layout.ke3_single_voice_item);
    }

    public static Ke3SingleVoiceItemView inflate(Context context) {
        return (Ke3SingleVoiceItemView) LayoutInflateUtils.inflate(context, R.layout.ke3_single_voice_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must follow super.onFinishInflate. Views built by a constructor in code skip this step
        // and return null from every getter.
        initView();
    }

    private void initView() {
        fl = findViewById(R.id.fl);
        iv = findViewById(R.id.iv);
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        llBottom = findViewById(R.id.ll_bottom);
        llAnswer = findViewById(R.id.ll_answer);
        tvAnswer = findViewById(R.id.tv_answer);
        llDetail = findViewById(R.id.ll_detail);
        // findViewById returns null for any id absent from the layout, and that null is stored
        // without a check.
        tvDetail = findViewById(R.id.tv_detail);
    }

    public FrameLayout getFl() {
        return fl;
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public LinearLayout getLlAnswer() {
        return llAnswer;
    }

    public TextView getTvAnswer() {
        return tvAnswer;
    }

    public LinearLayout getLlDetail() {
        return llDetail;
    }

    public TextView getTvDetail() {
        return tvDetail;
    }

    @Override
    public View getView() {
        return this;
    }
}
