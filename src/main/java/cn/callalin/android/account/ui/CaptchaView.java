/*
 * Captcha input widget inflated from its own layout: an image for the captcha, a progress bar, an
 * error text, a refresh control and the code field. onFinishInflate caches these children once, so
 * a presenter can toggle and read them through the getters.
 */
package cn.callalin.android.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CaptchaView extends RelativeLayout implements MvpView {

    private ImageView captcha;
    private ProgressBar progress;
    private TextView error;
    private View refresh;
    private EditText code;

    public CaptchaView(Context context) {
        super(context);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be a CaptchaView, or the cast throws ClassCastException.
     */
    public static CaptchaView inflate(Context context) {
        return (CaptchaView) LayoutInflateUtils.inflateFromContext(context, R.layout.account__widget_captcha);
    }

    /**
     * Runs only after inflation from XML; a view built with the constructors alone keeps every
     * child field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.captcha = (ImageView) findViewById(R.id.captcha_view);
        this.progress = (ProgressBar) findViewById(R.id.captcha_progress);
        this.error = (TextView) findViewById(R.id.captcha_error);
        this.refresh = findViewById(R.id.captcha_refresh);
        this.code = (EditText) findViewById(R.id.captcha_code);
    }

    public ImageView getCaptcha() {
        return captcha;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public TextView getError() {
        return error;
    }

    public View getRefresh() {
        return refresh;
    }

    public EditText getCode() {
        return code;
    }

    /**
     * Returns this, as the widget is itself the MvpView content.
     */
    @Override
    public View getView() {
        return this;
    }
}
