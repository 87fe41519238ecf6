/*
 * A RelativeLayout bar built from the elrozo_practice_pk_tb layout through its two static inflate
 * methods. When inflation finishes it looks up a back icon, a CallalinImageView, three text views
 * and a bottom-line view by id, and exposes each through a getter. Because the lookups happen in
 * onFinishInflate, the getters return null for an instance made only with a constructor, and also
 * for any id the layout lacks.
 */
package com.zenranix.elrozo.android.practice_refactor.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PkToolBar extends RelativeLayout implements MvpView {

    private ImageView practiceBack;
    private CallalinImageView pkUserHeaderMe;
    private TextView pkTips;
    private TextView pkExamResultText;
    private TextView pkExamTimeText;
    private View bottomLine;

    public PkToolBar(Context context) {
        super(context);
    }

    public PkToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories depend on elrozo_practice_pk_tb having a PkToolBar root; any other root makes
     * the cast throw.
     */
    public static PkToolBar inflateWithParent(ViewGroup parent) {
        return (PkToolBar) LayoutInflateUtils.inflateInParent(parent, R.layout.elrozo_practice_pk_tb);
    }

    public static PkToolBar inflateWithContext(Context context) {
        return (PkToolBar) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_practice_pk_tb);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        practiceBack = (ImageView) findViewById(R.id.practice_back);
        pkUserHeaderMe = (CallalinImageView) findViewById(R.id.pk_user_header_me);
        pkTips = (TextView) findViewById(R.id.pk_tips);
        pkExamResultText = (TextView) findViewById(R.id.pk_exam_result_text);
        pkExamTimeText = (TextView) findViewById(R.id.pk_exam_time_text);
        // No cast is applied here, so the bottom line may be any View subclass in the layout.
        bottomLine = findViewById(R.id.bottom_line);
    }

    public ImageView getPracticeBack() {
        return practiceBack;
    }

    public CallalinImageView getPkUserHeaderMe() {
        return pkUserHeaderMe;
    }

    public TextView getPkTips() {
        return pkTips;
    }

    public TextView getPkExamResultText() {
        return pkExamResultText;
    }

    public TextView getPkExamTimeText() {
        return pkExamTimeText;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * Gives the bar itself to the MvpView contract.
     */
    @Override
    public View getView() {
        return this;
    }

}
