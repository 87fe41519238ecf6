package cn.callalin.android.saturn.core.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import image.ImageLoader;

/**
 * 全屏查看用户头像，点击关闭
 */
public class UserBigAvatarActivity extends Activity {

    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_AVATAR_URL = "avatarUrl";
    private static final String EXTRA_WIDGET_URL = "widgetUrl";

    public static void launch(Activity activity, String userId, String avatarUrl, String widgetUrl) {
        Intent intent = new Intent(activity, UserBigAvatarActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_AVATAR_URL, avatarUrl);
        intent.putExtra(EXTRA_WIDGET_URL, widgetUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        ImageLoader.displayImage(imageView, getIntent().getStringExtra(EXTRA_AVATAR_URL));
    }
}
