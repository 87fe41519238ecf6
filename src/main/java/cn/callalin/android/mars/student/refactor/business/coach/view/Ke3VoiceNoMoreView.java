/*
 * Wraps R.layout.ke3_voice_no_more, whose root is this AppCompatTextView, and exposes the view
 * found by R.id.footer. The inflate helpers create and cast the root, and onFinishInflate stores
 * the lookup result for getFooter.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class Ke3VoiceNoMoreView extends AppCompatTextView implements MvpView {
    private TextView footer;

    public Ke3VoiceNoMoreView(Context context) {
        super(context);
    }

    public Ke3VoiceNoMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Ke3VoiceNoMoreView inflate(ViewGroup parent) {
        return (Ke3VoiceNoMoreView) LayoutInflateUtils.inflate(parent, R.layout.ke3_voice_no_more);
    }

    public static Ke3VoiceNoMoreView inflate(Context context) {
        return (Ke3VoiceNoMoreView) LayoutInflateUtils.inflate(context, R.layout.ke3_voice_no_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // A TextView has no children, so findViewById here returns this view itself when its own
        // id is footer, and null otherwise.
        footer = findViewById(R.id.footer);
    }

    public TextView getFooter() {
        return footer;
    }

    @Override
    public View getView() {
        return this;
    }
}
