/*
 * Disables a TextView and counts down on it once per second, then turns it back on so the user can
 * request another code. A java.util.Timer ticks on a background thread and decrements the shared
 * seconds field. Every text change is posted through UiThreadUtils to the UI thread, and the timer
 * cancels itself once the count goes below zero.
 */
package cn.callalin.android.mars.student.refactor.common.model;

import android.widget.TextView;

import cn.callalin.android.core.utils.UiThreadUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeCountdown {
    private TextView textView;
    private int seconds = 60;

    public VerifyCodeCountdown(TextView textView) {
        this.textView = textView;
    }

    public void start() {
        startCountdown(60);
    }

    /**
     * @param seconds 倒计时的秒数
     */
    public void startCountdown(final int seconds) {
        // The field is what each tick decrements; the parameter is kept unchanged so the field can
        // be reset to it when the countdown ends.
        this.seconds = seconds;
        textView.setEnabled(false);
        textView.setText(String.format(Locale.CHINA, "%ds重新获取", this.seconds));
        final Timer timer = new Timer();
        // The first tick comes after 1000 ms and the next ones every 1000 ms. With 60, the text
        // shows 60s, 59s ... 0s, and the 61st tick drops the count to -1, which re-enables the
        // view about 61 seconds after the start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                VerifyCodeCountdown.this.seconds--;
                if (VerifyCodeCountdown.this.seconds >= 0) {
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(String.format(Locale.CHINA, "%ds重新获取", VerifyCodeCountdown.this.seconds));
                        }
                    });
                } else {
                    VerifyCodeCountdown.this.seconds = seconds;
                    timer.cancel();
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText("获取验证码");
                            textView.setEnabled(true);
                        }
                    });
                }
            }
        }, 1000, 1000);
    }
}
