package cn.callalin.drunkremind.android.utils;

import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;

public class ToastUtils2 {

    public static void showToast(final String text) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
