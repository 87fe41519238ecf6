/*
 * Holds the title, play image, distance, count and user-count views of
 * R.layout.ke3_voice_item_exam under a RelativeLayout root so callers can bind them. Inflating
 * through the static helpers makes Android call onFinishInflate, which stores each child found by
 * id. The getters return those stored references and keep no other state.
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

public class Ke3VoiceExamItemView extends RelativeLayout implements MvpView {
    private TextView tvTitle;
    private ImageView ivPlay;
    private TextView tvDistance;
    private TextView tvNum;
    private TextView tvUserNum;

    public Ke3VoiceExamItemView(Context context) {
        super(context);
    }

    public Ke3VoiceExamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Ke3VoiceExamItemView inflate(ViewGroup parent) {
        // The cast works only when the layout's root element is this class; a different root
        // throws ClassCastException.
        return (Ke3VoiceExamItemView) LayoutInflateUtils.inflate(parent, R.layout.ke3_voice_item_exam);
    }

    public static Ke3VoiceExamItemView inflate(Context context) {
        return (Ke3VoiceExamItemView) LayoutInflateUtils.inflate(context, R.layout.ke3_voice_item_exam);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflation from XML triggers this call. A view created with a constructor in code
        // keeps all five fields null.
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivPlay = findViewById(R.id.iv_play);
        tvDistance = findViewById(R.id.tv_distance);
        tvNum = findViewById(R.id.tv_num);
        tvUserNum = findViewById(R.id.tv_user_num);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvUserNum() {
        return tvUserNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
