/*
 * Reacts to failed API responses that carry the captcha error code by showing a captcha on the
 * current activity. The code check runs on the calling thread. Parsing the response data and
 * showing the UI are posted to the UI thread, where the activity's type decides between the host's
 * own callback and a dialog fragment. Failures in that posted work are only logged.
 */
package app.api3;

import android.app.Activity;

import captcha.CaptchaDialog;
import cn.callalin.android.account.activity.CaptchaHost;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.request.CallalinRequest;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

public class CaptchaErrorHandler implements network.ResponseHandler {
    /**
     * Acts only together with a failed response; a successful response carrying this code is
     * ignored.
     */
    public static final int CAPTCHA_ERROR_CODE = 30000;

    @Override
    public void handleResponse(final ApiResponse response, CallalinRequest request) throws Exception {
        if (!response.isSuccess() && response.getErrorCode() == CAPTCHA_ERROR_CODE) {
            // The activity is captured before posting; if none is current, no captcha is shown.
            final Activity activity = CallalinConfig.getCurrentActivity();
            if (activity != null) {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopupCaptchaResponse captchaResponse = response.getData(PopupCaptchaResponse.class);
                            // CaptchaHost takes precedence; other non-CallalinActivity activities
                            // show nothing.
                            if (activity instanceof CaptchaHost) {
                                ((CaptchaHost)activity).showCaptcha(captchaResponse);
                            }
                            else if (activity instanceof CallalinActivity) {
                                CaptchaDialog.show(((CallalinActivity) activity).getSupportFragmentManager(), captchaResponse);
                            }
                        } catch (Exception e) {
                            // Parse or display errors surface inside the posted runnable, outside
                            // handleResponse's throws clause, so they are logged and dropped here.
                            LogUtils.debugThrowable("Exception", e);
                        }
                    }
                });
            }
        }
    }
}
