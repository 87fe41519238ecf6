/*
 * Opens a hidden configuration screen after a rapid burst of taps and a password derived from the
 * date. onClicked keeps a static tap counter that restarts whenever the gap between taps exceeds
 * MAX_INTERNAL milliseconds, and on exactly the tenth tap of a run it shows a dialog. The dialog's
 * OK button compares the typed text with getPassword and starts RemoteConfigActivity on a match.
 * The counter and timestamp are static and unsynchronized, so they are shared by every caller.
 */
package com.solvino.qichebaojia.lib.app.egg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.Date;

/**
 * 彩蛋工具类.
 *
 */
public final class EggUtils {

    /**
     * Longest gap between taps, in milliseconds, that still counts as the same run: a 500 ms gap
     * keeps the run going and a 501 ms gap starts over.
     */
    private static final long MAX_INTERNAL = 500;
    private static final int MIN_CLICK_COUNT = 10;
    private static long lastClickTime;
    private static int clickCount;

    /**
     * 点击.
     *
     * @param context 上下文
     */
    public static void onClicked(Context context) {
        final long now = System.currentTimeMillis();
        final long internal = now - lastClickTime;
        if (internal > MAX_INTERNAL) {
            clickCount = 0;
        }
        clickCount++;
        lastClickTime = now;
        // Equality rather than >= means the dialog opens once per run, at tap ten; further quick
        // taps do nothing until a pause resets the counter.
        if (clickCount == MIN_CLICK_COUNT) {
            showPasswordDialog(context);
        }
    }

    private static void showPasswordDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.core__dialog);
        View view = View.inflate(context, R.layout.core__your_utils_dialog, null);
        final EditText editText = (EditText) view.findViewById(R.id.password);
        Button button = (Button) view.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
                // Empty input leaves the dialog open, while any non-empty attempt, right or wrong,
                // dismisses it.
                if (StringUtils.isEmpty(input)) {
                    UiThreadUtils.toast("请输入密码");
                } else {
                    String secret = getPassword();
                    if (secret.equals(input)) {
                        context.startActivity(new Intent(context, RemoteConfigActivity.class));
                    } else {
                        UiThreadUtils.toast("芝麻关门");
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Expected password is today's date as yyyyMMdd, a dot, then the sum of those eight digits,
     * which lies between 0 and 72.
     */
    private static String getPassword() {
        final String date = DateUtils.format(new Date(), "yyyyMMdd");
        char[] chars = date.toCharArray();
        int sum = 0;
        for (char each : chars) {
            sum += (each - '0');
        }
        return date + "." + sum;
    }
}
