/*
 * Wraps the dialog_coach_two_dimen_code layout as an MVP view that exposes a school-name text, a
 * code image slot and a save text view. All three are found once after inflation and reached only
 * through the getters.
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

public class DialogCoachTwoDimenCodeView extends LinearLayout implements MvpView {
    public DialogCoachTwoDimenCodeView(Context context) {
        super(context);
    }

    public DialogCoachTwoDimenCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogCoachTwoDimenCodeView inflate(ViewGroup parent) {
        return (DialogCoachTwoDimenCodeView) LayoutInflateUtils.inflate(parent, R.layout.dialog_coach_two_dimen_code);
    }

    public static DialogCoachTwoDimenCodeView inflate(Context context) {
        return (DialogCoachTwoDimenCodeView) LayoutInflateUtils.inflate(context, R.layout.dialog_coach_two_dimen_code);
    }

    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * These fields are null until onFinishInflate runs, so a caller must inflate through one of
     * the static methods before it uses a getter.
     */
    private TextView tvSchoolName;
    private CallalinImageView ivCode;
    private TextView tvSave;

    /**
     * ivCode must be a CallalinImageView in the layout, or this cast throws ClassCastException.
     */
    private void initView() {
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivCode = (CallalinImageView) findViewById(R.id.iv_code);
        tvSave = (TextView) findViewById(R.id.tv_save);
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    /**
     * Returns the CallalinImageView, so whatever loads the code picture works on this cached
     * instance.
     */
    public CallalinImageView getIvCode() {
        return ivCode;
    }

    /**
     * Returns the save text view; whatever tapping it does comes from a listener that a caller
     * attaches.
     */
    public TextView getTvSave() {
        return tvSave;
    }

    @Override
    public View getView() {
        return this;
    }
}
