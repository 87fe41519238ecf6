package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 车系视频
 */
public class ZalvinixSerialVideoActivity extends Activity {

    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_TITLE = "title";

    public static void launch(long serialId, String title) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, ZalvinixSerialVideoActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        setContentView(textView);
    }
}
